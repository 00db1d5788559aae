/*
 * Holds the details of one watched study video for a request body. These are an avatar and
 * nickname, a title, a cover and two video URLs, a count, a play duration and two optional ids.
 * Each is reached through a plain getter and setter with no checks, so whatever the caller sets is
 * sent unchanged.
 */
package com.melromex.kid.network.req;

public class KidstudyvideohistorysReq {

    private String avatar;
    /**
     * The count and the play duration are primitive longs, so they read 0 when never set.
     */
    private long diggCount;
    /**
     * Boxed Long, unlike the primitive counts, so the id can be left null to mean none was given.
     */
    private Long knowledgeId;
    private String nickname;
    private long playDuration;
    /**
     * Also boxed and nullable, like knowledgeId.
     */
    private Long recommendVideoId;
    private String title;
    private String videoCover;
    /**
     * Two separate URL strings are kept, and nothing here derives one from the other.
     */
    private String videoOriginalUrl;
    private String videoUrl;

    public String getAvatar() {
        return avatar;
    }

    public long getDiggCount() {
        return diggCount;
    }

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public Long getRecommendVideoId() {
        return recommendVideoId;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiggCount(long diggCount) {
        this.diggCount = diggCount;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setRecommendVideoId(Long recommendVideoId) {
        this.recommendVideoId = recommendVideoId;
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
