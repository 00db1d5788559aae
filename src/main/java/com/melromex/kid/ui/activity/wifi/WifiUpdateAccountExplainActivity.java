/*
 * Shows a plan upgrade screen built from a PriceResp, which is parsed from the JSON "data" intent
 * extra, and from the cached user wifi info, then upgrades the plan when llPay is tapped. A price
 * of "0" calls updateVip directly and finishes on success. Any other price requests a payment
 * order and passes the returned fields to the WeChat Pay SDK. The activity registers with EventBus
 * in onCreate, closes on any PayStatusEvent and unregisters in onDestroy. lastClickTime is shared
 * by pay(), the not-installed branch and the pay error handler to throttle repeat requests.
 */
package com.melromex.kid.ui.activity.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.melromex.kid.eventbus.PayStatusEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 更改套餐
 */
public class WifiUpdateAccountExplainActivity extends BaseActivity {
    private TextView tvText1;
    private TextView tvText2;
    private TextView tvText3;
    private TextView btnPay;
    private TextView tvSubPrice;
    /**
     * Stays null until initView parses it; onPayClick dereferences it, so initListener must run
     * after initView, as onCreate orders them.
     */
    private PriceResp priceResp;
    private LinearLayout llPay;

    /**
     * Time of the last accepted payment attempt in milliseconds; 0 means the next tap is never
     * throttled, which is why failure paths reset it.
     */
    private long lastClickTime = 0;

    private void initListener() {
        llPay.setOnClickListener(this::onPayClick);
    }

    private void onPayClick(View v) {
        // Compares the price text exactly with "0": a zero price upgrades without payment, and any
        // other value opens payment.
        if (priceResp.getPriPrice().equals("0")) {
            update();
        } else {
            pay();
        }
    }

    private void initView() {
        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvText3 = findViewById(R.id.tvText3);
        btnPay = findViewById(R.id.btnPay);
        tvSubPrice = findViewById(R.id.tvSubPrice);
        llPay = findViewById(R.id.llPay);

        priceResp = new Gson().fromJson(getIntent().getStringExtra("data"), PriceResp.class);
        UserWifiInfo userWifiInfo = MyApplication.getMyApplication().getUserWifiInfo();
        tvText1.setText("原套餐" + userWifiInfo.netSpeed + "升级至" + (priceResp.getDownlimit()) + "Mbps");
        tvText2.setText(TimeUtils.getDate(userWifiInfo.viptime));
        tvText3.setText("原套餐剩余金额" + userWifiInfo.remainingPrice + "元用于升级支付抵扣");
        btnPay.setText("实付金额:￥" + priceResp.getPriPrice());
        tvSubPrice.setText("（原套餐剩余抵扣：-¥" + userWifiInfo.remainingPrice + "）");
    }

    private void pay() {
        // 5 秒内不重复发起支付
        if (System.currentTimeMillis() - lastClickTime < 5 * 1000) return;
        lastClickTime = System.currentTimeMillis();
        try {
            // Sent as null when the price carries no discount activity.
            Long activityId = null;
            if (priceResp.getVipfeeDiscountVo() != null) {
                activityId = Long.valueOf(priceResp.getVipfeeDiscountVo().getActivityId());
            }
            // Shows loading on subscribe and dismisses it on success or error; RxLife ties the
            // subscription to this activity so callbacks stop once it is destroyed.
            NetServer.getInstance().payNewNew(priceResp.getId(), SharedPreUtil.getString("phone"), activityId, 1)
                    .doOnSubscribe(this::showPayLoading)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::launchWeChatPayOnUi, this::onPayError);

            // This analytics event is sent once the request is started, not after payment
            // succeeds, so it counts attempts.
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", priceResp.getPriPrice());
            map.put("Um_Key_ContractDays", priceResp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);

            MobclickAgent.onEventObject(getApplicationContext(), "Um_Key_BuyMerber", map);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void update() {
        try {
            NetServer.getInstance().updateVip(MyApplication.getMyApplication().getUserWifiInfo().phone, priceResp.getId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onUpgradeResult, this::onUpgradeError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * The Disposable is ignored; it is only the hook that shows the loading dialog.
     */
    private void showPayLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * Moves the SDK call and any toast onto the main thread, whatever thread emits the result.
     */
    private void launchWeChatPayOnUi(PayEntity payEntity) throws Throwable {
        runOnUiThread(() -> launchWeChatPay(payEntity));
    }

    private void launchWeChatPay(PayEntity payEntity) {
        try {
            //微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(this, payEntity.getAppId());
            // Only registers and sends the pay request when the app is installed.
            if (api.isWXAppInstalled()) {
                api.registerApp(payEntity.getAppId());
                PayReq req = new PayReq();
                //应用的appId
                req.appId = payEntity.getAppId();
                //商户号
                req.partnerId = payEntity.getPartnerId();
                //预付单号
                req.prepayId = payEntity.getPrepayId();
                // Fixed package value that the WeChat Pay SDK takes for app payments.
                req.packageValue = "Sign=WXPay";
                //随机串
                req.nonceStr = payEntity.getNonceStr();
                //时间戳
                req.timeStamp = payEntity.getTimeStamp();
                //签名
                req.sign = payEntity.getSign();
                api.sendReq(req);
                // Records the amount and marks the payment type as wifi only after the request has
                // been handed to the SDK.
                SharedPreUtil.setValue(this, "PriPrice", priceResp.getPriPrice());
                SharedPreUtil.setStringValue(this, "payType", "wifi");
            } else {
                // Clearing the throttle lets the user retry at once instead of waiting 5 seconds.
                lastClickTime = 0;
                showToast("未安装微信，无法进行支付");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Resets the throttle so a failed request can be retried immediately. ParseException messages
     * are shown as they are, and every other error gets a generic network message.
     */
    private void onPayError(Throwable throwable) throws Throwable {
        try {
            lastClickTime = 0;
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The response string is not used; success alone triggers the toast and close.
     */
    private void onUpgradeResult(String s) throws Throwable {
        runOnUiThread(this::onUpgradeSuccess);
    }

    private void onUpgradeSuccess() {
        try {
            showToastMain("升级成功");
            finish();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Same error mapping as onPayError, but with no throttle to reset because update() does not
     * use lastClickTime.
     */
    private void onUpgradeError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Closes the screen for any PayStatusEvent, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(PayStatusEvent event) {
        finish();
    }

    /**
     * The layout is set before ButterKnife binds and before initView looks up views; any exception
     * is logged, so a failed setup leaves the screen open instead of crashing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_update_account_explain);
            ButterKnife.bind(this);
            setToolbarTitle("支付说明");
            setRootViewFitsSystemWindows(this);
            EventBus.getDefault().register(this);
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
