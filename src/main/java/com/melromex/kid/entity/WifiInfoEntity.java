package com.melromex.kid.entity;

public class WifiInfoEntity {
    private int level;
    private String name;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
