package com.melromex.kid.entity;

public class PunishmentEntity {

    /**
     * 惩罚
     */

    public int status;//0关闭/禁止设置， 1开启，2期望
    /**
     * Start and end times are text in xx:xx form. Nothing here parses them.
     */
    public String startTime;//时间开始：xx:xx
    public String endTime;//时间结束：xx:xx
}
