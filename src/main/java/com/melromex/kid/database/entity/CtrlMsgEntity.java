/*
 * Holds one mutable message made of five string fields (text, listId, clickNums, action,
 * methodName) and a boolean status, with plain accessors and only the default constructor.
 */
package com.melromex.kid.database.entity;

public class CtrlMsgEntity {
    /**
     * Every String field starts as the empty string, so a new instance returns non-null values.
     * The setters still accept null and will store it.
     */
    private String text = "";
    private String listId = "";
    private String clickNums = "";
    private String action = "";
    private String methodName = "";
    private boolean status = false;

    public String getAction() {
        return action;
    }

    public String getClickNums() {
        return clickNums;
    }

    public String getListId() {
        return listId;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setClickNums(String clickNums) {
        this.clickNums = clickNums;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
