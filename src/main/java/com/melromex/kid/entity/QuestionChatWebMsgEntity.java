/*
 * Stores type, text, file path and time, set once in the constructor; the class has no other
 * methods.
 */
package com.melromex.kid.entity;

public class QuestionChatWebMsgEntity {

    private int type;
    private String msg;
    private String filePath;
    private long createTime;

    public QuestionChatWebMsgEntity(int type, String msg, String filePath, long createTime) {
        this.type = type;
        this.msg = msg;
        this.filePath = filePath;
        this.createTime = createTime;
    }
}
