/*
 * Non-cancelable dialog with a ten-second countdown on tvClock, driven by a main-looper Handler
 * that posts message 100 once per second. While counting, tvClock is disabled and shows the
 * seconds left and the refresh button is hidden. At zero tvClock gets a string resource text,
 * becomes enabled, and refresh appears. Each button calls its listener, if set, and then
 * dismisses; showM restarts the countdown.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

public class PositionTimeDialog extends Dialog {

    /**
     * Seconds left; showM resets it to 10 and each tick lowers it by one.
     */
    private int time = 10;
    private TextView tvClock;
    private TextView tvRefresh;
    private OnClickListener mOnClickListener;
    private OnRefreshListener mOnRefreshListener;

    public interface OnClickListener {
        void onClick();
    }

    public PositionTimeDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_position_time, null);

        tvClock = (TextView) view.findViewById(R.id.tvClock);
        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);

        setContentView(view);
        // Neither the back key nor an outside touch closes the dialog, leaving the two buttons as
        // the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Sets the width to 80% of the screen, which requires an Activity context.
        setWidth(0.8f, context);

        // tvClock is disabled during the countdown, so this can only fire once the count reaches
        // zero.
        tvClock.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });

        tvRefresh.setOnClickListener(v -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.refresh();
            }
            dismiss();
        });
    }

    public PositionTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setmOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void refresh();
    }

    public boolean isShow() {
        return isShowing();
    }

    @SuppressLint("SetTextI18n")
    public void showM() {
        tvClock.setText("10s");
        tvClock.setEnabled(false);
        tvRefresh.setVisibility(View.GONE);
        time = 10;
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        // The first tick arrives after one second.
        handler.sendEmptyMessageDelayed(100, 1000);
        show();
    }

    public void setWidth(float widthRatio, Context context) {
        //大小根据项目中填写
        Window dialogWindow = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Display width in pixels times the ratio, e.g. 1080 at 0.8 gives 864.
        p.width = (int) (d.getWidth() * widthRatio);
        dialogWindow.setAttributes(p);
    }

    /**
     * Tied to the main looper, so the text changes run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100:
                        // From 10, ten ticks reach 0; at that point no further message is posted
                        // and the countdown stops.
                        time--;
                        if (time <= 0) {
                            tvClock.setText(getContext().getString(R.string.dialog_position_time_text_002));
                            tvClock.setEnabled(true);
                            tvRefresh.setVisibility(View.VISIBLE);
                        } else {
                            tvClock.setText(time + "s");
                            // Only one pending tick is kept, so the countdown cannot speed up.
                            if (handler.hasMessages(100)) {
                                handler.removeMessages(100);
                            }
                            handler.sendEmptyMessageDelayed(100, 1000);
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
