package com.melromex.kid.entity;

/**
 * One row of the choose popup: its title, icon and state.
 */
public class GradeItem {
    public String title;
    public int iconRes;
    public int type;
    public boolean checked;
    public boolean selected;
    public boolean needLogin;

    public GradeItem() {
    }

    public GradeItem(String title) {
        this.title = title;
    }
}
