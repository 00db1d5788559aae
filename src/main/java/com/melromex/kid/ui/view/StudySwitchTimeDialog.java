/*
 * Shows a dialog with next and cancel buttons that reports study time figures from a
 * StudyControlResp, or plain title and message text. The setters fill the views and return the
 * dialog for chaining; showM or show then displays it. Both buttons run their optional callback
 * and then dismiss. Touching outside closes the dialog without calling either callback.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.network.response.StudyControlResp;

public class StudySwitchTimeDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCal;
    private TextView tvNext;
    private TextView tvCompleteStudyTime;
    private TextView tvCompleteStudyTime2;
    private TextView tvCompleteStudyTime3;
    private LinearLayout llCompleteStudyTime3;
    private Context context;


    public StudySwitchTimeDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public StudySwitchTimeDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public StudySwitchTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * All constructors share this setup. The views are looked up once, so every setter writes into
     * the same inflated views.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_study_switch_time, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);
        tvCompleteStudyTime = view.findViewById(R.id.tvCompleteStudyTime);
        tvCompleteStudyTime2 = view.findViewById(R.id.tvCompleteStudyTime2);

        // The third time row is shown through its container view, while the first two rows show
        // their text views directly.
        llCompleteStudyTime3 = view.findViewById(R.id.llCompleteStudyTime3);
        tvCompleteStudyTime3 = view.findViewById(R.id.tvCompleteStudyTime3);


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
        // An outside touch cancels the dialog through the framework, which calls neither of the
        // listeners set below.
        setCanceledOnTouchOutside(true);
        setContentView(view);
        setWidth(0.8f);
    }


    /**
     * Unlike the reward dialog, this uses the raw display width, so in landscape the dialog is
     * wider; for example, 2400 pixels at 0.8 gives 1920.
     */
    public void setWidth(float ratio) {
        Window window = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * ratio);
        window.setAttributes(lp);
    }

    /**
     * Overwrites tvMsg, including any text set by either string-based setData overload.
     */
    public void showM(String txt) {
        tvMsg.setText(txt);
        show();
    }

    public StudySwitchTimeDialog setData(String next, String cal, String title, String msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        return this;
    }

    public StudySwitchTimeDialog setData(String next, String cal, String title, Spanned msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        return this;
    }

    /**
     * A null response returns without touching any view. Each non-null time field reveals its row,
     * whose text is a label string, then the value, then a unit string. A null field leaves its
     * row as it was, so reusing the dialog can keep rows from an earlier response visible. The
     * cancel button is hidden and the next button relabelled, which leaves a single button.
     */
    public StudySwitchTimeDialog setData(StudyControlResp studyControlResp) {
        if (null == studyControlResp) {
            return this;
        }
        tvTitle.setText(getContext().getString(R.string.studyswitchtimedialog_text_001));
        if (null != studyControlResp.getCompleteStudyTime()) {
            tvCompleteStudyTime.setVisibility(View.VISIBLE);
            tvCompleteStudyTime.setText(getContext().getString(R.string.dialog_study_switch_time_text_001) + studyControlResp.getCompleteStudyTime() + getContext().getString(R.string.item_self_plan_eye_text_002));
        }
        if (null != studyControlResp.getComplete2StudyTime()) {
            tvCompleteStudyTime2.setVisibility(View.VISIBLE);
            tvCompleteStudyTime2.setText(getContext().getString(R.string.studyswitchtimedialog_text_002) + studyControlResp.getComplete2StudyTime() + getContext().getString(R.string.item_self_plan_eye_text_002));
        }
        if (null != studyControlResp.getCompleteReviseTime()) {
            llCompleteStudyTime3.setVisibility(View.VISIBLE);
            tvCompleteStudyTime3.setText(getContext().getString(R.string.studyswitchtimedialog_text_003) + studyControlResp.getCompleteReviseTime() + getContext().getString(R.string.item_self_plan_eye_text_002));
        }
        tvCal.setVisibility(View.GONE);
        tvNext.setText(getContext().getString(R.string.studyswitchtimedialog_text_004));
        return this;
    }

    /**
     * This is an overload of Dialog.setOnCancelListener with a different parameter type. It is not
     * tied to framework cancel events such as the outside touch enabled in initView.
     */
    public StudySwitchTimeDialog setOnCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public StudySwitchTimeDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * These listener fields are public so callers may assign them directly. The lambdas set in
     * initView read them at click time.
     */
    public OnCancelClickListener onCancelClickListener;

    public OnClickListener onClickListener;

    public interface OnCancelClickListener {

        void click();
    }

    /**
     * Declaring this nested type hides the inherited DialogInterface.OnClickListener inside the
     * class, so an unqualified OnClickListener here means this interface.
     */
    public interface OnClickListener {
        void click();
    }
}
