package com.melromex.kid.entity;

public class ApplyListEntity {


    public static class DataBean {

    }
}
