package app.automation;

import android.os.Message;

import com.melromex.kid.utils.LogUtils;
import app.step.BaseStep;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

public class QuickFreezingStep extends BaseStep {
    @Override
    public void onStep(int step, Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
        // Only records the step under its key. No screen action is taken and no further step is
        // sent from here.
        SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_ACTION_APP_QUICK_FREEZING", String.valueOf(step));
    }
}
