/*
 * Shows a screen where the user picks a speed tier tab and then a package inside it, pays for that
 * package through the WeChat SDK, and also browses an auto-advancing ad strip and a Q&A list.
 * onCreate builds the adapters in initData over shared lists, and each onResume calls getData,
 * whose two requests refill those lists in place on the UI thread. Tapping a package records
 * selectId, mPriceResp and activityId, then either calls pay() or opens an explanation screen.
 * pay() requests a prepay order whose result feeds startWeChatPay, while the main-thread handler
 * advances the ad carousel with message 100.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.NewPriceResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.WifiPayListActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.adapter.AdAdapter;
import app.main.ui.list.adapter.PriceAdapter;
import app.adapter.VipQaAdapter;
import app.adapter.TabAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.exception.ParseException;

public class WifiUpdateAccountActivity extends BaseActivity {

    @BindView(R.id.action_right_tv)
    public TextView action_right_tv;

    @BindView(R.id.mRecyclerViewUpdate)
    public RecyclerView mRecyclerViewUpdate;

    @BindView(R.id.mRecyclerViewAd)
    public RecyclerView mRecyclerViewAd;

    @BindView(R.id.mRecyclerViewQA)
    public RecyclerView mRecyclerViewQA;

    // 适配器
    private PriceAdapter updateAccountAdapter;

    private AdAdapter adAdapter;

    private VipQaAdapter qaAdapter;

    private TabAdapter tabAdapter;

    private List<PriceResp> mList = new ArrayList<>();
    private PriceResp mPriceResp; // 用户选中的套餐

    private int selectId = -1; // 用户选中的套餐id，用于支付
    private Long activityId = null; // 所选套餐的活动id，不使用活动则为null

    private UserWifiInfo userInfo;

    /**
     * Packages of the currently selected tier, and the same list instance that PriceAdapter was
     * built with, so it is cleared and refilled rather than reassigned; a new list object would
     * leave the adapter showing stale data.
     */
    private List<PriceResp> priceResps = new ArrayList<>();
    private List<UpdateVipInfo.VipQuestions> QAList = new ArrayList<>();
    private List<UpdateVipInfo.VipAds> adList = new ArrayList<>();
    private List<String> mTab = new ArrayList<>();
    private String[] mString = {"100M", "50M", "30M"};

    private TextView allowBuyTip;
    private RecyclerView mRecyclerViewTab;

    /**
     * One entry per speed tab, in the same order as mTab, so a tab position indexes straight into
     * this list.
     */
    private List<NewPriceResp> newPriceResps = new ArrayList<>();

    /**
     * 所选套餐的下行限速与当前相同为0，否则为1。
     */
    private int type = 0;

    /**
     * Time of the last accepted pay() call; it is reset to 0 when the order request fails or
     * WeChat is missing, so an immediate retry is not blocked by the 5s guard.
     */
    private long lastClickTime = 0L;

    // 轮播广告当前位置，每5s滚动到下一项
    private int index = 0;
    /**
     * Bound to the main looper so scrollToPosition runs on the UI thread; every pending message is
     * dropped in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 100) {
                    // Wraps to the first ad after the last, e.g. with 3 ads index goes 0, 1, 2, 0.
                    if (index == (adList.size() - 1)) {
                        index = 0;
                    } else {
                        index += 1;
                    }
                    mRecyclerViewAd.scrollToPosition(index);
                    // Removing any queued tick before re-posting keeps at most one message 100
                    // pending, so the carousel never speeds up from stacked timers.
                    if (handler.hasMessages(100)) {
                        handler.removeMessages(100);
                    }
                    handler.sendEmptyMessageDelayed(100, 5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_update_account);
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);

        setToolbarTitle("套餐说明");

        setBackButton();
        initListener();
        initData();

    }

    @Override
    public void onDestroy() {
        // Clears pending carousel ticks so the handler does not scroll views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the return from the explanation or payment screens,
        // so prices, tabs and the allowBuy state stay current.
        getData();
    }

    private void initListener() {

    }

    private void getData() {

        //套餐模板
        String gwId = SharedPreUtil.getString("gwid");

        // When no gateway id is stored, the one from the school in the cached user info is used
        // instead.
        if (gwId.equals("")) {
            gwId = MyApplication.getMyApplication().getUserWifiInfo().school.gwid;
        }

        NetServer.getInstance().newVipTemplate(gwId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(this::updatePriceListOnUiThread, this::handlePriceError);

        String accountType = "";
        // Only accountType 2 sends "myapply"; every other account type sends an empty string.
        if (MyApplication.getMyApplication().getUserWifiInfo().accountType == 2) {
            accountType = "myapply";
        }
        //广告/问题列表
        NetServer.getInstance().vipInfo("vipRights,vipAds,vipQuestions", accountType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(this::updateVipInfoOnUiThread, this::handleVipInfoError);
    }

    /**
     * Posts to the UI thread before touching adapters and views.
     */
    private void updatePriceListOnUiThread(List<NewPriceResp> list) throws Throwable {
        runOnUiThread(() -> updatePriceList(list));
    }

    /**
     * Rebuilds tabs from every tier but shows only the first tier's packages, matching the tab
     * selection reset to 0 below. If that tier has allowBuy other than 1, the package list stays
     * empty and the tip shows the current VIP expiry date. An empty response leaves both lists
     * empty and the tip unchanged.
     */
    private void updatePriceList(@NonNull List<NewPriceResp> list) {
        try {
            newPriceResps.clear();
            newPriceResps.addAll(list);
            priceResps.clear();
            mTab.clear();
            if (list.size() > 0) {
                if (list.get(0).allowBuy == 1) {
                    priceResps.addAll(list.get(0).vipfeeTemlateVos);
                    allowBuyTip.setVisibility(View.GONE);
                } else {
                    allowBuyTip.setText("您当前使用的套餐不支持降速，\n" + "请在" + TimeUtils.getDate(MyApplication.getMyApplication().getUserWifiInfo().viptime) + "到期后再重新选择购买套餐.");
                    allowBuyTip.setVisibility(View.VISIBLE);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                mTab.add(list.get(i).netSpeedText);
            }
            // The previous selection may not exist in the new data, so it is cleared and pay()
            // will ask the user to choose again.
            selectId = -1;
            tabAdapter.setSelectedPosition(0);
            tabAdapter.notifyDataSetChanged();
            updateAccountAdapter.setSelectedPosition(-1);
            updateAccountAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A ParseException shows its own message; any other error shows a generic network message.
     */
    private void handlePriceError(Throwable e) throws Throwable {
        try {
            if (e instanceof ParseException) {
                showWifiDialog(e.getMessage());
            } else {
                showWifiDialog("网络异常，请稍后再试");
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void updateVipInfoOnUiThread(UpdateVipInfo info) throws Throwable {
        runOnUiThread(() -> updateVipInfo(info));
    }

    private void updateVipInfo(UpdateVipInfo info) {
        try {
            QAList.clear();
            QAList.addAll(info.getVipQuestions());
            qaAdapter.notifyDataSetChanged();
            adList.clear();
            adList.addAll(info.getVipAds());
            adAdapter.notifyDataSetChanged();
            // 5s后自动跳转到轮播图的下个item
            if (adList.size() > 1) {
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                handler.sendEmptyMessageDelayed(100, 5000);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handleVipInfoError(Throwable e) throws Throwable {
        try {
            if (e instanceof ParseException) {
                showWifiDialog(e.getMessage());
            } else {
                showWifiDialog("网络异常，请稍后再试");
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Opens the payment records list; the View parameter lets this serve as the right action's
     * click listener.
     */
    private void openPayList(View view) {
        Intent intent = new Intent(WifiUpdateAccountActivity.this, WifiPayListActivity.class);
        startActivity(intent);
    }

    private void openAdWebView(UpdateVipInfo.VipAds ads) {
        // Ads without a URL ignore taps.
        if (!TextUtils.isEmpty(ads.adUrl)) {
            Intent intent = new Intent(this, WifiNewWebviewActivity.class);
            intent.putExtra("url", ads.adUrl);
            startActivity(intent);
        }
    }

    /**
     * Must run before getData, since the response callbacks use the adapters and allowBuyTip;
     * onCreate calling it before onResume guarantees this.
     */
    private void initData() {
        userInfo = MyApplication.getMyApplication().getUserWifiInfo();
        action_right_tv.setText("记录明细");
        action_right_tv.setOnClickListener(this::openPayList);
        //升级套餐列表
        mRecyclerViewUpdate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewUpdate.setNestedScrollingEnabled(false);
        // type is 0 when the package's download limit equals the user's current one, and 1
        // otherwise, e.g. user downlimit 50.0 with package "100" gives 1. Users with viplv value 1
        // who change speed go to the explanation screen with the package as JSON; everyone else
        // goes straight to pay().
        updateAccountAdapter = new PriceAdapter(this, priceResps, (resp, position) -> {
            if (resp.getVipfeeDiscountVo() != null) {
                if (userInfo.downlimit == Double.parseDouble(resp.getDownlimit())) {
                    type = 0;
                } else {
                    type = 1;
                }
            } else {
                if (userInfo.downlimit == Double.parseDouble(resp.getDownlimit())) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
            selectId = resp.getId();
            mPriceResp = resp;
            if (resp.getVipfeeDiscountVo() != null) {
                activityId = resp.getVipfeeDiscountVo().getActivityId();
            }
            if (userInfo.viplv.value == 1) {
                if (type == 0) {
                    //点击直接支付
                    pay();
                } else {
                    Intent explainIntent = new Intent(WifiUpdateAccountActivity.this, WifiUpdateAccountExplainActivity.class);
                    explainIntent.putExtra("data", new Gson().toJson(resp));
                    startActivity(explainIntent);
                }
            } else {
                //点击直接支付
                pay();
            }
        });
        updateAccountAdapter.setEnabled(true);
        mRecyclerViewUpdate.setAdapter(updateAccountAdapter);

        //轮播广告
        mRecyclerViewAd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            // Blocks user swipes so only the handler's scrollToPosition moves the carousel.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecyclerViewAd.setNestedScrollingEnabled(false);
        adAdapter = new AdAdapter(this, adList);
        adAdapter.setOnItemClickListener(this::openAdWebView);
        mRecyclerViewAd.setAdapter(adAdapter);

        mRecyclerViewQA.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewQA.setNestedScrollingEnabled(false);
        qaAdapter = new VipQaAdapter(this, QAList);
        mRecyclerViewQA.setAdapter(qaAdapter);
        allowBuyTip = findViewById(R.id.allowBuyTip);
        mRecyclerViewTab = findViewById(R.id.mRecyclerViewTab);
        // Tab taps swap the package list to that tier under the same allowBuy rule used in
        // updatePriceList and clear the package selection.
        tabAdapter = new TabAdapter(mTab, position -> {
            priceResps.clear();
            if (newPriceResps.get(position).allowBuy == 1) {
                priceResps.addAll(newPriceResps.get(position).vipfeeTemlateVos);
                allowBuyTip.setVisibility(View.GONE);
            } else {
                allowBuyTip.setText("您当前使用的套餐不支持降速，\n" + "请在" + TimeUtils.getDate(MyApplication.getMyApplication().getUserWifiInfo().viptime) + "到期后再重新选择购买套餐.");
                allowBuyTip.setVisibility(View.VISIBLE);
            }
            selectId = -1;
            updateAccountAdapter.setSelectedPosition(-1);
            updateAccountAdapter.notifyDataSetChanged();
        });
        mRecyclerViewTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTab.setNestedScrollingEnabled(false);
        mRecyclerViewTab.setAdapter(tabAdapter);
    }

    /**
     * Debounces purchases to one per 5s, e.g. with the last accepted call at 1000 ms, a call at
     * 4000 ms is ignored (3000 < 5000) and one at 7000 ms goes through.
     */
    private void pay() {
        long currentTimeMillis = System.currentTimeMillis();
        // 5s内无法重复点击立即购买按钮
        if (currentTimeMillis - lastClickTime < 5000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        try {
            // With no packages loaded this only triggers a refetch; it does not wait, so the
            // selection check below still runs.
            if (priceResps.size() == 0) {
                getData();
            }
            if (selectId == -1) {
                showDialogMain("请选择购买套餐");
                return;
            }
            // Sends the chosen package id, the stored phone, the activity id and 0. The loading
            // dialog appears on subscribe and is dismissed in doFinally after either success or
            // error, and RxLife ties the request to this activity's lifecycle.
            NetServer.getInstance().payNewNew(selectId, SharedPreUtil.getString("phone"), activityId, 0)
                    .doOnSubscribe(this::showPayLoading)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                    .subscribe(this::startWeChatPayOnUiThread, this::handlePayError);

            //自定义事件--购买套餐
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", mPriceResp.getPriPrice());
            map.put("Um_Key_ContractDays", mPriceResp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(getApplicationContext(), "Um_Key_BuyMerber", map);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void showPayLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * Resetting the debounce lets the user retry at once after a failed order request.
     */
    private void handlePayError(Throwable e) throws Throwable {
        try {
            lastClickTime = 0;
            if (e instanceof ParseException) {
                showWifiDialog(e.getMessage());
            } else {
                showWifiDialog("网络异常，请稍后再试");
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void startWeChatPayOnUiThread(PayEntity entity) throws Throwable {
        runOnUiThread(() -> startWeChatPay(entity));
    }

    /**
     * Builds a PayReq from the server's prepay fields with the fixed package value "Sign=WXPay",
     * and only when WeChat is installed. After sending it, the price and the payment type "wifi"
     * are saved to shared preferences.
     */
    private void startWeChatPay(PayEntity entity) {
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, entity.getAppId());
            if (msgApi.isWXAppInstalled()) {
                msgApi.registerApp(entity.getAppId());
                PayReq request = new PayReq();
                request.appId = entity.getAppId();
                request.partnerId = entity.getPartnerId();
                request.prepayId = entity.getPrepayId();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = entity.getNonceStr();
                request.timeStamp = entity.getTimeStamp();
                request.sign = entity.getSign();
                msgApi.sendReq(request);
                SharedPreUtil.setValue(this, "PriPrice", mPriceResp.getPriPrice());

                SharedPreUtil.setStringValue(this, "payType", "wifi");
            } else {
                lastClickTime = 0;
                showToast("未安装微信，无法进行支付");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
