/*
 * Holds a box as four public ints plus time, threshold, confidence and a hasFace flag, readable
 * through data binding as a BaseObservable.
 */
package com.melromex.kid.entity;

import android.graphics.Rect;

import androidx.databinding.BaseObservable;

public class DetectionResult extends BaseObservable {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public long time = 0;
    public float threshold = 0;
    public float confidence;
    public boolean hasFace;

    /**
     * Copies the rectangle's four edges and returns this, so calls can be chained; rc must not be
     * null.
     */
    public DetectionResult updateLocation(Rect rc) {
        left = rc.left;
        top = rc.top;
        right = rc.right;
        bottom = rc.bottom;
        return this;
    }

}
