package com.melromex.kid.database.entity;

public class WebAppEntity {
    private Long id;
}
