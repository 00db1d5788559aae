/*
 * Records the running app from intent extras instead of a fixed package; this runs after the
 * parent's onResume, so its record replaces the parent's.
 */
package com.melromex.kid.ui.activity.web;

import android.text.TextUtils;

import com.melromex.kid.utils.PackageUtils;

public class StudyWebViewPortraitActivity extends StudyWebViewActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
    }

    String packageName = "", appName = "";
    @Override
    public void onResume() {
        super.onResume();
        // Extras are read only while packageName is empty, so they are kept after the first
        // resume; when the extra is missing, nothing more is saved.
        if(TextUtils.isEmpty(packageName)){
            packageName = getIntent().getStringExtra("appPackageName");
            appName = getIntent().getStringExtra("appName");
        }
        if(!TextUtils.isEmpty(packageName)){
            PackageUtils.saveRunningApp(packageName, appName);
        }
    }
}
