package com.melromex.kid.client.network.response;

public class ClassLoginInfo {
    private long classId;

    public long getClassId() {
        return classId;
    }
}
