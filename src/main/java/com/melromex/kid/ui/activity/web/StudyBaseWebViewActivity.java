package com.melromex.kid.ui.activity.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The study page of ui/activity/StudyWebViewActivity, opening the page its callers pass as "url",
 * with the ids they pass on its address as the root page carries its taskId.
 */
public class StudyBaseWebViewActivity extends com.melromex.kid.ui.activity.StudyWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page loads 300 ms after onCreate, so the caller's url replaces the default in time.
        String pageUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(pageUrl)) {
            Uri.Builder page = Uri.parse(pageUrl).buildUpon();
            for (String id : new String[]{"taskId", "recordId", "planId", "memberId", "assignmentId", "classId"}) {
                if (getIntent().hasExtra(id)) {
                    page.appendQueryParameter(id, String.valueOf(getIntent().getExtras().get(id)));
                }
            }
            url = page.build().toString();
        }
    }
}
