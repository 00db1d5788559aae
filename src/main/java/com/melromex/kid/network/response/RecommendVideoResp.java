package com.melromex.kid.network.response;

import java.util.List;

public class RecommendVideoResp {
    private List<RecommendVideoResp.VideoItem> list;
    private int totalPage;

    public List<RecommendVideoResp.VideoItem> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class VideoItem {
        private String author;
        private String createTime;
        private String date;
        private long id;
        private int recommendType;
        private String title;
        private String videoUrl;

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public long getId() {
            return id;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
