/*
 * Lets the user pick one of two study options and then starts StudyAiActivity with the chosen
 * learn path. onCreate inflates the layout and registers with EventBus, then calls initListener.
 * initListener styles the two option cards, reads the grade and score extras and starts two
 * independent requests through getChildCurrentGrade. Their results are stored on the main thread
 * in the learn path fields and mStudyGrageResp. onClick serializes those fields with Gson into the
 * Intent extras when submit is pressed. A posted FinishEvent3 closes the screen, and onDestroy
 * unregisters from the bus.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.ChooseOptionBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent3;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.StudyCurrentLearnPathResp;
import com.melromex.kid.network.response.StudyGrageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyChooseOptionActivity extends BaseActivity {

    private ChooseOptionBinding binding;
    /**
     * Filled from getCurrentLearnPath: entries with type 0 go here and entries of any other type
     * go to learnPathRespType1. If several entries share a kind, the last one in the list wins.
     */
    StudyCurrentLearnPathResp learnPathRespType0 ;
    StudyCurrentLearnPathResp learnPathRespType1 ;
    StudyGrageResp mStudyGrageResp;
    /**
     * Overwritten in initListener from the "grade" extra, which falls back to 3. The score extra
     * also falls back to 3 rather than this field's initial 0.
     */
    private int grade=3;
    private int score=0;
    private int versionWordNum = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each setup step sits in one try block, so an exception is only logged and the steps
        // after it are skipped.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            binding = ChooseOptionBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            // Registering here lets successFinish receive FinishEvent3; onDestroy undoes it.
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.activity_sport_run_task_details_text_001));
            setBackButton();
            initListener();
            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fires two requests with no ordering between them. The learn-path request shows a loading
     * dialog and reports errors in a dialog. The current-grade request shows nothing and ignores
     * errors. RxLife ties both subscriptions to this activity's lifecycle.
     */
    private void getChildCurrentGrade() {
        try {
            NetServer.getInstance().getCurrentLearnPath()
                    .doOnSubscribe(disposable -> showLoading(getString(R.string.activity_ai_chat_text_006)))
                    .doFinally(() -> dismissLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                    for (StudyCurrentLearnPathResp learnPathResp : resp) {
                        if (learnPathResp.getType() == 0) {
                            learnPathRespType0 = learnPathResp;
                        }
                        else {
                            learnPathRespType1 = learnPathResp;
                        }
                    }
                }, throwable -> {
                        showDialog(throwable.getMessage());
                    });
            // A failure here is swallowed, so mStudyGrageResp simply stays null and is sent as
            // such.
            NetServer.getInstance().getChildCurrentGrade()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> mStudyGrageResp = resp, throwable -> {});
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initListener() {
        // Both option cards get identical shadow backgrounds, with sizes converted from dp to
        // pixels for this screen.
        ShadowDrawable.setShadowDrawable(binding.bg1, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.bg2, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        grade =  getIntent().getIntExtra("grade",3);
        score =  getIntent().getIntExtra("score",3);
        getChildCurrentGrade();
    }

    /**
     * Tapping either a card or its checkbox sets that box and clears the other, so checkBox1 and
     * checkBox2 behave as a two-way choice.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            // A checked checkBox1 sends the type 1 path, otherwise the type 0 path is sent. Before
            // the fetches return, the fields are null and Gson writes the string "null".
            startActivity(new Intent(this, StudyAiActivity.class).putExtra("learnPathRespType", new Gson().toJson(binding.checkBox1.isChecked()?learnPathRespType1:learnPathRespType0)).putExtra("studyGrageResp", new Gson().toJson(mStudyGrageResp)));
        } else if (v.getId() == R.id.cb1||v.getId() == R.id.llBg1) {
            binding.checkBox1.setChecked(true);
            binding.checkBox2.setChecked(false);
        } else if (v.getId() == R.id.cb2||v.getId() == R.id.llBg2) {
            binding.checkBox1.setChecked(false);
            binding.checkBox2.setChecked(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }


    /**
     * Delivered on the main thread; any FinishEvent3 posted while this screen is registered closes
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 events) {
        finish();
    }

}
