package com.melromex.kid.entity;

import java.util.List;

public class ContractDetailsEntity {
    private String name;
    private List<SelfPlanPromiseEntity> selfControlPromiseList;

    public String getName() {
        return name;
    }

    public List<SelfPlanPromiseEntity> getSelfControlPromiseList() {
        return selfControlPromiseList;
    }
}
