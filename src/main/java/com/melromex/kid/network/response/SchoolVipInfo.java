/*
 * Holds one int and four String values as public fields, with no methods or checks.
 */
package com.melromex.kid.network.response;

public class SchoolVipInfo {
    public int viplv;
    public String privilegeTxt;
    public String subTitle;
    public String title;
    public String trafficTxt;
}
