/*
 * Shows a dialog with confirm, cancel and close controls and a checkbox whose state is kept in the
 * shared preference "skipInstallTip". Every constructor runs initView, which inflates the layout,
 * sets the texts, loads the stored checkbox state, wires the listeners, sets the content and sizes
 * the window to 80% of the display width. Each of the three controls saves the checkbox state and
 * then dismisses. Only confirm also passes that state to the optional listener, which is attached
 * with setOnBtnClickListener after construction. The context must be an Activity, because setWidth
 * casts it to one.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.utils.SharedPreUtil;

public class SkipInstallDialog extends Dialog {
    private Context context;
    private TextView txt_massage;
    private TextView txt_titleName;
    private TextView btSub;
    private TextView btCal;
    private ImageView ivClose;
    private OnBtnClickListener mOnBtnClickListener;
    private TextView btOne;
    private LinearLayout llCheck;
    private CheckBox checkbox;

    /**
     * Cancel, confirm and close all write the checkbox state before dismissing, so the preference
     * holds the last choice whichever control closed the dialog. A back-key cancel does not pass
     * through these handlers, so the state is not saved in that case.
     */
    private void initListener() {
        btCal.setOnClickListener(v -> {
            SharedPreUtil.setValue(context, "skipInstallTip", checkbox.isChecked());
            dismiss();
        });
        btSub.setOnClickListener(v -> {
            // The listener is optional: it is null until setOnBtnClickListener is called.
            if (mOnBtnClickListener != null) {
                // The listener runs before the preference is written, so inside onSub the stored
                // value still holds the previous state.
                mOnBtnClickListener.onSub(checkbox.isChecked());
            }
            SharedPreUtil.setValue(context, "skipInstallTip", checkbox.isChecked());
            dismiss();
        });
        ivClose.setOnClickListener(v -> {
            SharedPreUtil.setValue(context, "skipInstallTip", checkbox.isChecked());
            dismiss();
        });
    }

    /**
     * Uses R.style.toolDialog as the default theme.
     */
    public SkipInstallDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public SkipInstallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SkipInstallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * The width is the display width times f, truncated to an int; for example 1080 px × 0.8 gives
     * 864 px. A context that is not an Activity makes the cast throw.
     */
    private void setWidth(float f) {
        Window window = this.getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * f);
        window.setAttributes(lp);
    }

    public void initView(Context context) {
        this.context = context;
        // With a null root the layout's own root parameters are ignored, so the window size comes
        // only from setWidth.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_push1, null);
        btCal = v.findViewById(R.id.btn_cancel);
        btSub = v.findViewById(R.id.btn_comfirm);
        txt_massage = v.findViewById(R.id.txt_massage);
        txt_titleName = v.findViewById(R.id.txt_titleName);
        ivClose = v.findViewById(R.id.ivClose);
        btOne = v.findViewById(R.id.btn_oneComfirm);
        llCheck = v.findViewById(R.id.llCheck);
        checkbox = v.findViewById(R.id.checkbox);
        // On this layout the single-button variant is hidden and the checkbox row is shown.
        btOne.setVisibility(View.GONE);
        llCheck.setVisibility(View.VISIBLE);
        btCal.setText(getContext().getString(R.string.activity_browser_home_cancel_text_001));
        btSub.setText(getContext().getString(R.string.skipinstalldialog_confirm_text_001));
        txt_titleName.setText(getContext().getString(R.string.logoutactivity_tip_text_001));
        txt_massage.setText(getContext().getString(R.string.skipinstalldialog_confirm_setting_text_001));
        // Restores the saved choice. It is false when nothing has been stored yet.
        checkbox.setChecked(SharedPreUtil.getValue("skipInstallTip", false));
        initListener();
        setContentView(v);
        setWidth(0.8f);
    }

    public interface OnBtnClickListener {
        void onSub(boolean isSkip);
    }

    /**
     * Returns this so the call can be chained, as in new
     * SkipInstallDialog(ctx).setOnBtnClickListener(l).show().
     */
    public SkipInstallDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
        return this;
    }
}
