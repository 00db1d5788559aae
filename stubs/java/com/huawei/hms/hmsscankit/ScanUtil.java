/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, not served): opens the scanner screen,
 * which answers onActivityResult with an HmsScan under RESULT.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class)
                .putExtra("scanTypes", options.scanTypes), requestCode);
        return SUCCESS;
    }
}
