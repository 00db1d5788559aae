/*
 * Presents a prompt with cancel, confirm and close controls plus a checkbox, built around sending
 * the user to the system usage access settings. Each button either hands the checkbox state to an
 * OnBtnClickListener or, when none is set, handles the click itself by writing shared preference
 * flags and dismissing. showM must be called before the built-in confirm path or the toast helpers
 * run, because it stores the Activity they use. The constructor context must also be an Activity,
 * for setWidth.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

public class TipInstallDialog extends Dialog {

    private Context context;
    private TextView btSub, btCal;
    private ImageView ivClose;
    private CheckBox checkbox;
    private ImageView iv_showImage;
    private LinearLayout layout_DoubleBtn, layout_SingleBtn;
    private TextView txt_massage, txt_titleName, txt_titleName1, btOne;
    private LinearLayout llCheck;
    /**
     * Set only by showM; setUsageStat and both showToast methods dereference it.
     */
    private Activity activity;

    public TipInstallDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public TipInstallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initListener() {
        btCal.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                // With a listener set, the dialog stays open after cancel, and the listener
                // decides whether to dismiss it.
                mOnBtnClickListener.onCal(checkbox.isChecked());
            } else {
                if (checkbox.isChecked()) {
                    // A checked box stores "installTip" as true. The same write appears in every
                    // built-in path and in the close button.
                    SharedPreUtil.setValue(context, "installTip", true);
                }
                dismiss();
            }
        });


        // Without a listener, this button behaves like cancel. initView hides it.
        btOne.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {

            } else {
                if (checkbox.isChecked()) {
                    SharedPreUtil.setValue(context, "installTip", true);
                }
                dismiss();
            }
        });


        btSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onSub(checkbox.isChecked());

                } else {
                    if (checkbox.isChecked()) {
                        SharedPreUtil.setValue(context, "installTip", true);
                    }

                    // The built-in confirm sets "installTipSet" whether or not the box is checked,
                    // then opens usage access settings before closing.
                    SharedPreUtil.setValue(context, "installTipSet", true);
                    setUsageStat();
                    dismiss();
                }
            }
        });

        // The close icon ignores any listener and always takes the built-in path.
        ivClose.setOnClickListener(v -> {
            if (checkbox.isChecked()) {
                SharedPreUtil.setValue(context, "installTip", true);
            }
            dismiss();
        });

    }

    private void setUsageStat() {
        try {
            // Any failure here is logged, and the caller still dismisses the dialog afterwards.
            showToast(getContext().getString(R.string.tipinstalldialog_text_001));
            AppUsageUtils.openUsageAccessSettings(activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void initView(Context context) {
        this.context = context;
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_push1, null);
        btCal = view.findViewById(R.id.btn_cancel);
        btSub = view.findViewById(R.id.btn_comfirm);
        iv_showImage = view.findViewById(R.id.iv_showImage);
        txt_massage = view.findViewById(R.id.txt_massage);
        txt_titleName = view.findViewById(R.id.txt_titleName);
        txt_titleName1 = view.findViewById(R.id.txt_titleName1);
        ivClose = view.findViewById(R.id.ivClose);

        layout_DoubleBtn = view.findViewById(R.id.layout_DoubleBtn);
        layout_SingleBtn = view.findViewById(R.id.layout_SingleBtn);
        btOne = view.findViewById(R.id.btn_oneComfirm);
        llCheck = view.findViewById(R.id.llCheck);
        checkbox = view.findViewById(R.id.checkbox);
        // Only the two-button row is used: the single button is hidden and the checkbox row is
        // shown.
        btOne.setVisibility(View.GONE);
        llCheck.setVisibility(View.VISIBLE);


        btCal.setText(getContext().getString(R.string.dialog_contract_success_text_001));
        btSub.setText(getContext().getString(R.string.dialog_tip_open_accessbility_text_001));

        initListener();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 将布局设置给Dialog
        setContentView(view);
        setWidth(0.8f);
    }

    private OnBtnClickListener mOnBtnClickListener;

    public interface OnBtnClickListener {

        void onCal(boolean isCheck);

        void onSub(boolean isCheck);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }

    public void setWidth(float percentage) {

        Window dialogWindow = this.getWindow();
        // Casts the constructor context to Activity. A non-Activity context throws
        // ClassCastException here, during construction.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * percentage);
        dialogWindow.setAttributes(lp);

    }


    /**
     * Fills the title and message from resources on each call, so the text does not depend on
     * earlier calls.
     */
    public void showM(Activity activity) {
        this.activity = activity;
        txt_titleName.setText(getContext().getString(R.string.dialog_commom_tip_text_001));
        txt_massage.setText(getContext().getString(R.string.tipinstalldialog_app_perm_text_001));

        show();
    }

    public void showToast(String msg) {
        // Skipped once the activity is destroyed; the two-argument overload has no such check.
        if (!activity.isDestroyed()) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public void showToast(String msg, int duration) {
        // Posts to the activity's UI thread, so it can be called from any thread. The toast shows
        // a custom layout holding msg, which replaces the empty text passed to makeText.
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity, "", duration);
            View view = LayoutInflater.from(activity).inflate(R.layout.view_toast, null);
            TextView tvMassage = view.findViewById(R.id.tvMassage);
            tvMassage.setText(msg);
            toast.setView(view);
            toast.show();
        });

    }

    public TipInstallDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Reapplied because initView sets the dialog cancelable, which would otherwise override
        // the argument.
        setCancelable(cancelable);
    }
}
