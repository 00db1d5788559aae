/*
 * Sets up the base bar and the message layout in onCreate, then finishes at once, so the screen
 * never stays open. Any exception during setup is logged instead of propagating.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class ManageSpaceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_message);
            setRootViewFitsSystemWindows(this);
            // nothing to manage here, close right away
            finish();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
