/*
 * Holds four Strings for one home entry; the constructor sets them together and setters change
 * them one at a time.
 */
package com.melromex.kid.entity;

public class StudyHomeEntity {
    private  String icon;
    private String tip;
    private String title;
    private String type;

    /**
     * The parameter order is icon, title, tip, type, which differs from the field order, so
     * callers must pass title before tip.
     */
    public StudyHomeEntity(String icon, String title, String tip, String type) {
        this.icon = icon;
        this.title = title;
        this.tip = tip;
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


}
