/*
 * Plain record of one pushed message: an action string, a message id, an int status and an update
 * time, with a nullable boxed row id. Values go in through the full constructor or the setters and
 * come back unchanged through the getters, with no checks or conversions.
 */
package com.melromex.kid.database.entity;

public class PushMsgEntity {
    private Long id;
    private String action;
    private String msgId;
    /**
     * Primitive, so it reads 0 on an entity built with the no-argument constructor.
     */
    private int status;
    private Long updateTime;
    public PushMsgEntity(Long id, String action, String msgId, int status, Long updateTime) {
        this.id = id;
        this.action = action;
        this.msgId = msgId;
        this.status = status;
        this.updateTime = updateTime;
    }
    public PushMsgEntity() {
    }
    public String getAction() {
        return this.action;
    }
    public Long getId() {
        return this.id;
    }
    public String getMsgId() {
        return this.msgId;
    }
    public int getStatus() {
        return this.status;
    }
    public Long getUpdateTime() {
        return this.updateTime;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
