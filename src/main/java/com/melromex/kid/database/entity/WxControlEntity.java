package com.melromex.kid.database.entity;

public class WxControlEntity {
    private Long id;
}
