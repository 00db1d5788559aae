package com.melromex.kid.database.entity;

public class SportDeviceEntity {
    private Long id;
    private String mac;
    private String name;
    private int type;

    public SportDeviceEntity() {
    }

    public SportDeviceEntity(int type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
