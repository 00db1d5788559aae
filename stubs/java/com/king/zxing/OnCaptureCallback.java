package com.king.zxing;

/**
 * Stand-in for zxing-lite 1.x's OnCaptureCallback (served versions lack it): told each code
 * read; returning false lets CaptureHelper hand it back to the caller as SCAN_RESULT.
 */
public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
