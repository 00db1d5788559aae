/*
 * Collects a child's score, validates it, sends it to the server together with a grade, and then
 * opens StudyChooseOptionActivity. onClick rejects an empty or over-150 entry and passes valid
 * input to updateChileGrade. That method shows a loading indicator for the whole request and
 * starts the next screen once it succeeds. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and it closes when a FinishEvent3 is posted.
 */
package com.melromex.kid.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding.StudyKidScoreBinding;

import com.melromex.kid.eventbus.FinishEvent3;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyScoreActivity extends BaseActivity {

    private StudyKidScoreBinding binding;

    private void updateChileGrade(int grade, int score){
        try {
            // The request result is observed on the main thread, and RxLife ties the subscription
            // to this activity. A failed request shows the throwable's message in a dialog, while
            // an exception thrown while building the chain is only logged.
            NetServer.getInstance().updateChileGrade(grade, score).doOnSubscribe(disposable -> {
                showLoading(getString(R.string.activity_ai_chat_text_006));
            }).doFinally(() -> {
                dismissLoading();
            }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(o -> {
                // The next screen opens 500 ms after success, posted through the input view, and
                // receives grade and score as the "grade" and "score" extras.
                binding.scoreInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(StudyScoreActivity.this, StudyChooseOptionActivity.class).putExtra("grade", grade).putExtra("score", score));
                    }
                },500);
            },throwable -> showDialog(throwable.getMessage()));
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    public void onClick(View v){
        int id=v.getId();
        if(id == R.id.btSubmit){//提交
            String score = binding.scoreInput.getText().toString();
            if(TextUtils.isEmpty(score)){
                showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0140));
                return;
            }
            int scoreInt = Integer.parseInt(score);
            // Only an upper bound is checked, so 150 passes and 151 is rejected.
            if(scoreInt > 150){
                showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0141));
                return;
            }
            // The grade comes from the "gradeId" extra and defaults to 6 when the extra is absent.
            updateChileGrade(getIntent().getIntExtra("gradeId", 6), scoreInt);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            binding = StudyKidScoreBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            EventBus.getDefault().register(this);

            setToolbarTitle(getString(R.string.studyscoreactivity_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);

        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding=null;
    }

    /**
     * Delivery on the main thread lets finish() run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 event){
        finish();
    }

}
