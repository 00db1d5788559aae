/*
 * Holds a plan template's title data, namely name, description, icon and category ids, as a
 * Serializable bean that PromiseDetailsEntity, PromiseEntity and the calendar record embed. Each
 * field has a plain getter and setter.
 */
package com.melromex.kid.entity;

import java.io.Serializable;

/**
 * Its serialVersionUID equals the one in PromiseDetailsEntity; Java checks the id per class, so
 * the shared number does not couple the two.
 */
public class PromiseTitleEntity implements Serializable {

    /**
     * 计划标题实体
     */
    private static final long serialVersionUID = 8279379322154244252L;

    private int appCategoryId;//分类ID
    private int categoryId;//所属模块ID
    private String description;//描述
    private String icon;//图标
    private int kidId;
    private String name;//计划名称
    /**
     * A long, matching promiseId in the entities that embed this one.
     */
    private long promiseId;//计划ID
    private int viewType;//模板类型

    public int getAppCategoryId() {
        return appCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getKidId() {
        return kidId;
    }

    public String getName() {
        return name;
    }

    public long getPromiseId() {
        return promiseId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAppCategoryId(int appCategoryId) {
        this.appCategoryId = appCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKidId(int kidId) {
        this.kidId = kidId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
