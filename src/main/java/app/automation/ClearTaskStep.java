package app.automation;

import android.os.Message;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.automation.AccessibilityNodeUtil;
import com.melromex.kid.utils.LogUtils;
import app.step.BaseStep;
import app.step.StepEngine;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

/**
* 清理后台任务
* */
public class ClearTaskStep extends BaseStep {

   @Override
    public void onStep(int step,Message msg) {
        LogUtils.e(getClass().getSimpleName(), "step:" + step);
       SharedPreUtil.setValue(MyApplication.getInstance(), "ACTION_CLEAR_TASK", String.valueOf(step));
       switch (step){
            case 1:
                //打开任务列表
                AccessibilityNodeUtil.openRecents();
                // Opening recents and finding the clear button happen in separate steps, so the
                // list has a chance to appear before the search.
                StepEngine.sendStep(2);
                break;
            case 2:
                //点击清理按钮
                AccessibilityNodeInfo clearButton = AccessibilityNodeUtil.findNodeByIdInRoot("com.android.launcher:id/btn_clear", 0);
                // Tries the generic launcher id first, then a second launcher package's id.
                if (clearButton == null) {
                    clearButton = AccessibilityNodeUtil.findNodeByIdInRoot("com.oppo.launcher:id/btn_clear", 0);
                }
                AccessibilityNodeUtil.clickClickableAncestor(clearButton);
                StepEngine.sendStep(3);
                break;
            case 3:
            	// Step 3 ends the run by stopping the engine, and no further step is sent.
            	StepEngine.getInstance().setStopped(true);
                break;
            default:
                break;
        }
    }

    public int retryCount = 0;
}
