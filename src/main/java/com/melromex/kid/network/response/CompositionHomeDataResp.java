package com.melromex.kid.network.response;

public class CompositionHomeDataResp {
    private double parentBalanceAmount;
    private int remainingAnalysisCount;
    private double singleTimeAmount;

    public double getParentBalanceAmount() {
        return parentBalanceAmount;
    }

    public int getRemainingAnalysisCount() {
        return remainingAnalysisCount;
    }

    public double getSingleTimeAmount() {
        return singleTimeAmount;
    }
}
