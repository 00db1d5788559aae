/*
 * Public-field holder for four strings; none has a default, so each starts null.
 */
package com.melromex.kid.network.response;

public class AuthInfo {
    public String wechatId;
    public String uim;
    public String showUrl;
    public String btnText;
}
