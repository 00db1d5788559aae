/*
 * Lets the user toggle two options, AI and dynamic, by tapping their cards, then opens
 * StudyPlanCreateActivity with those choices. The learnPathRespType extra received by this screen
 * is forwarded unchanged. The screen also registers with EventBus and closes itself when a
 * FinishEvent3 is posted. The registration lasts from onCreate to onDestroy.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.StudyAiBinding;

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
 * file: StudyAiActivity.java
 * feature: 创建阅读AI
 */
public class StudyAiActivity extends BaseActivity{


    private StudyAiBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged rather than rethrown.
        try{
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = StudyAiBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            // Paired with unregister in onDestroy; while registered, successFinish receives
            // FinishEvent3 posts.
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.studyaiactivity_text_001));
            setBackButton();

            initListener();
            MyApplication.getMyApplication().addActivity(this);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 event) {
        // Delivered on the main thread, so finish() runs there for any FinishEvent3 posted while
        // this screen exists.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    private void initListener(){
        // Despite its name, this method only gives the two option cards a rounded shadow
        // background; it sets no click listeners.
        ShadowDrawable.setShadowDrawable(binding.llBg1, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.llBg2, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
    }

    /**
     * 点击事件
     * @param view View
     */
    public void onClick(View view){
        int id = view.getId();
        // Tapping anywhere on a card flips its checkbox, so the card acts as the toggle.
        if(id == R.id.llBg1){
            binding.cbAi.setChecked(!binding.cbAi.isChecked());
        }else if(id == R.id.llBg2){
            binding.cbDynamic.setChecked(!binding.cbDynamic.isChecked());
        }else if(id == R.id.btSubmit){
            // isDynamic is sent as int 1 or 0, while isAI is sent as a boolean, so the receiver
            // must read each with the matching type.
            startActivity(new Intent(this, StudyPlanCreateActivity.class).putExtra("learnPathRespType", getIntent().getStringExtra("learnPathRespType")).putExtra("isDynamic", binding.cbDynamic.isChecked() ? 1 : 0).putExtra("isAI", binding.cbAi.isChecked()));
        }
    }

}
