/*
 * Pairs one knowledge id with a list of DouyinSearchResp entries through plain getters and
 * setters. Neither field is checked, so the list stays null until it is set.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class DyMasterVideoResp {
    private long knowledgeId;
    private List<DouyinSearchResp> videoList;

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public List<DouyinSearchResp> getVideoList() {
        return videoList;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setVideoList(List<DouyinSearchResp> videoList) {
        this.videoList = videoList;
    }
}
