package com.melromex.kid.database.entity;

public class TracesEntity {
    private Long id;
}
