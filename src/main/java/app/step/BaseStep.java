package app.step;

import android.os.Message;

import accessibility.automation.AccessibilityNodeUtil;

/**
 * One automation flow run by StepEngine: onStep receives each step number sent with
 * StepEngine.sendStep.
 */
public abstract class BaseStep {
    /** Retry counter the flows share across their steps. */
    public int counter = 0;

    public abstract void onStep(int step, Message msg);

    /**
     * Ends the flow at the given step: leaves the settings page and stops the engine.
     */
    public void back(int step) {
        AccessibilityNodeUtil.goBack();
        StepEngine.getInstance().setStopped(true);
    }
}
