package com.melromex.kid.entity;

public class AppUsingEntity {


    public static class TimeBean {

    }
}
