package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served): told each date the
 * wheels move to.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
