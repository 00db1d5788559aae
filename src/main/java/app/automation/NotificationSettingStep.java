package app.automation;

import android.os.Message;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.automation.AccessibilityNodeUtil;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;
import app.step.BaseStep;
import app.step.StepEngine;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

/**
 * 开启应用通知开关
 */
public class NotificationSettingStep extends BaseStep {

    @Override
    public void onStep(int step, Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
        PhoneUtils2.writeInstallLog(getClass().getSimpleName()+"步驟："+step+",tryCount:"+counter);
        // Step 2 only backs out, so it is not saved. The stored value stays at the last step that
        // acted on the screen.
        if (2!=step){
            SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_APP_NOTIFICATION_SETTING", String.valueOf(step));
        }
        switch (step) {
            case 1:
                //开启通知
                AccessibilityNodeInfo switchInfo = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 0);
                if (null != switchInfo && !switchInfo.isChecked()) {
                    LogUtils.e(getClass().getSimpleName(), "xxxxxx" + step);
                    AccessibilityNodeUtil.clickClickableAncestor(switchInfo);
                } else {
                    LogUtils.e(getClass().getSimpleName(), "witchInfo == null || switchInfo.isChecked():" + step);
                }
                // Moves on to step 2 whether the switch was missing, already on or just clicked,
                // so a missing switch never stalls the flow.
                StepEngine.sendStep(2);
                break;
            case 2:
                back(2);
                break;
            default:
                break;
        }
    }


}
