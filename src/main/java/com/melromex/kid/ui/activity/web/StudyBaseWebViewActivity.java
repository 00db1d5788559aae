package com.melromex.kid.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The study page of ui/activity/StudyWebViewActivity, opening the page its callers pass as "url".
 */
public class StudyBaseWebViewActivity extends com.melromex.kid.ui.activity.StudyWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page loads 300 ms after onCreate, so the caller's url replaces the default in time.
        String pageUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(pageUrl)) {
            url = pageUrl;
        }
    }
}
