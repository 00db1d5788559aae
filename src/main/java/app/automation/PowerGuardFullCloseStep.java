package app.automation;

import android.os.Message;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.automation.AccessibilityNodeUtil;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;
import state.UiState;
import app.step.BaseStep;
import app.step.StepEngine;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

/**
 * 关闭手机管家
 */
public class PowerGuardFullCloseStep extends BaseStep {

    @Override
    public void onStep(int step, Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
        PhoneUtils2.writeInstallLog(getClass().getSimpleName()+"步驟："+step+",tryCount:"+counter);
        // Steps 9 and 10 are not saved, so the stored progress stays at the last step before the
        // wind-down.
        if (10 != step && 9 != step) {
            SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_CLOSE_POWER_GUARD", String.valueOf(step));
        }
        switch (step) {
            case 1:
                //电池优化选项
                AccessibilityNodeInfo batteryOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0014), 0);
                if (batteryOptimizationItem != null) {
                    // retryCount is shared by steps 1, 2, 4 and 5. Only steps 1 and 2 reset it on
                    // success, so misses in step 4 eat into step 5's budget.
                    retryCount = 0;
                    AccessibilityNodeUtil.clickClickableAncestor(batteryOptimizationItem);
                    StepEngine.sendStepDelayed(2, 1000);
                } else if (++retryCount < 5) {
                    AccessibilityNodeUtil.swipeUp();//向下滑动一段距离
                    StepEngine.sendStepDelayed(1, 1000);
                } else {
                    StepEngine.sendStep(7);
                }
                break;
            case 2:
                //应用列表
                AccessibilityNodeInfo appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0015), 0);
                // counter, logged above and used in step 7, belongs to BaseStep.
                LogUtils.e(getClass().getSimpleName(), "switchInfo1:" + (appPowerSavingItem == null));
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0016), 0);
                    // A node found for this label is kept only if its text equals the string
                    // exactly. Any other match is dropped so the next labels are tried.
                    if (appPowerSavingItem != null && !appPowerSavingItem.getText().toString().equals(MyApplication.getInstance().getString(R.string.accutils_text_0016))) {
                        appPowerSavingItem = null;
                    }
                }
                LogUtils.e(getClass().getSimpleName(), "switchInfo2:" + (appPowerSavingItem == null));
                // Four labels are tried in order, and the first one found is clicked.
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0017), 0);
                }
                LogUtils.e(getClass().getSimpleName(), "switchInfo3:" + (appPowerSavingItem == null));
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0018), 0);
                }
                LogUtils.e(getClass().getSimpleName(), "switchInfo4:" + (appPowerSavingItem == null));
                if (appPowerSavingItem != null) {
                    retryCount = 0;
                    AccessibilityNodeUtil.clickClickableAncestor(appPowerSavingItem);
                    StepEngine.sendStepDelayed(3, 1000);
                } else {
                    // With the limit of 3, there are two swipes. The third miss logs the node tree
                    // and goes to step 7.
                    if (++retryCount < 3) {
                        AccessibilityNodeUtil.swipeUp();
                        StepEngine.sendStepDelayed(2, 1000);
                    } else {
                        PhoneUtils2.writeInstallLog("异常：电池页面未找到明显配置");
                        AccessibilityNodeUtil.showNodeJson("电池页面");
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 3:
                //自启管理开关
                AccessibilityNodeInfo switchWidget = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 1);
                //如果已经开启了,则关闭它
                if (switchWidget != null && switchWidget.isChecked()) {
                    AccessibilityNodeUtil.clickClickableAncestor(switchWidget);
                }

                //二次启动开关
                AccessibilityNodeInfo secondLaunchSwitch = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 2);
                LogUtils.e(getClass().getSimpleName(), "switchInfo22:" + (secondLaunchSwitch == null));
                //如果已经开启了,则关闭它
                if (secondLaunchSwitch != null && secondLaunchSwitch.isChecked()) {
                    AccessibilityNodeUtil.clickClickableAncestor(secondLaunchSwitch);
                    StepEngine.sendStep(4);
                } else {
                    StepEngine.sendStep(4);
                }
                break;
            case 4:
                AccessibilityNodeInfo powerOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0019), 0);
                if (powerOptimizationItem == null) {
                    powerOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0020), 0);
                }
                if (powerOptimizationItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(powerOptimizationItem);
                    StepEngine.sendStep(5);
                } else {
                    // retryCount was reset to 0 at step 2, so only one swipe is allowed here
                    // before step 7.
                    if (++retryCount < 2) {
                        AccessibilityNodeUtil.swipeUp();
                        StepEngine.sendStepDelayed(4, 1000);
                    } else {
                        PhoneUtils2.writeInstallLog("异常：耗电异常优化页面未找到明显配置");
                        AccessibilityNodeUtil.showNodeJson("耗电异常优化页面");
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 5:
                //后台耗电管理
                AccessibilityNodeInfo highBackgroundPowerItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0021), 0);
                if (highBackgroundPowerItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(highBackgroundPowerItem);
                    StepEngine.sendStep(6);
                } else {
                    // The limit of 6 also counts step 4's misses. After one step-4 retry, the
                    // count is 1, so this step gets four swipes (counts 2 to 5) before ending at
                    // step 10.
                    if (++retryCount < 6) {
                        AccessibilityNodeUtil.swipeUp();
                        StepEngine.sendStepDelayed(5, 1000);
                    } else {
                        PhoneUtils2.writeInstallLog("异常：后台耗电管理页面未找到示例应用");
                        AccessibilityNodeUtil.showNodeJson("后台耗电管理页面");
                        // Ends at step 10, skipping the confirm-button handling of step 7.
                        StepEngine.sendStep(10);
                    }
                }
                break;
            case 6:
                AccessibilityNodeInfo allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0023), 0);
                if (allowBackgroundItem == null) {
                    allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_00231), 0);
                }
                if (allowBackgroundItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(allowBackgroundItem);
                    StepEngine.sendStepDelayed(7, 1000);
                } else {
                    // Falls back to the first switch. Turning it on leads to the confirm button in
                    // step 7. If it is already on, the flow skips to step 8.
                    allowBackgroundItem = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/switch_widget", 0);
                    if (allowBackgroundItem != null) {
                        if (!allowBackgroundItem.isChecked()) {
                            AccessibilityNodeUtil.clickClickableAncestor(allowBackgroundItem);
                            StepEngine.sendStep(7);
                        } else {
                            StepEngine.sendStep(8);
                        }
                    } else {
                        PhoneUtils2.writeInstallLog("异常：完全允许后台行为页面未找到明显配置");
                        AccessibilityNodeUtil.showNodeJson("完全允许后台行为页面");
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 7:
                //退出
                AccessibilityNodeInfo dialogBenVi = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/button1", 0);
                LogUtils.e(getClass().getSimpleName(), "buttonInfo7:" + (dialogBenVi == null));
                // Step 7 resends itself while the confirm button is missing. On the third miss
                // (counter 3 > 2), it resets counter, stops the engine and posts the UI flags and
                // action.
                if (dialogBenVi == null) {
                    //多次未找到确认按钮时结束流程并通知界面
                    counter++;
                    if (counter > 2) {
                        counter = 0;
                        UiState.INSTANCE.getFlagOn().postValue(true);
                        UiState.INSTANCE.getFlagOff().postValue(false);
                        StepEngine.getInstance().setStopped(true);
                        UiState.INSTANCE.getActionLiveData().postValue("ACTION_CLOSE_POWER_GUARD");
                    }
                    StepEngine.sendStep(7);
                } else {
                    AccessibilityNodeUtil.clickClickableAncestor(dialogBenVi);
                    StepEngine.sendStep(8);
                }
                break;
            case 8:
                // Both flags are saved before the next page is looked up, so they persist even
                // when this step fails and jumps to step 10.
                SharedPreUtil.setValue(MyApplication.getMyApplication(), "CloseOptimize", true);
                SharedPreUtil.setValue(MyApplication.getMyApplication(), "ClosePowerGuard", true);
                //退到”耗电异常优化“
                AccessibilityNodeInfo returnedOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0019), 0);
                if (returnedOptimizationItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(returnedOptimizationItem);
                    StepEngine.sendStep(9);
                } else {
                    PhoneUtils2.writeInstallLog("异常：耗电异常优化页面未找到明显配置");
                    AccessibilityNodeUtil.showNodeJson("耗电异常优化页面");
                    StepEngine.sendStep(10);
                }
                break;
            case 9:
                AccessibilityNodeInfo unrestrictedItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0022), 0);
                if (unrestrictedItem != null) {
                    // Saves the same flags again, but only when this text is found.
                    SharedPreUtil.setValue(MyApplication.getMyApplication(), "CloseOptimize", true);
                    SharedPreUtil.setValue(MyApplication.getMyApplication(), "ClosePowerGuard", true);
                    AccessibilityNodeUtil.clickClickableAncestor(unrestrictedItem);
                }
                StepEngine.sendStep(10);
                break;
            case 10:
                back(10);
                break;
            default:
                break;
        }
    }

    public int retryCount = 0;

}
