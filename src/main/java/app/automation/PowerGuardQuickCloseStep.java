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

/**
 * 关闭手机管家
 * */
public class PowerGuardQuickCloseStep extends BaseStep {

   @Override
    public void onStep(int step,Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
        PhoneUtils2.writeInstallLog(getClass().getSimpleName()+"步驟："+step+",tryCount:"+counter);
        // Progress is not saved for steps 6 and 7. Step 8 is saved even though it runs after step
        // 6.
        if (6 != step && 7 != step) {
            SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_CLOSE_POWER_GUARD", String.valueOf(step));
        }
        switch (step) {
            case 1:
                //电池优化选项
                AccessibilityNodeInfo batteryOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0014), 0);
                if (batteryOptimizationItem != null) {
                    // retryCount is shared by steps 1, 2 and 5. It is reset only on success in
                    // steps 1 and 2.
                    retryCount = 0;
                    AccessibilityNodeUtil.clickClickableAncestor(batteryOptimizationItem);
                    StepEngine.sendStepDelayed(2, 1000);
                } else {
                    // Four swipes one second apart, then the fifth miss goes to step 7.
                    if (++retryCount < 5) {
                        AccessibilityNodeUtil.swipeUp();//向下滑动一段距离
                        StepEngine.sendStepDelayed(1, 1000);
                    } else {
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 2:
                //应用列表
                AccessibilityNodeInfo appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0015), 0);
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0016), 0);
                    // A node found for this label is kept only if its text equals the string
                    // exactly. Otherwise the remaining labels are tried.
                    if (appPowerSavingItem != null && !appPowerSavingItem.getText().toString().equals(MyApplication.getInstance().getString(R.string.accutils_text_0016))) {
                        appPowerSavingItem = null;
                    }
                }
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0017), 0);
                }
                if (appPowerSavingItem == null) {
                    appPowerSavingItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0018), 0);
                }
                if (appPowerSavingItem != null) {
                    retryCount = 0;
                    AccessibilityNodeUtil.clickClickableAncestor(appPowerSavingItem);
                    StepEngine.sendStepDelayed(3, 1000);
                } else {
                    // Two swipes, then the third miss logs the node tree and goes to step 7.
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

                // Unlike the full-close flow, only the switch at index 1 is checked, and it is
                // only ever turned off.
                StepEngine.sendStep(4);
                break;
            case 4:
                AccessibilityNodeInfo powerOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0019), 0);
                if (powerOptimizationItem == null) {
                    powerOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0020), 0);
                }
                // A third label is tried. There is no swipe retry here: a miss goes straight to
                // step 7.
                if (powerOptimizationItem == null) {
                    powerOptimizationItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_00201), 0);
                }
                if (powerOptimizationItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(powerOptimizationItem);
                    StepEngine.sendStep(5);
                } else {
                    PhoneUtils2.writeInstallLog("异常：耗电异常优化页面未找到明显配置");
                    AccessibilityNodeUtil.showNodeJson("耗电异常优化页面");
                    StepEngine.sendStep(7);
                }
                break;
            case 5:
                //关闭后台耗电授权
                AccessibilityNodeInfo highBackgroundPowerItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0021), 0);
                if (highBackgroundPowerItem != null) {
                    AccessibilityNodeUtil.clickClickableAncestor(highBackgroundPowerItem);
                    StepEngine.sendStep(6);
                } else {
                    // retryCount is 0 after step 2, and steps 3 and 4 leave it alone. That allows
                    // five swipes (counts 1 to 5) before the sixth miss ends at step 7.
                    if (++retryCount < 6) {
                        AccessibilityNodeUtil.swipeUp();
                        StepEngine.sendStepDelayed(5, 1000);
                    } else {
                        StepEngine.sendStep(7);
                    }
                }
                break;
            case 6:
                // Four labels are tried in order. On a hit, CloseOptimize is saved before the
                // click, then step 8 runs after one second.
                AccessibilityNodeInfo allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0022), 0);
                if (allowBackgroundItem == null) {
                    allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0023), 0);
                }
                if (allowBackgroundItem == null) {
                    allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_00231), 0);
                }
                if (allowBackgroundItem == null) {
                    allowBackgroundItem = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_00221), 0);
                }
                if (allowBackgroundItem != null) {
                    SharedPreUtil.setValue(MyApplication.getMyApplication(), "CloseOptimize", true);
                    AccessibilityNodeUtil.clickClickableAncestor(allowBackgroundItem);
                    StepEngine.sendStepDelayed(8, 1000);
                } else {
                    PhoneUtils2.writeInstallLog("异常：完全允许后台行为页面未找到明显配置");
                    AccessibilityNodeUtil.showNodeJson("完全允许后台行为页面");
                    StepEngine.sendStep(7);
                }
                break;
            case 7:
                //退到”关闭后台弹出界面“;
                back(7);
                break;
            case 8:
                //退到”关闭后台弹出界面“
                AccessibilityNodeInfo popInfo = AccessibilityNodeUtil.findNodeByIdInRoot("android:id/button1", 0);
                // Falls back to a text match when the button1 id is absent.
                if(null == popInfo){
                    popInfo = AccessibilityNodeUtil.findNodeByTextInRoot(MyApplication.getInstance().getString(R.string.accutils_text_0012), 0);
                }
                if (null != popInfo) {
                    SharedPreUtil.setValue(MyApplication.getMyApplication(), "CloseOptimize", true);
                    AccessibilityNodeUtil.clickClickableAncestor(popInfo);
                }
                // Goes to step 7 whether or not the confirm button was found.
                StepEngine.sendStep(7);
                break;
            default:
                break;
        }

    }

    public int retryCount = 0;

}
