/*
 * Stand-in for Huawei HMS Scan Kit's scanner screen (com.huawei.hms:scan, not served). There is
 * no camera here, so it reads no code and returns at once as cancelled.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
