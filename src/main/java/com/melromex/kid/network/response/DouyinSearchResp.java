package com.melromex.kid.network.response;

public class DouyinSearchResp {
    private String avatar;
    private String cover;
    private String link;
    private String nickname;
    private long recommendVideoId;
    private DouyinSearchResp.Statistics statistics;
    private String title;
    private String videoUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNickname() {
        return nickname;
    }

    public long getRecommendVideoId() {
        return recommendVideoId;
    }

    public void setRecommendVideoId(long recommendVideoId) {
        this.recommendVideoId = recommendVideoId;
    }

    public DouyinSearchResp.Statistics getStatistics() {
        return statistics;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public static class Statistics {
        private long digg_count;

        public long getDigg_count() {
            return digg_count;
        }
    }
}
