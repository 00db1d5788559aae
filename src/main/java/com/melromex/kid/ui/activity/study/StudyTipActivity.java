/*
 * Shows a study tip screen with two shadowed card backgrounds and a submit button that opens
 * StudyGradeActivity. The activity registers on the default EventBus in onCreate and unregisters
 * in onDestroy. While it is registered, any posted FinishEvent3 closes it. It also adds itself to
 * MyApplication's activity list.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.StudyTipBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent3;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Study tip page leading to the grade selection.
 */
public class StudyTipActivity extends BaseActivity{
    private StudyTipBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every setup step is inside the try, so an exception is logged and the steps after it are
        // skipped.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding =  StudyTipBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            setRootViewFitsSystemWindows(this);
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.dialog_toggle_time_new_text_002));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // Both cards get identical shadow settings, with the dp values converted to pixels for
        // this screen's density.
        ShadowDrawable.setShadowDrawable(binding.bg1Layout, Color.parseColor("#FFFFFFFF")
                ,ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3")
                ,ScreenUtils.dip2px(this, 5),0,0);
        ShadowDrawable.setShadowDrawable(binding.bg2Layout, Color.parseColor("#FFFFFFFF")
                ,ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3")
                ,ScreenUtils.dip2px(this, 5),0,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        binding = null;
    }


    /**
     * MAIN thread mode makes finish() run on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 event) {
        finish();
    }

    public void onClick(View view){
        // Only btSubmit is handled, and any other view id does nothing.
        switch (view.getId()){
            case R.id.btSubmit:
                startActivity(new Intent(this,StudyGradeActivity.class));
                break;
        }
    }


}
