package com.melromex.kid.entity;

public class WifiGoodsEntity {
    private String name;
    private double price;
    private long wifiGoodsId;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public long getWifiGoodsId() {
        return wifiGoodsId;
    }
}
