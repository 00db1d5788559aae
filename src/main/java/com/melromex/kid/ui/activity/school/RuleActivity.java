/*
 * Shows a static rules screen with its layout, toolbar title and back button, and only logs any
 * exception raised during that setup.
 */
package com.melromex.kid.ui.activity.school;

import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

public class RuleActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_rule);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.ruleactivity_text_001));
            setBackButton();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
