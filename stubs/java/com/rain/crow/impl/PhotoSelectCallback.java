package com.rain.crow.impl;

import com.rain.crow.bean.MediaData;

import java.util.ArrayList;

/**
 * Stand-in for the com.rain.crow photo picker's callback (not served): told the pictures picked.
 */
public interface PhotoSelectCallback {
    void selectResult(ArrayList<MediaData> list);
}
