package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (not served): the chart helpers' numeric constant.
 */
public abstract class Utils {
    /**
     * The smallest positive double, used to tell a value from zero.
     */
    public static final double DOUBLE_EPSILON = Double.MIN_VALUE;
}
