/*
 * Shows a modal tip dialog whose title and message come from a PriceResp and which offers a
 * continue action and a pay action. Both constructors inflate the same layout through initView,
 * which wires the two buttons and sizes the window to 80% of the screen width. Callers register
 * callbacks with setOnClickListener and setmOnPayListener, then call showM to fill the text and
 * display the dialog. Each button fires its callback, if one is set, and then dismisses.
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
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.PriceResp;

public class ExpTipDialog extends Dialog {

    private OnClickListener mOnClickListener;


    private OnPayListener mOnPayListener;


    private TextView tvMainTitle;
    private TextView tvMsg;
    private TextView tvClose;


    /**
     * Uses the toolDialog style; the context must be an Activity because initView calls setWidth,
     * which casts it.
     */
    public ExpTipDialog(Context context) {

        super(context, R.style.toolDialog);

        initView(context);
    }

    public ExpTipDialog(Context context, int theme) {

        super(context, theme);

        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exp_tip, null);
        TextView tvContinue = (TextView) view.findViewById(R.id.tvContinue);
        TextView tvExp = (TextView) view.findViewById(R.id.tvExp);
        tvMainTitle = (TextView) view.findViewById(R.id.tvMainTitle);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // The callback runs before dismiss, so it still sees the dialog open; with no listener
        // set, the button just closes the dialog.
        tvContinue.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();

        });

        tvExp.setOnClickListener(v -> {
            if (mOnPayListener != null) {
                mOnPayListener.pay();
            }
            dismiss();

        });

        setWidth(0.8f, context);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Width is the default display width in pixels times wscale, truncated to int, so a 1080 px
     * display at 0.8 gives 864; height wraps the content.
     */
    public void setWidth(float wscale, Context mContext) {
        Window window = this.getWindow();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * wscale);
        window.setAttributes(p);
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setmOnPayListener(OnPayListener mOnPayListener) {
        this.mOnPayListener = mOnPayListener;
    }

    public interface OnPayListener {
        void pay();
    }


    /**
     * The text is set before show, so the dialog appears with the response's title and subtitle
     * already in place.
     */
    public void showM(PriceResp priceResp) {
        tvMainTitle.setText(priceResp.getMainTitle());
        tvMsg.setText(priceResp.getSubTitle());
        show();
    }
}
