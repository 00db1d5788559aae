package com.melromex.kid.entity;

import java.io.Serializable;
import java.util.List;

public class PromiseRecordEntity implements Serializable {

    /**
     * 计划记录
     */

    public long id;  //计划id
    public String clockInTime;//计划执行时间
    public String lastClockInTime;//过期时间
    /**
     * Any value above 0 means review is needed, not just 1.
     */
    public int checkType;//是否需要审核：0：直接审核通过，大于0：需要审核
    public long initiator;//发布人
    public int initiatorType;//发布人类型 1父母 2老师 3可视亲属卡
    public int clockTime;//计划执行时间/分钟
    public int status;//-2.手动暂停,-1.手动跳过,1未开始/待执行,2执行中,3已执行待确认,4已确认 5 已拒绝
    public int promiseNum;//计划使用的约定数量
    public String createTime;//创建时间

    public List<PromiseEntity> promises;
}
