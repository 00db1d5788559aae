/*
 * Shows a bottom-anchored dialog as wide as the display, with two checkboxes, and turns the
 * checked combination into a numeric choice for a caller. Each constructor inflates the layout and
 * wires the buttons through initView. showM presets the boxes from a label string and shows the
 * dialog. The submit button reports the choice through OnClickListener before dismissing. The
 * toast helpers draw on the Activity handed to showM.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;

public class PromiseWeekDialog extends Dialog {
    /**
     * Set by showM and used by the toast helpers to check whether the Activity is destroyed and to
     * reach its UI thread.
     */
    private Activity activity;
    private Context context;
    private TextView tvSub, tvCal;
    private CheckBox checkBox, checkBox1;
    private int type = 0; // 0:初始化默认 1：只选第一项 2：只选第二项 3：两项都选
    /**
     * Optional; when it is null, a valid submit still dismisses the dialog but reports nothing.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int type);
    }

    public PromiseWeekDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public PromiseWeekDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Reapplied after initView so the caller's flag replaces the cancelable state initView
        // leaves behind; with false, neither the back key nor an outside touch closes the dialog.
        setCancelable(cancelable);
    }

    public PromiseWeekDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initListener() {
        tvCal.setOnClickListener(v -> {
            dismiss();
        });
        tvSub.setOnClickListener(v -> {
            // Maps the two boxes to a code, e.g. first unchecked and second checked gives 2; with
            // neither checked a toast is shown and the early return keeps the dialog open without
            // calling the listener.
            if (checkBox.isChecked() && checkBox1.isChecked()) {
                type = 3;
            } else if (!checkBox.isChecked() && checkBox1.isChecked()) {
                type = 2;
            } else if (checkBox.isChecked() && !checkBox1.isChecked()) {
                type = 1;
            } else {
                showToast(getContext().getString(R.string.promiseweekdialog_text_001));
                return;
            }
            if (onClickListener != null) {
                onClickListener.onClick(type);
            }
            dismiss();
        });
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_promise_week, null);
        tvSub = layout.findViewById(R.id.tvSub);
        tvCal = layout.findViewById(R.id.tvCal);
        checkBox = layout.findViewById(R.id.checkbox);
        checkBox1 = layout.findViewById(R.id.checkbox1);
        initListener();
        // The next call, setCanceledOnTouchOutside(true), switches cancelable back on, so the back
        // key and an outside tap still close the dialog by default.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(layout);
        // A ratio of 1f makes the width equal the display width, e.g. 1080 px on a display 1080 px
        // wide.
        setWidth(1f);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 设置Dialog显示的宽度
     * 宽度占屏幕的百分比
     *
     * @param widthRatio
     */
    public void setWidth(float widthRatio) {
        Window dialogWindow = this.getWindow();
        // Casts the stored context, so building this dialog from a context that is not an Activity
        // throws ClassCastException here, during construction.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (int) (d.getWidth() * widthRatio); // 宽度按屏幕宽度的比例设置
        // Pins the dialog to the bottom edge of the screen instead of centering it.
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    public void showM(Activity activity, String type) {
        this.activity = activity;
        // Compares the label with three string resources to preset the boxes; a label that matches
        // none leaves both boxes as they were, including states kept from an earlier show of the
        // same instance.
        if (getContext().getString(R.string.dialog_promise_week_text_001).equals(type)) {
            checkBox.setChecked(true);
            checkBox1.setChecked(false);
        } else if (getContext().getString(R.string.dialog_promise_week_text_002).equals(type)) {
            checkBox.setChecked(false);
            checkBox1.setChecked(true);
        }else if (getContext().getString(R.string.item_promise_text_001).equals(type)) {
            checkBox.setChecked(true);
            checkBox1.setChecked(true);
        }
        show();
    }

    public void showToast(String toastMsg) {
        // Skips the toast once the Activity is destroyed, since the toast view is inflated from
        // that Activity.
        if (!activity.isDestroyed())
            showToast(toastMsg, Toast.LENGTH_SHORT);
    }

    /**
     * 在UI线程显示自定义布局的 Toast
     *
     * @param toastMsg 显示的内容
     * @param time     显示时长
     */
    public void showToast(String toastMsg, int time) {
        // Posting to the UI thread lets this be called from any thread; the empty text given to
        // makeText never shows, because the custom view with the message replaces it.
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity, "", time);      //这里是Toast 所在的activity
            View root = LayoutInflater.from(activity).inflate(R.layout.view_toast, null);      //Toast 的所在布局
            TextView text = root.findViewById(R.id.tvMassage);            //Toast 所在布局文字控件
            text.setText(toastMsg);
            toast.setView(root);
            toast.show();
        });
    }

}
