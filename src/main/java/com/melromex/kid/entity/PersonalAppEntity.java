/*
 * Represents one app entry that implements Serializable, combining display data (names, package,
 * url, icon) with usage and restriction numbers. Three constructors cover an empty record and two
 * ways of giving an icon, as an int id or as a String; everything else is filled in through
 * setters. The public constants are fixed package-name strings that other code can compare against
 * getPackageName().
 */
package com.melromex.kid.entity;

import java.io.Serializable;

public class PersonalAppEntity implements Serializable {
    private String name;
    private String packageName;
    private String url;
    /**
     * Each four-argument constructor sets only one of iconId and icon; the other keeps its
     * default, 0 or null.
     */
    private int iconId;
    private String icon;

    /**
     * Two separate long ids are kept, myAppId and personalAppId; nothing in this class links them.
     */
    private long myAppId;
    private int type;
    /**
     * Separate from name: the constructors set name only, so appName stays null until setAppName
     * runs.
     */
    private String appName;
    /**
     * limitTime is a long while useTime and useCount are ints; each starts at 0.
     */
    private long limitTime;//限制时间
    private int useTime;
    private int mustUsable;
    private int disallow;
    private int useCount;
    private String appNameFirstLetter;//首字母
    private long personalAppId;
    /**
     * Static constants are not written by Java serialization, so they add nothing to a serialized
     * instance.
     */
    public static final String SHUYUBANG_SIMULATION = "com.shuyubang.edu.simulation";//模拟考
    public static final String SHUYUBANG_ZUIHUIXUE = "com.shuyubang.edu.zuihuixue";//最会学
    public static final String SHUYUBANG_ENGLISH = "com.shuyubang.edu.english";//英语
    public static final String SHUYUBANG_DYMASTER = "com.shuyubang.edu.dymaster";//dymaster
    public static final String SHUYUBANG_SCHOOLHOMEWORK = "com.shuyubang.edu.schoolhomework";//作业
    public static final String SHUYUBANG_WRONGBOOK = "com.shuyubang.edu.wrongbook";//错题本
    public static final String SHUYUBANG_SHOOTQUESTION = "com.shuyubang.edu.shootquestion";
    public static final String SHUYUBANG_SPORT = "com.shuyubang.sport";//运动
    public static final String SHUYUBANG_PSYCHOLOGY = "com.shuyubang.psychology";//心理
    public static final String SHUYUBANG_CAMERA = "com.shuyubang.camera";//相机
    public static final String SHUYUBANG_BROWSER = "com.shuyubang.browser";//浏览器

    /**
     * Leaves icon null; a caller passing a literal null as the last argument reaches the String
     * overload instead, since an int parameter cannot take null.
     */
    public PersonalAppEntity(String name, String packageName, String url, int iconId) {
        this.name = name;
        this.packageName = packageName;
        this.url = url;
        this.iconId = iconId;
    }

    /**
     * Leaves every field at its default, for callers that fill the record through setters.
     */
    public PersonalAppEntity() {
    }

    /**
     * Leaves iconId at 0 and stores the icon as a String instead.
     */
    public PersonalAppEntity(String name, String packageName, String url, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.url = url;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNameFirstLetter() {
        return appNameFirstLetter;
    }

    public int getDisallow() {
        return disallow;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public int getMustUsable() {
        return mustUsable;
    }

    public long getMyAppId() {
        return myAppId;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPersonalAppId() {
        return personalAppId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppNameFirstLetter(String appNameFirstLetter) {
        this.appNameFirstLetter = appNameFirstLetter;
    }

    public void setDisallow(int disallow) {
        this.disallow = disallow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setMustUsable(int mustUsable) {
        this.mustUsable = mustUsable;
    }

    public void setMyAppId(long myAppId) {
        this.myAppId = myAppId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPersonalAppId(long personalAppId) {
        this.personalAppId = personalAppId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
