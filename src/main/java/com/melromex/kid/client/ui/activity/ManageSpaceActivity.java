/*
 * Closes itself as soon as it is created, so opening it shows nothing.
 */
package com.melromex.kid.client.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 管理空间页面
 */
public class ManageSpaceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }


}
