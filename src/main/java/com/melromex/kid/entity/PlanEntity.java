package com.melromex.kid.entity;

import java.util.List;

public class PlanEntity {
    private List<PromiseRecordEntity> list;

    public List<PromiseRecordEntity> getList() {
        return list;
    }
}
