package com.melromex.kid.network.response;

public class WordStatisticsResp {
    private int accumulatedWordNum;
    private int deepLearning;

    public int getAccumulatedWordNum() {
        return accumulatedWordNum;
    }

    public int getDeepLearning() {
        return deepLearning;
    }
}
