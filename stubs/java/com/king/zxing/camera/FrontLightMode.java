package com.king.zxing.camera;

/**
 * Stand-in for zxing-lite 1.x's FrontLightMode: whether the torch is lit while scanning. The
 * stand-in has no light sensor, so AUTO leaves it off like OFF.
 */
public enum FrontLightMode {
    ON, AUTO, OFF
}
