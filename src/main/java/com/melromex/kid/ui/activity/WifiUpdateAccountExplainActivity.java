/*
 * Shows the screen that explains a Wi-Fi plan upgrade and starts its payment. The upgrade price
 * arrives as JSON in the "data" intent extra and is parsed into a PriceResp. That price and the
 * current plan held by MyApplication fill the text views. Tapping the pay row calls updateVip
 * directly when the price string is "0"; otherwise it requests a payment order with payNewNew and
 * passes the order to the WeChat SDK. The activity is registered with EventBus from onCreate to
 * onDestroy, and any PayStatusEvent closes it.
 */
package com.melromex.kid.ui.activity;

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

public class WifiUpdateAccountExplainActivity extends BaseActivity {
    private TextView tvText1;
    private TextView tvText2;
    private TextView tvText3;
    private TextView btnPay;
    private TextView tvSubPrice;
    /**
     * Parsed once in initView. It is then read by onPayClick, pay, update and startWechatPay,
     * which all run only after setup.
     */
    private PriceResp priceResp;
    private LinearLayout llPay;
    /**
     * Time in milliseconds of the last accepted pay attempt. The failure paths reset it to 0 so
     * the next tap goes through at once.
     */
    private long lastClickTime = 0L;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged instead of propagated, and the remaining setup
        // steps in the block are skipped.
        try {
            super.onCreate(savedInstanceState);
            /** 初始化顶部Title区 */
            initMainBar(0, true);
            setContentView(R.layout.activity_update_account_explain);
            ButterKnife.bind(this);
            setToolbarTitle("支付说明");
            setRootViewFitsSystemWindows(this);
            // Registration is needed for PayStatus to receive events; it is paired with the
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
            //设置返回键
            setBackButton();
            initView();
            initListener();
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    private void initListener() {

        llPay.setOnClickListener(this::onPayClick);
    }

    private void initView() {
        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvText3 = findViewById(R.id.tvText3);
        btnPay = findViewById(R.id.btnPay);
        tvSubPrice = findViewById(R.id.tvSubPrice);
        llPay = findViewById(R.id.llPay);
        priceResp = new Gson().fromJson(getIntent().getStringExtra("data"), PriceResp.class);
        // The current plan supplies the old speed, the expiry time and the remaining balance that
        // is shown as a deduction.
        UserWifiInfo userWifiInfo = MyApplication.getMyApplication().getUserWifiInfo();
        tvText1.setText("原套餐" + userWifiInfo.netSpeed + "升级至" + priceResp.getDownlimit() + "Mbps");
        tvText2.setText(TimeUtils.getDate(userWifiInfo.viptime));
        tvText3.setText("原套餐剩余金额" + userWifiInfo.remainingPrice + "元用于升级支付抵扣");
        btnPay.setText("实付金额:￥" + priceResp.getPriPrice());
        tvSubPrice.setText("（原套餐剩余抵扣：-¥" + userWifiInfo.remainingPrice + "）");
    }

    private void pay() {
        // Taps less than 5 s apart are dropped. For example, a tap at 10000 ms is accepted, one at
        // 13000 ms gives 3000 < 5000 and is ignored, and one at 15000 ms passes.
        if(System.currentTimeMillis()-lastClickTime < 5000){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Stays null unless the price carries a discount. Long.valueOf throws on non-numeric text,
        // and the catch below logs that.
        Long activityId = null;
        try {
            if(priceResp.getVipfeeDiscountVo() != null) {
                activityId = Long.valueOf(priceResp.getVipfeeDiscountVo().getActivityId());
            }
            // The loading dialog opens on subscribe and closes through doFinally on both success
            // and error. RxLife ties the subscription to this activity, and a returned order goes
            // to startWechatPayOnUiThread.
            NetServer.getInstance().payNewNew(priceResp.getId(), SharedPreUtil.getString("phone"),
                    activityId, 1)
                    .doOnSubscribe(this::showPayLoading)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::startWechatPayOnUiThread, this::showPayError);
            // The analytics event is sent right after subscribing, before the order result is
            // known.
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", priceResp.getPriPrice());
            map.put("Um_Key_ContractDays", priceResp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(getApplicationContext(), "Um_Key_BuyMerber", map);
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    private void showPayLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }
    private void showPayError(Throwable throwable) throws Throwable {
        try {
            // Clearing the throttle lets the user retry immediately after a failed order request.
            lastClickTime = 0L;
            // A ParseException's message is shown as it is; every other error gets the generic
            // network message.
            if(throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            }else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e) {
            LogUtils.e(e);
        }
    }
    private void startWechatPayOnUiThread(PayEntity payEntity) throws Throwable {
        // The SDK call and the toast are posted to the UI thread.
        runOnUiThread(() -> startWechatPay(payEntity));
    }

    private void startWechatPay(PayEntity payEntity) {
        IWXAPI iwxapi;
        try {
            iwxapi= WXAPIFactory.createWXAPI(this, payEntity.getAppId());
            // The request is sent only when WeChat is installed; otherwise the throttle is cleared
            // and a toast is shown.
            if(iwxapi.isWXAppInstalled()) {
                iwxapi.registerApp(payEntity.getAppId());
                PayReq request = new PayReq();
                request.appId = payEntity.getAppId();
                request.partnerId = payEntity.getPartnerId();
                request.prepayId= payEntity.getPrepayId();
                // The fixed package value that WeChat app payment expects.
                request.packageValue = "Sign=WXPay";
                request.nonceStr= payEntity.getNonceStr();
                request.timeStamp= payEntity.getTimeStamp();
                request.sign= payEntity.getSign();
                iwxapi.sendReq(request);
                // The price and pay type are saved only after the request has been handed to
                // WeChat.
                SharedPreUtil.setValue(this,"PriPrice",priceResp.getPriPrice());
                SharedPreUtil.setStringValue(this,"payType","wifi");
            }else{
                lastClickTime = 0L;
                showToast("未安装微信，无法进行支付");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(PayStatusEvent error){
        finish();
    }

    /**
     * Free-upgrade path: unlike pay, it has no throttle and no loading dialog.
     */
    private void update() {
        try{
            NetServer.getInstance().updateVip(MyApplication.getMyApplication().getUserWifiInfo().phone, priceResp.getId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onUpdateVipSuccess, this::showUpdateError);
        }catch (Exception e){
            LogUtils.e(e);
        }

    }
    /**
     * The response string is ignored; success alone triggers the toast and finish.
     */
    private void onUpdateVipSuccess(String string) throws Throwable {
        runOnUiThread(() -> {
            onUpgradeSuccess();
        });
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
     * Uses the same message choice as showPayError but does not touch lastClickTime.
     */
    private void showUpdateError(Throwable throwable) throws Throwable {
        try {
            if(throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            }else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onPayClick(View view) {
        // Exact string comparison, so only "0" takes the free path; for example "0.00" still goes
        // through pay.
        if(priceResp.getPriPrice().equals("0")) {
            update();
        }else {
            pay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
