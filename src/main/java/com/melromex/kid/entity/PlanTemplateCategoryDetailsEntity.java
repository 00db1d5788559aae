package com.melromex.kid.entity;

public class PlanTemplateCategoryDetailsEntity {
    private int categoryId;
    private String icon;
    private String name;
    private long planTemplateCategoryId;
    private long promiseId;
    private int useNum;
    public boolean isChecked;

    public int getCategoryId() {
        return categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getPlanTemplateCategoryId() {
        return planTemplateCategoryId;
    }

    public long getPromiseId() {
        return promiseId;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

    public int getUseNum() {
        return useNum;
    }
}
