/*
 * Plain usage record with public fields and no methods: names, open, end and use times, segment
 * bounds, and a use count.
 */
package com.melromex.kid.utils.AppUsage;

public class AppUsageEntity {
    public String packageName;  //包名

    public String appName;  //应用名
    public String className; //类名


    public long startTime;//打开时间
    public long endTime;//结束时间
    public long useTime;//使用时间

    public int segmentId;
    public long segmentStartTime;
    public long segmentEndTime;

    public int useCount;//使用次数
}
