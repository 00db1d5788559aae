package com.melromex.kid.network.response;

public class KnowledgeResp {
    private long id;
    private String knowledge;

    public long getId() {
        return id;
    }

    public String getKnowledge() {
        return knowledge;
    }
}
