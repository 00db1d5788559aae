/*
 * Public-field holder for an authorization payload; type, timeout, upload, download and
 * release_type start with fixed defaults that callers may overwrite.
 */
package com.melromex.kid.network.req;

public class IkuiAuthModel {
    public String token;
    public long timestamp;
    public int type = 20;
    public long timeout = 600;
    public long upload = 1000000;
    public long download =  1000000;
    public String custom_name;
    public int release_type = 2;

    public String mac;

    public String user_ip;
}
