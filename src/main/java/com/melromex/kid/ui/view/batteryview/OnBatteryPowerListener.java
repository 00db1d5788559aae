/*
 * Declares a single callback that receives a power level as an int.
 */
package com.melromex.kid.ui.view.batteryview;

public interface OnBatteryPowerListener {
    void onPower(int power);
}
