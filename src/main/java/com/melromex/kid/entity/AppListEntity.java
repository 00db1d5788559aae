package com.melromex.kid.entity;

import java.util.List;

public class AppListEntity {

    private List<AppMsgEntity> list;

    public List<AppMsgEntity> getList() {
        return list;
    }
}
