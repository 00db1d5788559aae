/*
 * Shows the outcome of a payment returned through the Tencent open SDK. onCreate and onNewIntent
 * pass the incoming intent to the SDK, which calls onResp. For responses of type 5, onResp stores
 * the error code and schedules message 100 on a main-looper handler one second later. The handler
 * then posts the code as a sticky PayResultEvent and fills the result views from it. The handler
 * reaches the activity only through a weak reference and does nothing once the activity is gone or
 * finishing.
 */
package com.melromex.kid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.eventbus.PayResultEvent;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created and registered in onCreate, and onNewIntent relies on that having happened first.
     */
    IWXAPI wxApi;


    private ImageView statusImage;

    private TextView statusText, tipText;
    private TextView backView;

    /**
     * Starting value only: message 100 is scheduled just after onResp overwrites this field, so
     * the handler never reads the initial value.
     */
    private int payErrCode = -100;


    private void initView() {
        statusText = findViewById(R.id.tvPayStatus);
        tipText = findViewById(R.id.tvPayTip);
        backView = findViewById(R.id.tvBack);
        statusImage = findViewById(R.id.ivPayStatus);
        backView.setOnClickListener(v -> finish());
        // The stored pay type picks the back button's background: "kid" gets one selector, and any
        // other value gets the blue one.
        String type = SharedPreUtil.getString("payType");
        switch (type) {
            case "kid":
                backView.setBackground(getResources().getDrawable(R.drawable.selector_sumbit_btn_bg, null));
                break;
            default:
                backView.setBackground(getResources().getDrawable(R.drawable.selector_sumbit_btn_bg_blue, null));
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.pay_result);
        setToolbarTitle(getString(R.string.wxpayentryactivity_text_001));
        setRootViewFitsSystemWindows(this);
        setBackButton();
        initView();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Handing the launch intent to the SDK is what leads to onResp being called with the
        // payment result.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a delayed result from being handled after the activity
        // is destroyed.
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, which is then dispatched the
        // same way as in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) {
            payErrCode = baseResp.errCode;
            // Restarting the delay collapses bursts into one message. Responses at 0 ms and 300 ms
            // give a single message at 1300 ms, carrying the second code.
            if (resultHandler.hasMessages(100)) {
                resultHandler.removeMessages(100);
            }
            resultHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }


    /**
     * Built as a field initializer, so it already exists before onCreate can lead to onResp.
     */
    private final PayResultHandler resultHandler = new PayResultHandler(this);

    private static class PayResultHandler extends Handler {

        private final WeakReference activityRef;

        PayResultHandler(WXPayEntryActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WXPayEntryActivity activity = (WXPayEntryActivity) activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                if (msg.what == 100) {
                    // Sticky posting keeps the event for subscribers that register later, even
                    // after this page has closed.
                    EventBus.getDefault().postSticky(new PayResultEvent(String.valueOf(activity.payErrCode)));
                    activity.backView.setVisibility(View.VISIBLE);

                    // A code of 0 shows the success image and hides the tip. A code of -2, and any
                    // other code, shows the tip, each with its own image and text.
                    switch (activity.payErrCode) {
                        case 0:
                            activity.statusImage.setImageResource(R.mipmap.icon_reset_success);
                            activity.statusText.setText(activity.getString(R.string.item_mine_test_ok_text_002));
                            activity.tipText.setVisibility(View.GONE);
                            break;
                        case -2:
                            activity.statusImage.setImageResource(R.mipmap.icon_reset_tip);
                            activity.statusText.setText(activity.getString(R.string.vipcenteractivity_cancel_text_001));
                            activity.tipText.setVisibility(View.VISIBLE);
                            break;
                        default:
                            activity.statusImage.setImageResource(R.mipmap.icon_pay_fail);
                            activity.statusText.setText(activity.getString(R.string.vipcenteractivity_fail_text_001));
                            activity.tipText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
