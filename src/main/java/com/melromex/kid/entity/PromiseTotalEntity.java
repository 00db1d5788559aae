package com.melromex.kid.entity;

public class PromiseTotalEntity {

    /**
     * 约定汇总
     */
    public int points;//积分统计

    /**
     * Counted in seconds, so 3600 is one hour.
     */
    public int useTime;//使用时长/ 秒

    public String lastUseTime;//最后使用时间

    public int keepPromiseDay;//连续坚守

    public int totalDay;//合计坚守

    public int status;//计划状态
}
