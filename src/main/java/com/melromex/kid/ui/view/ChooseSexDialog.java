/*
 * Bottom-anchored dialog that lets the user pick boy or girl and reports the choice through its
 * own OnClickListener. Every constructor runs initView, which inflates the layout, wires the click
 * handlers and sizes the window to the full display width. Tapping a picture updates the stored
 * sex code and swaps the check mark and text colours. Tapping next hands the code to the listener
 * and dismisses, while cancel only dismisses.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;

public class ChooseSexDialog extends Dialog {
    private RoundImageView reBoy, reGirl;
    private ImageView ivAddKidCheck1, ivAddKidCheck2;
    private TextView tvBoy, tvGirl, tvCal, tvNext;
    private Context context;
    /**
     * Code reported on next: 1 for boy, 0 for girl. It stays 1 if the user presses next without
     * tapping either picture.
     */
    private int sex = 1;
    public OnClickListener onClickListener;

    public ChooseSexDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        this.initView(context);
    }

    public ChooseSexDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    /**
     * initView forces cancelable to true, so the caller's flag is applied again afterwards;
     * reversing the two calls would discard it.
     */
    public ChooseSexDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
        this.setCancelable(cancelable);
    }

    private void initListener() {
        // Each picture handler shows its own check mark and hides the other. It gives the chosen
        // label text_color_1 and the other text_color_3, so only one option looks selected at a
        // time.
        reBoy.setOnClickListener(view -> {
            sex = 1;
            ivAddKidCheck1.setVisibility(View.VISIBLE);
            ivAddKidCheck2.setVisibility(View.GONE);
            tvBoy.setTextColor(context.getResources().getColor(R.color.text_color_1));
            tvGirl.setTextColor(context.getResources().getColor(R.color.text_color_3));
        });

        reGirl.setOnClickListener(view -> {
            sex = 0;
            ivAddKidCheck1.setVisibility(View.GONE);
            ivAddKidCheck2.setVisibility(View.VISIBLE);
            tvBoy.setTextColor(context.getResources().getColor(R.color.text_color_3));
            tvGirl.setTextColor(context.getResources().getColor(R.color.text_color_1));
        });

        tvCal.setOnClickListener(view -> {
            this.dismiss();
        });
        // The listener is optional; when none is set the dialog still closes and the chosen value
        // is dropped.
        tvNext.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(sex);
            }
            this.dismiss();
        });
    }

    /**
     * Stores context first because the click handlers and setWidth read it later.
     */
    public void initView(Context context) {
        this.context = context;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_sex, null);
        reBoy = (RoundImageView) view.findViewById(R.id.reBoy);
        reGirl = (RoundImageView) view.findViewById(R.id.reGirl);
        ivAddKidCheck1 = (ImageView) view.findViewById(R.id.ivAddKidCheck1);
        ivAddKidCheck2 = (ImageView) view.findViewById(R.id.ivAddKidCheck2);
        tvBoy = (TextView) view.findViewById(R.id.tvBoy);
        tvGirl = (TextView) view.findViewById(R.id.tvGirl);
        tvCal = (TextView) view.findViewById(R.id.tvCal);
        tvNext = (TextView) view.findViewById(R.id.tvNext);
        initListener();
        reBoy.setBorderWidth(1);
        reBoy.setBorderColor(context.getResources().getColor(R.color.app_color_line));
        reGirl.setBorderWidth(1);
        reGirl.setBorderColor(context.getResources().getColor(R.color.app_color_line));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        setContentView(view);
        setWidth(1f);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * The context must be an Activity, since it is cast to one to read the display size. The
     * fraction multiplies the display width: on a 1080-pixel display, 1f gives 1080 and 0.5f gives
     * 540. Height wraps the content and the window sits at the bottom edge.
     */
    public void setWidth(float width) {
        Window window = getWindow();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * width);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public interface OnClickListener {
        void onClick(int type);
    }

    public void showM() {
        show();
    }
}
