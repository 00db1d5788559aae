package com.melromex.kid.entity;

public class ExchangeDetailsEntity {
    private long exchangeDetailId;
    private String name;
    private int points;
    public boolean isChecked;

    public long getExchangeDetailId() {
        return exchangeDetailId;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
