/*
 * Shows a trial-membership prompt whose text is built from the current user's trial allowance,
 * held by the application object. initView wires the close icon to just dismiss and the confirm
 * button to dismiss and then call the registered listener. showDialog reads the allowance, fills
 * the message, restyles the confirm button by whether trials remain, and shows the dialog.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.utils.LogUtils;

/**
 * 试用会员弹窗
 */
public class TrialMemberDialog extends Dialog {
    private TextView tvMsg;
    private TextView tvConfirm;
    /**
     * Optional; when null the confirm button only dismisses.
     */
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onConfirm();
    }

    public TrialMemberDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public TrialMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public TrialMemberDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_trial, null);
            tvMsg = view.findViewById(R.id.tvMsg);
            tvConfirm = view.findViewById(R.id.tvConfirm);
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, so the listener runs with the dialog already
                    // closing.
                    dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onConfirm();
                    }
                }
            });
            setContentView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Reads userExpVo at each call, so the message always reflects the latest stored allowance;
     * any exception, such as a null userExpVo, is printed and the dialog is not shown.
     */
    public void showDialog() {
        try {
            UserWifiInfo.UserExpVo userExpVo = MyApplication.getMyApplication().getUserWifiInfo().userExpVo;
            // times is the remaining trial count for today and everyTime the minutes per trial, so
            // times 3 and everyTime 30 yields "3次" and "30分钟" in the text.
            String msg = "您的账号今日可试用" + userExpVo.times +
                    "次\n试用网速：100Mbps\n试用时长：" + userExpVo.everyTime +
                    "分钟\n试用结束：断线重新认证";
            tvMsg.setText(msg);
            // Zero or fewer trials switches to the gray style and other label, but the confirm
            // click still calls onConfirm, so the listener must check the count itself.
            if (userExpVo.times <= 0) {
                tvConfirm.setText(getContext().getString(R.string.trialmemberdialog_text_003));
                tvConfirm.setBackground(getContext().getDrawable(R.drawable.shape_bt_gray));
            } else {
                tvConfirm.setText(getContext().getString(R.string.dialog_trial_connect_text_001));
                tvConfirm.setBackground(getContext().getDrawable(R.drawable.selector_sumbit_btn_bg));
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
