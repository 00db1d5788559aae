/*
 * Holds one int registration setting, read and written through a single getter and setter pair.
 */
package com.melromex.kid.network.response;

public class RegConfig {
    private int quickregBtnShow;

    public int getQuickregBtnShow() {
        return quickregBtnShow;
    }

    public void setQuickregBtnShow(int quickregBtnShow) {
        this.quickregBtnShow = quickregBtnShow;
    }
}
