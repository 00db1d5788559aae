/*
 * Shows a school-run tip dialog that cannot be cancelled and is 90% of the screen wide. One layout
 * is reconfigured for each of four states. A caller picks the state with show(type, position),
 * which stores both values. It then resets the submit button and hint, and switches on type to set
 * the time row, icon, title, message and button text. It shows the window only if it is not
 * already showing. The submit button passes the stored type and position back to the registered
 * listener but never closes the dialog itself, so the listener must decide whether to dismiss.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;

public class SchoolRunTipDialog extends Dialog {

    //1 下一次跑步时间、2打卡成功、3速度较低
    public static final int TYPE_CLOCKIN = 1;
    public static final int TYPE_CLOCKIN_SUCCESS = 2;
    public static final int TYPE_SPEED_LOW = 3;

    //4打卡失败
    public static final int TYPE_CLOCKIN_FAIL = 4;


    ImageView ivTip;
    TextView tvTitle;
    TextView tvMassage;
    RelativeLayout llTime;
    TextView tvTime;
    TextView tvTip;
    TextView btSubmit;
    /**
     * Holds the type from the last show(int, int) call and is echoed to the listener on click.
     * Until show is called it stays 0, which matches none of the type constants.
     */
    private int type = 0;

    /**
     * Opaque caller value, stored by show and passed back unchanged in the button callback.
     */
    private int position = 0;

    private OnBtnClickListener mOnBtnClickListener;


    public SchoolRunTipDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }


    public SchoolRunTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root view's layout size is not used; the window size
        // is set in setWidth instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_school_run_tip, null);
        setContentView(view);
        ivTip = (ImageView) view.findViewById(R.id.ivTip);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMassage = (TextView) view.findViewById(R.id.tvMassage);
        llTime = (RelativeLayout) view.findViewById(R.id.llTime);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        btSubmit = (TextView) view.findViewById(R.id.btSubmit);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick(type, position);
                }
            }
        });
        // Neither the back key nor an outside tap closes the dialog, so it closes only when code
        // calls dismiss, for example from the button listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Sizes the window to 0.9 of the display width. The context must be an Activity, because
        // setWidth casts it.
        setWidth(0.9f, context);
    }

    public SchoolRunTipDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
        return this;
    }


    //设置时间
    public void setTime(int time) {
        // The number is shown as plain decimal text with no unit added, so 5 becomes "5".
        tvTime.setText(String.valueOf(time));
    }


    //设置宽度
    public void setWidth(float screenWidth, Context context) {
        Window dialogWindow = this.getWindow();
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        Activity security = (Activity) context;
        WindowManager m = security.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        // The result is truncated to int. For example, a 1080 px wide display times 0.9 gives 972
        // px.
        p.width = (int) (d.getWidth() * screenWidth); // 宽度为屏幕宽度乘以比例
        dialogWindow.setAttributes(p); // 设置生效
    }

    /**
     * The same instance is reused across states, so each call must reset views that an earlier
     * state may have changed. A type outside 1 to 4 still updates type and position, but leaves
     * the time row, icon and texts as the previous call set them.
     */
    public void show(int type, int position) {
        this.type = type;
        this.position = position;
        // Only the button and the hint are reset here; each case sets the time row and icon
        // visibility itself.
        btSubmit.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
        switch (type) {
            case TYPE_CLOCKIN:
                //1下一次跑步时间
                llTime.setVisibility(View.VISIBLE);
                ivTip.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.schoolruntipdialog_text_001));
                tvMassage.setText(getContext().getString(R.string.schoolruntipdialog_time_face_text_001));
                btSubmit.setText(getContext().getString(R.string.schoolruntipdialog_face_text_001));
                break;
            case TYPE_CLOCKIN_SUCCESS:
                //2打卡成功
                llTime.setVisibility(View.GONE);
                ivTip.setVisibility(View.VISIBLE);
                // Glide loads the drawable resource into ivTip asynchronously, so the icon may
                // appear just after the dialog does.
                Glide.with(getContext()).load(R.mipmap.icon_scan_activate_success).into(ivTip);
                tvTitle.setText(getContext().getString(R.string.logoutactivity_tip_text_001));
                tvMassage.setText(getContext().getString(R.string.schoolruntipdialog_ok_text_002));
                btSubmit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
                break;
            case TYPE_SPEED_LOW:
                //3速度较低
                llTime.setVisibility(View.GONE);
                ivTip.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.mipmap.icon_jiayou).into(ivTip);
                tvTitle.setText(getContext().getString(R.string.logoutactivity_tip_text_001));
                tvMassage.setText(getContext().getString(R.string.schoolruntipdialog_ok_text_001));
                btSubmit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
                break;
            case TYPE_CLOCKIN_FAIL:
                //4打卡失败
                llTime.setVisibility(View.GONE);
                ivTip.setVisibility(View.VISIBLE);
                btSubmit.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.mipmap.icon_clockin_fail).into(ivTip);
                tvTitle.setText(getContext().getString(R.string.logoutactivity_tip_text_001));

                tvMassage.setText(getContext().getString(R.string.schoolruntipdialog_fail_face_text_001));
                btSubmit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
                break;
        }

        // Calling show(type, position) while the dialog is visible only updates its content and
        // the stored values.
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Receives the type and position from the latest show call when the submit button is tapped.
     */
    public interface OnBtnClickListener {
        void onClick(int type, int position);
    }

}
