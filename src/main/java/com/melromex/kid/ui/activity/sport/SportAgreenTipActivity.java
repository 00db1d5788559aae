/*
 * Shows the consent screen for sport face use before enrolment. Setup registers the activity with
 * the application's activity list and builds the toolbar, and any setup exception is logged.
 * Cancel only closes the screen. Submit records consent in shared preferences under
 * "SportFaceAgreen", opens AddFaceImageActivity, and closes itself.
 */
package com.melromex.kid.ui.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

public class SportAgreenTipActivity extends BaseActivity {



    private void initView() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_sport_face_agreen_tip);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.sportagreentipactivity_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void onClick(View v) {
        if (v.getId() == R.id.btCancel) {
            finish();
        }
        // Consent is stored before the enrolment screen starts, so it is saved even if enrolment
        // is later abandoned.
        if (v.getId() == R.id.btSubmit) {
            SharedPreUtil.setValue(SportAgreenTipActivity.this,"SportFaceAgreen",true);
            startActivity(new Intent(SportAgreenTipActivity.this, AddFaceImageActivity.class));
            finish();
        }
    }
}
