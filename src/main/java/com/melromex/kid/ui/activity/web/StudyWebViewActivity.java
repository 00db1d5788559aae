/*
 * While this screen is in front it records a fixed study package as the running app, and on
 * destroy it switches the record back to the host app's package.
 */
package com.melromex.kid.ui.activity.web;

import com.melromex.kid.utils.PackageUtils;

public class StudyWebViewActivity extends StudyBaseWebViewActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
    }

    @Override
    public void onResume() {
        super.onResume();
        PackageUtils.saveRunningApp("com.shuyubang.edu.english", "数育帮英语");
    }
}
