/*
 * Stores a menu string with a time value and a nullable row id; the accessors only read or replace
 * them.
 */
package com.melromex.kid.database.entity;

public class SettingMenuEntity {
    private Long id;
    private String menu;
    /**
     * Boxed, so null until set by the constructor or setTime.
     */
    private Long time;
    public SettingMenuEntity(Long id, String menu, Long time) {
        this.id = id;
        this.menu = menu;
        this.time = time;
    }
    public SettingMenuEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public String getMenu() {
        return this.menu;
    }
    public Long getTime() {
        return this.time;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMenu(String menu) {
        this.menu = menu;
    }
    public void setTime(Long time) {
        this.time = time;
    }
}
