/*
 * Holds one page of VideoItem records along with paging counters, each set and read through plain
 * accessors with no checks. The counters are stored as given, so nothing here keeps totalPage
 * consistent with totalCount and pageSize. Nothing checks that the list size matches pageSize
 * either.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class KidstudyvideohistorysResp {
    private int currPage;
    /**
     * Stays null until setList runs, so callers must tell an unset list apart from an empty page.
     */
    private List<VideoItem> list;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public int getCurrPage() {
        return currPage;
    }

    public List<VideoItem> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setList(List<VideoItem> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One history entry. It is static, so it can be built without an enclosing page object.
     */
    public static class VideoItem {
        /**
         * createTime and date are both plain strings, with no parsing or format check here.
         */
        private String createTime;
        private String date;
        private int id;
        /**
         * Stored as an int, and this class fixes no unit for it.
         */
        private int playDuration;
        private String title;
        private String videoCover;
        /**
         * videoOriginalUrl and videoUrl are kept as separate strings, and neither is derived from
         * the other here.
         */
        private String videoOriginalUrl;
        private String videoUrl;

        public String getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public int getPlayDuration() {
            return playDuration;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoOriginalUrl() {
            return videoOriginalUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoOriginalUrl(String videoOriginalUrl) {
            this.videoOriginalUrl = videoOriginalUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
