/*
 * Stand-in for zxing-lite 1.x (com.king.zxing, not served). There is no camera here, so there is
 * no torch to switch.
 */
package com.king.zxing.camera;

public class CameraManager {
    public void setTorch(boolean newSetting) {
    }
}
