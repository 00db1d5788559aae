/*
 * Builds a device identifier string from android.os.Build fields.
 */
package com.ai.face.base.utils;

import android.os.Build;
import android.util.Log;

public class DeviceFingerprint {

    public static String getBoard() {

        return android.os.Build.BOARD;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static  String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * Get device fingerprint
     *
     * @return string
     */
    public static String getDeviceFingerprint() {

        // Fields are joined in a fixed order (manufacturer, product, model, board, OS release) and
        // separated by commas, so one device on one OS release always yields the same string.
        String fingerprint =
                DeviceFingerprint.getManufacturer() + "," +
                        DeviceFingerprint.getProduct() + "," +
                        DeviceFingerprint.getModel() + "," +
                        DeviceFingerprint.getBoard() + "," +
                        DeviceFingerprint.getOsVersion();

        // Logged at error level on every call.
        Log.e("FaceVerify", "\n \n设备指纹DeviceFingerprint： " + fingerprint + "\n \n");


        return fingerprint;
    }


}
