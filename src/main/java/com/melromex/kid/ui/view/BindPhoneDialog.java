/*
 * Lets the user bind a phone number. The user first requests a verification code, which starts a
 * 60-second resend countdown, and then submits the phone and the code to the server. The wrapped
 * Dialog cannot be closed by back or by an outside touch, only by the close icon or a successful
 * bind. It must be opened with show(BaseActivity), because every toast, drawable lookup and
 * request lifecycle goes through that activity, and the constructor needs an Activity context to
 * size the window. The listener is called only after the server accepts the binding.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

@SuppressLint("InflateParams")
public class BindPhoneDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private TextView btSumbit,tvReGet;
    private OnClickListener onClickListener;
    private EditText etPhone, etCode;
    /**
     * Holds the running resend countdown, if any, so that closing or a successful bind can cancel
     * it.
     */
    private CountDownTimer timer;
    private BaseActivity activity;
    private ImageView ivClose;

    public BindPhoneDialog(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, phone not exactly 11
     * characters, then empty code. Each failure shows its own toast.
     */
    private void bindPhone() {
        try {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                activity.showToast(mContext.getString(R.string.studyloginactivity_text_001));
                return;
            }
            if (etPhone.getText().toString().length() != 11) {
                activity.showToast(mContext.getString(R.string.studyloginactivity_text_002));
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                activity.showToast(mContext.getString(R.string.studyloginactivity_text_003));
                return;
            }
            // Results arrive on the main thread and the subscription is bound to the activity
            // through RxLife, so the callbacks can touch views and show toasts.
            NetServer.getInstance()
                    .bindPhone(etPhone.getText().toString(), etCode.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(activity))
                    .subscribe(result -> {
                        // On success the countdown is cancelled, a toast is shown, the listener is
                        // called and the dialog closes.
                        if (timer != null)
                            timer.cancel();
                        activity.showToast(mContext.getString(R.string.bindphonedialog_ok_text_001));
                        if (onClickListener != null) {
                            onClickListener.click();
                        }
                        dismiss();

                    },error -> {
                        // A ParseException's own message is shown; any other error is reported as
                        // a connection failure.
                        if (error instanceof ParseException){
                            activity.showToast(error.getMessage());
                        }else {
                            activity.showToast(mContext.getString(R.string.studyloginactivity_fail_connect_text_001));
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void downTime() {
        // The resend view is made unclickable so codes cannot be requested again until the
        // countdown ends.
        tvReGet.setClickable(false);
        // Sixty seconds in total, with a tick every second.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down, so 45300 ms left shows "45S".
                tvReGet.setText((millisUntilFinished / 1000) + "S");
                tvReGet.setBackground(activity.getResources().getDrawable( R.drawable.button_cal_bg, null));
            }

            @Override
            public void onFinish() {
                // When time runs out, the view shows its resend label again, becomes clickable and
                // gets the submit background back.
                tvReGet.setText(mContext.getString(R.string.studyloginactivity_text_005));
                tvReGet.setClickable(true);
                tvReGet.setBackground(activity.getResources().getDrawable(R.drawable.button_sub_bg, null));

            }
        }.start();
    }


    /**
     * Runs the same phone checks as bindPhone but has no code check.
     */
    private void getCode() {
        try {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                activity.showToast(mContext.getString(R.string.studyloginactivity_text_001));
                return;
            }
            if (etPhone.getText().toString().length() != 11) {
                activity.showToast(mContext.getString(R.string.studyloginactivity_text_002));
                return;
            }
            NetServer.getInstance().getCode(etPhone.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(activity))
                    .subscribe(resp -> {
                        // Only a response code of 200 starts the countdown. Any other code shows
                        // the server's message, and the view stays clickable.
                        if (resp.getCode() == 200) {
                            downTime();
                            activity.showToast(mContext.getString(R.string.studyloginactivity_ok_text_001));
                        } else {
                            activity.showToast(resp.getMsg());
                        }
                    },throwable -> {
                        if (throwable instanceof ParseException)
                            activity.showToast(throwable.getMessage());
                        else {
                            activity.showToast(mContext.getString(R.string.studyloginactivity_fail_connect_text_001));

                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_phone, null);
        btSumbit = view.findViewById(R.id.btSumbit);
        etPhone = view.findViewById(R.id.etPhone);
        etCode = view.findViewById(R.id.etCode);
        ivClose = view.findViewById(R.id.ivClose);
        tvReGet = view.findViewById(R.id.tvReGet);
        ivClose.setOnClickListener(this);
        btSumbit.setOnClickListener(this);
        tvReGet.setOnClickListener(this);
        dialog = new Dialog(mContext, R.style.toolDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setWidth(0.9f);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Any countdown is cancelled before closing so that its ticks stop updating the view.
        if (i == R.id.ivClose) {
            if (timer != null) {
                timer.cancel();
            }
            dialog.dismiss();
        } else if (i == R.id.tvReGet) {
            getCode();
        } else if (i == R.id.btSumbit) {
            bindPhone();
        }
    }

    public void show(BaseActivity activity) {
        this.activity = activity;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void click();
    }

    /**
     * Width is 90% of the display here, so 0.9 on a 1080-pixel display gives 972 pixels; the
     * height wraps the content.
     */
    public void setWidth(float width) {
        Window window = dialog.getWindow();
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (defaultDisplay.getWidth() * width);
        window.setAttributes(attributes);
    }
}
