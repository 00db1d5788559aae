/*
 * Success notice dialog whose single button closes it; show(double) can swap the title background
 * image before opening.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class ClockSuccessDialog extends Dialog {
    public TextView tvTipTitle;

    public ClockSuccessDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ClockSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        // If inflation or view lookup throws, the error is logged, the dialog is left without
        // content and tvTipTitle stays null.
        try {
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_clock_seccess, null);
            tvTipTitle = contentView.findViewById(R.id.tvTipTitle);
            TextView subBt = (TextView) contentView.findViewById(R.id.btSumbit);

            subBt.setOnClickListener(v -> dismiss());

            setContentView(contentView);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Only a point of exactly 0.5 swaps in the alternative title background; any other value keeps
     * the background from the layout.
     */
    public void show(double point) {
        if (point == 0.5) {
            tvTipTitle.setBackgroundResource(R.mipmap.icon_clock_point_1);
        }
        showM();
    }

    public void showM() {
        show();
    }
}
