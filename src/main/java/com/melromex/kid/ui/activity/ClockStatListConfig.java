package com.melromex.kid.ui.activity;

import app.adapter.ClockStatAdapter;

import com.melromex.kid.network.response.ClockStatAttendanceListResp;

/** Row callback of the clock-in statistics list: a row tap does nothing. */
public enum ClockStatListConfig implements ClockStatAdapter.ClockStatCallback {
    INSTANCE;

    @Override
    public void onClick(ClockStatAttendanceListResp resp) {
    }
}
