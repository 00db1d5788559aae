package com.melromex.kid.entity;

public class PlanTemplateCategoryEntity {
    private String description;
    private String name;
    private long planTemplateCategoryId;
    public boolean isChecked;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public long getPlanTemplateCategoryId() {
        return planTemplateCategoryId;
    }
}
