/*
 * Lists four battery orientations, two horizontal and two vertical.
 */
package com.melromex.kid.ui.view.batteryview;

/**
 * 电池方向
 */

public enum BatteryViewOrientation {
    HORIZONTAL_LEFT, HORIZONTAL_RIGHT, VERTICAL_TOP, VERTICAL_BOTTOM
}
