package com.melromex.kid.entity;

public class AppUsingInfoEntity {
    private FavoriteAppUsingEntity favoriteAppUsing;
    private int highestAppUseCount;
    private long highestScreenUseTime;
    private long sumUseTime;

    public FavoriteAppUsingEntity getFavoriteAppUsing() {
        return favoriteAppUsing;
    }

    public void setFavoriteAppUsing(FavoriteAppUsingEntity favoriteAppUsing) {
        this.favoriteAppUsing = favoriteAppUsing;
    }

    public int getHighestAppUseCount() {
        return highestAppUseCount;
    }

    public void setHighestAppUseCount(int highestAppUseCount) {
        this.highestAppUseCount = highestAppUseCount;
    }

    public long getHighestScreenUseTime() {
        return highestScreenUseTime;
    }

    public void setHighestScreenUseTime(long highestScreenUseTime) {
        this.highestScreenUseTime = highestScreenUseTime;
    }

    public long getSumUseTime() {
        return sumUseTime;
    }

    public void setSumUseTime(long sumUseTime) {
        this.sumUseTime = sumUseTime;
    }
}
