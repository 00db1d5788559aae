package com.melromex.kid.network.response;

public class SelfPlanDataResp {
    private SelfPlanNowResp data;

    public SelfPlanNowResp getData() {
        return data;
    }
}
