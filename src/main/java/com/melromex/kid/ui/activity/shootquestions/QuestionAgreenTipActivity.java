/*
 * Shows a tip screen where the user agrees before entering the question chat. Cancel only closes
 * the screen. Submit stores true under "QuestionAgreen" in shared preferences, opens
 * QuestionChatNewActivity and then closes. The screen also closes when a FinishEvent3 is posted on
 * the default EventBus. That event is delivered on the main thread, and the subscription runs from
 * onCreate until onDestroy.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent3;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionAgreenTipActivity extends BaseActivity {

    private void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the screen can stay open with a partial
        // layout.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_question_agreen_tip);
            setRootViewFitsSystemWindows(this);
            // Registration lets successFinish receive FinishEvent3 posts until onDestroy
            // unregisters.
            EventBus.getDefault().register(this);

            setToolbarTitle(getString(R.string.questionagreentipactivity_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(QuestionAgreenTipActivity.this);
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        // The two ids are checked independently, and a view matching neither does nothing.
        if (v.getId() == R.id.btCancel) {
            this.finish();
        }
        if (v.getId() == R.id.btSubmit) {
            // The flag is stored before launching the chat, so it is already recorded when the
            // next screen starts.
            SharedPreUtil.setValue(this, "QuestionAgreen", true);
            startActivity(new Intent(this,QuestionChatNewActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 eventType) {
        finish();
    }
}
