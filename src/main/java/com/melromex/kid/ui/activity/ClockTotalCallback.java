package com.melromex.kid.ui.activity;

import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.ui.adapter.ClockTotalAdapter;

/** Row callback of the attendance statistics list: a row tap does nothing. */
public enum ClockTotalCallback implements ClockTotalAdapter.OnItemClickListener {
    INSTANCE;

    @Override
    public void onClick(ClockEntity model) {
    }
}
