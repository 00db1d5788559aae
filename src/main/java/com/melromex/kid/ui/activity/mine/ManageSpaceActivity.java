/*
 * Sets up the bar and the message layout, then finishes itself inside onCreate, so it closes as
 * soon as it is launched; any setup exception is logged.
 */
package com.melromex.kid.ui.activity.mine;

import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

public class ManageSpaceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_message);
            setRootViewFitsSystemWindows(this);
            finish();
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

 
}
