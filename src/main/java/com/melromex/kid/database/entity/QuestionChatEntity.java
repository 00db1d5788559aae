/*
 * Stores one chat entry: a message text, a second text in leftMsg, an optional file path, two int
 * codes (type and chatType) and an update time. Each accessor only returns or replaces its own
 * field. The meaning of the two int codes is therefore decided by callers.
 */
package com.melromex.kid.database.entity;

public class QuestionChatEntity {
    private Long id;
    /**
     * type and chatType are separate fields with no link enforced here, so setting one leaves the
     * other as it was.
     */
    private int type;
    private String msg;
    private String leftMsg;
    /**
     * Nothing here requires a value, so it may stay null.
     */
    private String filePath;
    private int chatType;
    /**
     * Boxed Long, so unboxing it while null throws NullPointerException.
     */
    private Long updateTime;
    public QuestionChatEntity(Long id, int type, String msg, String leftMsg, String filePath, int chatType, Long updateTime) {
        this.id = id;
        this.type = type;
        this.msg = msg;
        this.leftMsg = leftMsg;
        this.filePath = filePath;
        this.chatType = chatType;
        this.updateTime = updateTime;
    }
    public QuestionChatEntity() {
    }
    public int getChatType() {
        return this.chatType;
    }
    public String getFilePath() {
        return this.filePath;
    }
    public Long getId() {
        return this.id;
    }
    public String getLeftMsg() {
        return this.leftMsg;
    }
    public String getMsg() {
        return this.msg;
    }
    public int getType() {
        return this.type;
    }
    public Long getUpdateTime() {
        return this.updateTime;
    }
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLeftMsg(String leftMsg) {
        this.leftMsg = leftMsg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
