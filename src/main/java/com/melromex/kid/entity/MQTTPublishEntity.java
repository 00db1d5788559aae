/*
 * Holds ten public int fields, one String and one long, with no methods.
 */
package com.melromex.kid.entity;

public class MQTTPublishEntity {
    public int tag;
    public int bh;
    public int used;
    public int kw;
    public int svg;
    public int svgkw;
    public int ma;

    public String sn;
    public int cp;
    public int curr ;
    public int bat;

    public long time;
}
