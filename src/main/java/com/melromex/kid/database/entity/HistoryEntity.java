package com.melromex.kid.database.entity;

public class HistoryEntity {
    private Long id;
    private long time;
    private String title;
    private String url;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
