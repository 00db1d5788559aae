/*
 * Builds an update prompt with a message, an update button, a cancel button and a progress bar,
 * sized to 80% of the screen width. Callers set labels and listeners with setSingleButton or
 * setDoubleButton, update text and progress while it is open, and show it via show or showM. A
 * button with no listener dismisses the dialog; one with a listener leaves closing to that
 * listener.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melromex.kid.R;

public class VersionUpdateDialog extends Dialog {
    private TextView tvUpdate;
    private TextView tvCancel;
    private TextView tv_rich_text;
    private ProgressBar progress_bar;
    /**
     * Null by default, which makes the update button just dismiss.
     */
    private CommonDialog.ComfirmBtnOnClickListener comfirmOnClickListener = null;
    private CommonDialog.CancelBtnOnClickListener cancelOnClickListener = null;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public VersionUpdateDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_version_update, null);
        // Must come before the findViewById calls, since Dialog.findViewById searches the content
        // view set here.
        setContentView(view);
        // Outside taps are ignored, but unlike UploadDialog the back key can still cancel.
        setCanceledOnTouchOutside(false);
        tvCancel = findViewById(R.id.tvCancel);
        tvUpdate = findViewById(R.id.tvUpdate);
        tv_rich_text = findViewById(R.id.tv_rich_text);
        progress_bar = findViewById(R.id.progress_bar);
        // Requires an Activity context, since setWidth casts context to Activity.
        setWidth(0.8f, context);
        // With a listener set, the dialog stays open unless that listener dismisses it.
        tvCancel.setOnClickListener(v -> {
            if (null != cancelOnClickListener) {
                cancelOnClickListener.onClick();
            } else {
                dismiss();
            }
        });
        tvUpdate.setOnClickListener(v -> {
            if (null != comfirmOnClickListener) {
                comfirmOnClickListener.onClick();
            } else {
                dismiss();
            }
        });
    }

    /**
     * null or empty text falls back to the default cancel label.
     */
    public void setCancelText(String cancelText) {
        if (null != cancelText && !"".equals(cancelText)) {
            tvCancel.setText(cancelText);
        } else {
            tvCancel.setText(getContext().getString(R.string.activity_browser_home_cancel_text_001));
        }
    }

    /**
     * Replaces both listeners at once; passing null for either restores its dismiss-only
     * behaviour.
     */
    public void setDoubleButton(String comfirmText, CommonDialog.ComfirmBtnOnClickListener onConfirmListener, String cancelText, CommonDialog.CancelBtnOnClickListener onCancellistener) {
        this.cancelOnClickListener = onCancellistener;
        this.comfirmOnClickListener = onConfirmListener;
        if (null != comfirmText && !"".equals(comfirmText)) {
            tvUpdate.setText(comfirmText);
        } else {
            tvUpdate.setText(getContext().getString(R.string.activity_picture_text_001));
        }
        if (null != cancelText && !"".equals(cancelText)) {
            tvCancel.setText(cancelText);
        }else{
            tvCancel.setText(getContext().getString(R.string.activity_browser_home_cancel_text_001));
        }
    }

    public void setMessage(String message) {
        tv_rich_text.setText(message);
    }

    /**
     * ProgressBar clamps values outside 0 to its max, so callers need not range-check.
     */
    public void setProgress(int progress){
        progress_bar.setProgress(progress);
    }

    /**
     * Hides cancel but leaves any earlier cancel listener in place.
     */
    public void setSingleButton(String comfirmText, CommonDialog.ComfirmBtnOnClickListener onConfirmListener) {
        tvCancel.setVisibility(View.GONE);
        this.comfirmOnClickListener = onConfirmListener;
        if (null != comfirmText && !"".equals(comfirmText)) {
            tvUpdate.setText(comfirmText);
        } else {
            tvUpdate.setText(getContext().getString(R.string.activity_picture_text_001));
        }
    }

    public void setTvUpdate(String text) {
        tvUpdate.setText(text);
    }

    /**
     * Width is display width times value, e.g. 0.8 on a 1080-pixel display gives 864 pixels.
     */
    public void setWidth(float value, Context context) {
        Window window = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        param.width = (int) (d.getWidth() * value);
        window.setAttributes(param);

    }

    public void showM(String message) {
        tv_rich_text.setText(message);
        show();
    }

    /**
     * This overload keeps the Spanned styling that the String version would not carry.
     */
    public void setMessage(Spanned message) {
        tv_rich_text.setText(message);
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface TimeFinishListener {
        void finish();
    }

}
