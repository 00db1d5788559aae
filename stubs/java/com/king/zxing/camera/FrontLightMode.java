/*
 * Stand-in for zxing-lite 1.x (com.king.zxing, not served): torch modes.
 */
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
