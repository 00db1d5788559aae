/*
 * Holds one mutable record linking a package name to a category id, together with an int flag, a
 * time-type string and a nullable Long time, through plain getters and setters with no checks.
 */
package com.melromex.kid.database.entity;

public class AppCategoryEntity {
    private Long id;
    private String packageName;
    /**
     * categoryId and isCanDisable are primitives and read as 0 after the no-argument constructor,
     * while id, packageName, timeType and time stay null.
     */
    private long categoryId;
    /**
     * isCanDisable is an int rather than a boolean, so callers compare it with numbers, and no
     * range is enforced here.
     */
    private int isCanDisable;

    private String timeType;
    private Long time;

    public AppCategoryEntity(Long id, String packageName, long categoryId, int isCanDisable, String timeType, Long time) {
        this.id = id;
        this.packageName = packageName;
        this.categoryId = categoryId;
        this.isCanDisable = isCanDisable;
        this.timeType = timeType;
        this.time = time;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public Long getId() {
        return id;
    }

    public int getIsCanDisable() {
        return isCanDisable;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getTime() {
        return time;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCanDisable(int isCanDisable) {
        this.isCanDisable = isCanDisable;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public AppCategoryEntity() {
    }
}
