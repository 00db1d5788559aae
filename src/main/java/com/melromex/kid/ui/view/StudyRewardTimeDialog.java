/*
 * Shows a two-button dialog with a title, a message and a reward line, configured through setters
 * before it is displayed. Each setter returns the dialog so calls can be chained, and showM or
 * show then displays it. Both buttons run their optional callback and then dismiss. The window
 * width follows the shorter side of the display.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;

public class StudyRewardTimeDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvReward;
    private TextView tvCal;
    private TextView tvNext;
    private Context context;

    public StudyRewardTimeDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public StudyRewardTimeDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public StudyRewardTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * All three constructors share this setup. It has no try block, so a failure propagates out of
     * the constructor. The cancelable flags are left at their Dialog or constructor-argument
     * values.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_study_reward_time, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvReward = view.findViewById(R.id.tvReward);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);
        // The cancel callback fires only from this button. Closing the dialog by back key or
        // outside touch does not call it.
        tvCal.setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.click();
            }
            dismiss();
        });
        tvNext.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click();
            }
            dismiss();
        });
        setContentView(view);
        setWidth(0.8f);
    }

    /**
     * Sizes against the shorter display side, so the width is the same in portrait and landscape;
     * for example, 1920x1080 at 0.8 gives 864 pixels.
     */
    public void setWidth(float ratio) {
        Window window = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        final int sceenWidth = Math.min(d.getWidth(), d.getHeight());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (sceenWidth * ratio);
        window.setAttributes(lp);
    }

    /**
     * Replaces any message set by setData before showing the dialog.
     */
    public void showM(String txt) {
        tvMsg.setText(txt);
        show();
    }


    public StudyRewardTimeDialog setData(String next, String cal, String title, String msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        return this;
    }

    public StudyRewardTimeDialog setData(String next, String cal, String title, Spanned msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        return this;
    }

    /**
     * This overloads Dialog.setOnCancelListener rather than overriding it, because the parameter
     * type differs. The stored callback runs only from the cancel button.
     */
    public StudyRewardTimeDialog setOnCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public StudyRewardTimeDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Builds the text as a plus sign, the number, then a unit string resource. For example, reward
     * 15 gives "+15" followed by that string. A negative value would read "+-15".
     */
    public StudyRewardTimeDialog setReward(int reward) {
        tvReward.setText("+" + reward + getContext().getString(R.string.item_self_plan_eye_text_002));
        return this;
    }

    /**
     * These listener fields are public, so callers may also assign them directly. The click
     * lambdas read them at click time.
     */
    public OnCancelClickListener onCancelClickListener;

    public OnClickListener onClickListener;

    public interface OnCancelClickListener {

        void click();
    }

    public interface OnClickListener {
        void click();
    }
}
