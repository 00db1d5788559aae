/*
 * Plain public-field holder for one clock-in: a promise record id, three file URLs, a motion value
 * and a description.
 */
package com.melromex.kid.network.req;

public class ClockInReq {
    public long promiseRecordId;
    public String fileUrl;
    public String fileUrl2;
    public String fileUrl3;
    public int motionValue;
    public String kidDescription;
}
