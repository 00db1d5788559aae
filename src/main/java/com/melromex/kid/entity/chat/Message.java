/*
 * Holds one chat message: a MsgBody payload such as FileMsgBody or ImageMsgBody, a MsgType tag,
 * sender and target ids, the send status and time, and two identifiers, msgId and uuid. setBody
 * and setMsgType are independent, so nothing here checks that the tag matches the body's class.
 */
package com.melromex.kid.entity.chat;

public class Message {
    private MsgBody body;
    private String msgId;
    private MsgType msgType;
    private String senderId;
    /**
     * Stays null, not DEFAULT, until setSentStatus is called.
     */
    private MsgSendStatus sentStatus;
    private long sentTime;
    private String targetId;
    private String uuid;

    public MsgBody getBody() {
        return this.body;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public MsgType getMsgType() {
        return this.msgType;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public MsgSendStatus getSentStatus() {
        return this.sentStatus;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setBody(MsgBody msgBody) {
        this.body = msgBody;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSentStatus(MsgSendStatus msgSendStatus) {
        this.sentStatus = msgSendStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
