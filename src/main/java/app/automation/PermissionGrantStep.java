package app.automation;

import android.os.Message;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.automation.AccessibilityNodeUtil;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;
import app.step.BaseStep;
import app.step.StepEngine;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

public class PermissionGrantStep extends BaseStep {

    @Override
    public void onStep(int step, Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
        PhoneUtils2.writeInstallLog(getClass().getSimpleName()+"步驟："+step+",tryCount:"+counter);
        // Shares the progress key with the power guard steps. Steps 6 and 7 are not saved.
        if (6 != step && 7 != step) {
            SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_CLOSE_POWER_GUARD", String.valueOf(step));
        }
        switch (step) {
            case 1:
                //应用详情界面
                AccessibilityNodeInfo powerStrategyItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0024), 0);
                if (powerStrategyItem == null) {
                    powerStrategyItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_00241), 0);
                }
                if (null != powerStrategyItem) {
                    AccessibilityNodeUtil.clickClickableAncestor(powerStrategyItem);
                    StepEngine.sendStepDelayed(2, 1000);
                } else {
                    // Retries step 1 at once, with no swipe or delay. The third miss goes to step
                    // 7. retryCount is never reset.
                    if (++retryCount < 3) {
                        StepEngine.sendStep(1);
                    } else {
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 2:
                //允许完全后台行为页面
                AccessibilityNodeInfo allowBackgroundSwitch = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 1);
                if (null != allowBackgroundSwitch) {
                    // Turning the switch on goes through the confirm button in step 3. If the
                    // switch is already on, step 3 is skipped.
                    if (!allowBackgroundSwitch.isChecked()) {
                        AccessibilityNodeUtil.clickClickableAncestor(allowBackgroundSwitch);
                        StepEngine.sendStep(3);
                    } else {
                        StepEngine.sendStep(4);
                    }
                } else {
                    PhoneUtils2.writeInstallLog("异常：允许完全后台行为页面未找到明显配置");
                    AccessibilityNodeUtil.showNodeJson("允许完全后台行为");
                    StepEngine.sendStep(4);
                }
                break;
            case 3:
                AccessibilityNodeUtil.clickClickableAncestor(AccessibilityNodeUtil.findNodeByIdInRoot("android:id/button1", 0));
                StepEngine.sendStep(4);
                break;
            case 4:
                // Indexes 2 and 3 select the later switches on the same page. A missing switch is
                // logged and the flow moves on.
                AccessibilityNodeInfo autoStartSwitch = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 2);
                if (null != autoStartSwitch && !autoStartSwitch.isChecked()) {
                    AccessibilityNodeUtil.clickClickableAncestor(autoStartSwitch);
                }
                if(null == autoStartSwitch) PhoneUtils2.writeInstallLog("异常：允许应用自启动页面未找到明显配置");
                StepEngine.sendStep(5);
                break;
            case 5:
                //允许应用关联启动
                AccessibilityNodeInfo associatedStartSwitch = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 3);
                if (null != associatedStartSwitch && !associatedStartSwitch.isChecked()) {
                    AccessibilityNodeUtil.clickClickableAncestor(associatedStartSwitch);
                }
                if(null == associatedStartSwitch) PhoneUtils2.writeInstallLog("异常：允许应用关联启动页面未找到明显配置");
                StepEngine.sendStep(6);
                break;
            case 6:
                // ClosePowerGuard is saved only when the flow gets this far, not on the early exit
                // from step 1 to step 7.
                SharedPreUtil.setValue(MyApplication.getMyApplication(), "ClosePowerGuard", true);
                AccessibilityNodeUtil.goBack();
                StepEngine.sendStep(7);
                break;
            case 7:
                // Goes back one screen and stops the engine. Coming from step 6, this is the
                // second back press.
                AccessibilityNodeUtil.goBack();
                StepEngine.getInstance().setStopped(true);
                break;
            default:
                break;
        }

    }

    public int retryCount = 0;

}
