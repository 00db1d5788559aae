/*
 * Stand-in for zxing-lite 1.x (com.king.zxing, not served): decoded-text callback; returning false
 * lets CaptureHelper hand the text back to the caller and close the screen.
 */
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
