/*
 * Records a usage entry in one of three shapes. Each constructor sets a different subset of fields
 * and leaves the rest at 0 or null. There are no getters or setters, so the fields are fixed at
 * construction.
 */
package com.melromex.kid.client.network.request;

public class ViolationEntity {

    private long id;
    private int type;
    private String dateTime;
    private long useTime;
    private long useTimeBg;
    private String createTime;

    public ViolationEntity(long id, int type, long useTime, String dateTime) {
        this.id = id;
        this.type = type;
        this.dateTime = dateTime;
        this.useTime = useTime;
    }

    public ViolationEntity(String createTime, long useTime) {
        this.useTime = useTime;
        this.createTime = createTime;
    }

    public ViolationEntity(long useTime, long useTimeBg, String createTime) {
        this.useTime = useTime;
        this.useTimeBg = useTimeBg;
        this.createTime = createTime;
    }
}
