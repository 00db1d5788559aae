package com.melromex.kid.database.entity;

public class SchoolAppEntity {
    private Long id;
    private int downloadNow;
    private String downloadUrl;
    private String filePath;
    private int forceStatus;
    private String icon;
    private String name;
    private String packageName;
    private int progress;
    private int size;
    private String version;
    private int versionCode;

    public int getDownloadNow() {
        return downloadNow;
    }

    public void setDownloadNow(int downloadNow) {
        this.downloadNow = downloadNow;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getForceStatus() {
        return forceStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
