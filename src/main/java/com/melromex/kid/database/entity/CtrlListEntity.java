/*
 * Holds one mutable list item made of a title, an int action code and a boolean status, with plain
 * accessors.
 */
package com.melromex.kid.database.entity;

public class CtrlListEntity {
    private String title;
    private boolean status;
    private int action;

    /**
     * The constructor takes action before status, the reverse of the field order, so positional
     * calls must pass (title, action, status).
     */
    public CtrlListEntity(String title, int action, boolean status) {
        this.title = title;
        this.status = status;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public boolean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
