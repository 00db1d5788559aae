/*
 * Shows the signed-in Wi-Fi user's account card, a four-column grid of account menu entries and a
 * tabbed row of plans to buy, and starts a WeChat payment for a chosen plan. onViewCreated binds
 * the views and builds the menu, plan and tab adapters. onResume and pull-to-refresh redraw the
 * card from the app-wide UserWifiInfo, reload the plan groups and recount unread messages. Plan
 * groups are kept in newPriceList, their netSpeedText values become the tab labels in speedTexts,
 * and the selected group's templates are copied into priceList, the list the price adapter shows.
 * Tapping a plan either opens an explanation screen or requests an order and hands the returned
 * fields to the WeChat SDK.
 */
package com.melromex.kid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.NewPriceResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.activity.FeedBackActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.activity.wifi.WifiHomeActivity;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.ui.activity.wifi.WifiLoginActivity;
import com.melromex.kid.ui.activity.wifi.WifiMessageListActivity;
import com.melromex.kid.ui.activity.wifi.WifiNewWebviewActivity;
import com.melromex.kid.ui.activity.wifi.WifiResetPwdActivity;
import com.melromex.kid.ui.activity.wifi.WifiUpdateAccountActivity;
import com.melromex.kid.ui.activity.wifi.WifiUpdateAccountExplainActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.LogoutDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PhoneUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.main.core.ui.adapter.MineMenuAdapter;
import app.main.ui.list.adapter.PriceAdapter;
import app.adapter.TabAdapter;
import app.model.MenuItem;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

/**
 * The adapters hold references to priceList and speedTexts, so those lists are cleared and
 * refilled in place and never reassigned.
 */
public class WifiMineFragment extends BaseFragment {

    public View rootView;

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvSchoolName)
    public TextView tvSchoolName;
    @BindView(R.id.llUserBg)
    public LinearLayout llUserBg;
    @BindView(R.id.tvWIFI6)
    public ImageView tvWIFI6;
    @BindView(R.id.tvLevel)
    public TextView tvLevel;
    @BindView(R.id.tvDownload)
    public TextView tvDownload;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;
    @BindView(R.id.tvPrivilegeTxt)
    public TextView tvPrivilegeTxt;
    @BindView(R.id.tvTrafficTxt)
    public TextView tvTrafficTxt;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.llUpdateAccount)
    public LinearLayout llUpdateAccount;
    @BindView(R.id.mRecyclerViewUpdate)
    public RecyclerView mRecyclerViewUpdate;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvDownloadLabel)
    public TextView tvDownloadLabel;
    @BindView(R.id.tvSpeedLabel)
    public TextView tvSpeedLabel;
    @BindView(R.id.tvEndTimeLabel)
    public TextView tvEndTimeLabel;

    public PriceAdapter priceAdapter;
    public TabAdapter tabAdapter;
    public RecyclerView tabRecyclerView;
    /**
     * Backing list of the price adapter. It holds the templates of the selected speed tab and
     * stays empty when that tab's group does not allow buying.
     */
    public List<PriceResp> priceList = new ArrayList<>();
    /**
     * Holds one label per entry of newPriceList, in the same order, so a tab position indexes both
     * lists.
     */
    public List<String> speedTexts = new ArrayList<>();
    /**
     * Every plan group from the last successful load; onTabSelected reads it by tab position.
     */
    public List<NewPriceResp> newPriceList = new ArrayList<>();

    /**
     * Parallel to menuIcons by index. The click handler switches on these exact strings, so
     * renaming a title also means changing its case below.
     */
    public String[] menuTitles = {"我的订单", "消息通知", "使用说明", "联系客服", "关于我们", "反馈意见", "修改密码", "退出登录"};
    public int[] menuIcons = {R.mipmap.icon_mine_order, R.mipmap.icon_mine_msg, R.mipmap.icon_mine_use,
            R.mipmap.icon_mine_customer, R.mipmap.icon_mine_about, R.mipmap.icon_mine_feedback, R.mipmap.icon_mine_reset,
            R.mipmap.icon_mine_logout};
    public MineMenuAdapter menuAdapter;
    public NotifyResp notifyResp;

    /**
     * Time in milliseconds of the last accepted menu tap, used for a one-second debounce.
     */
    public long lastClickTime = 0;
    /**
     * Time of the last payment attempt. It is reset to 0 on a request error or when WeChat is not
     * installed, so the user can retry at once instead of waiting out the five-second window.
     */
    public long lastPayTime = 0;
    /**
     * Shown in place of plans when the selected group has allowBuy other than 1.
     */
    public TextView allowBuyTipView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the returned view is
        // attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_wifi_mine, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, so the card, the plan list and the badge are
        // rebuilt from the current shared state each time.
        updateUserInfo();
        loadVipTemplates();
        // Passes the cached message response; the badge stays unchanged until setNotifyResp has
        // supplied one.
        updateUnreadBadge(notifyResp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Binding must come before initViews, which uses the bound refresh layout and lists. A
            // failure is only logged, which leaves the adapters null.
            ButterKnife.bind(this, view);
            initViews(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 拉取新套餐价格列表
     */
    public final void loadVipTemplates() {
        // The gateway id saved in preferences is used first. The school gateway id of the current
        // user info is used only when the saved value is empty.
        String sharedGwid = SharedPreUtil.getString("gwid");
        String gwid = sharedGwid.equals("") ? MyApplication.getMyApplication().getUserWifiInfo().school.gwid : sharedGwid;
        // RxLife ties the subscription to this fragment's lifecycle. Errors are swallowed, so a
        // failed load keeps the plans already shown.
        NetServer.getInstance().newVipTemplate(gwid)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(this::applyPriceListOnUi, e -> {
                });
    }

    /**
     * 根据消息列表刷新菜单上的未读消息数
     */
    public final void updateUnreadBadge(NotifyResp notifyResp) {
        // The check is on the cached field while the count below uses the argument, so any call
        // made before setNotifyResp does nothing.
        if (this.notifyResp == null) {
            return;
        }
        try {
            int unread = 0;
            // Messages whose user id is 0 are counted. For example, three messages with ids 0, 5
            // and 0 give a count of 2.
            for (int i = 0; i < notifyResp.getMsgList().size(); i++) {
                if (notifyResp.getMsgList().get(i).getUserId() == 0) {
                    unread++;
                }
            }
            if (menuAdapter != null) {
                menuAdapter.setUnreadCount(unread);
                menuAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void initViews(View view) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mRefreshLayout.setEnableLoadMore(false);
        // The cast requires the host to be WifiHomeActivity. The refresh spinner is stopped only
        // by finishRefresh in updateUserInfo, not in this listener.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ((WifiHomeActivity) getActivity()).getData(97);
            loadVipTemplates();
            updateUnreadBadge(notifyResp);
        });
        // Builds menu items from the two parallel arrays. menuIcons must be at least as long as
        // menuTitles, or the loop throws.
        List<MenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.title = menuTitles[i];
            menuItem.icon = menuIcons[i];
            menuItems.add(menuItem);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        // Four columns, so the eight titles form two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuAdapter = new MineMenuAdapter(menuItems, new MineMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(MenuItem menuItem) {
                // Example: a tap accepted at 10,000 ms followed by one at 10,600 ms gives 600 <
                // 1000, so the second is rejected. lastClickTime is not updated on a rejection, so
                // a tap at 11,000 ms is accepted.
                if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                    showToast("请勿频繁操作！");
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                switch (menuItem.title) {
                    case "我的订单":
                        Intent intent = new Intent(getContext(), WifiNewWebviewActivity.class);
                        // The order page URL carries the stored token, the current time and the
                        // platform as query parameters.
                        String p_auth = SharedPreUtil.getString("Token");
                        String url = "https://wifi-h5-v2.campus-wifi.example/views/my-order?token=" + p_auth + "&time=" + TimeUtils.getDateNowAll() + "&platform=android";
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                    case "消息通知":
                        startActivity(new Intent(getContext(), WifiMessageListActivity.class));
                        break;
                    case "使用说明":
                        Intent intentwebView = new Intent(getContext(), WebviewActivity.class);
                        intentwebView.putExtra("title", "使用说明");
                        intentwebView.putExtra("url", "https://www.campus-portal.example/syb_resources/wifi/h5-wifi-h5-explain.html?platform=andriod");
                        startActivity(intentwebView);
                        break;
                    case "联系客服":
                        // Records an analytics event with the user id before the customer service
                        // screen opens.
                        Map<String, Object> map = new HashMap<>();
                        map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
                        MobclickAgent.onEventObject(getContext(), "Um_Key_Kefu", map);
                        startActivity(new Intent(getContext(), CustomerServiceActivity.class));
                        break;
                    case "关于我们":
                        startActivity(new Intent(getContext(), AboutActivity.class));
                        break;
                    case "反馈意见":
                        startActivity(new Intent(getContext(), FeedBackActivity.class));
                        break;
                    case "话费充值":
                        showToast("该功能暂未开放");
                        break;
                    case "修改密码":
                        startActivity(new Intent(getContext(), WifiResetPwdActivity.class));
                        break;
                    case "退出登录":
                        // A new dialog is created on each accepted tap. Confirming clears the
                        // stored Wi-Fi token, opens the login screen and finishes the host
                        // activity.
                        LogoutDialog logoutDialog = new LogoutDialog(Objects.requireNonNull(getActivity()));
                        logoutDialog.setOnClickListener(new LogoutDialog.OnClickListener() {
                            @Override
                            public void onComfirm() {
                                showToast("退出登录成功");
                                SharedPreUtil.setValue(getContext(), "Token_WIFI", "");
                                startActivity(new Intent(getContext(), WifiLoginActivity.class));
                                Objects.requireNonNull(getActivity()).finish();
                            }

                            @Override
                            public void oncCancel() {

                            }
                        });
                        if (!logoutDialog.isShowing()) {
                            logoutDialog.show();
                        }
                        break;
                    case "网络测速":
                        CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setMessage("测速系统由第三方提供，结果仅供参考。该系统与我们无任何关联，请谨慎操作！");
                        commonDialog.setMsgGravity(Gravity.LEFT);
                        commonDialog.setSingleButton("确定", new CommonDialog.SingleBtnOnClickListener() {
                            @Override
                            public void onClick() {
                                Intent intentwebView = new Intent(getContext(), WebviewActivity.class);
                                intentwebView.putExtra("title", "网络测速");
                                intentwebView.putExtra("url", "https://m.speedtest.cn/");
                                startActivity(intentwebView);
                            }
                        });
                        commonDialog.show();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(menuAdapter);
        mRecyclerViewUpdate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewUpdate.setNestedScrollingEnabled(false);
        // Taps on a plan go to onPriceSelected with the tapped template.
        priceAdapter = new PriceAdapter(getContext(), priceList, (priceResp, position) -> onPriceSelected(priceResp, position));
        mRecyclerViewUpdate.setAdapter(priceAdapter);
        // The tip view and the tab list are looked up by id from the inflated view, not bound by
        // ButterKnife.
        allowBuyTipView = view.findViewById(R.id.allowBuyTip);
        tabRecyclerView = view.findViewById(R.id.mRecyclerViewTab);
        // Taps on a speed tab go to onTabSelected, which swaps the templates in priceList.
        tabAdapter = new TabAdapter(speedTexts, position -> onTabSelected(position));
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setNestedScrollingEnabled(false);
        tabRecyclerView.setAdapter(tabAdapter);
    }


    private void onPriceSelected(PriceResp priceResp, int position) {
        // A level-1 user whose current download limit equals the plan's buys directly. A different
        // limit opens the explanation screen with the plan as JSON. Any other level buys directly.
        // Example: with downlimit 100.0, a plan limit of "100" buys and "50" explains. A limit
        // that is not numeric throws NumberFormatException here.
        if (MyApplication.getMyApplication().getUserWifiInfo().viplv.value == 1) {
            if (MyApplication.getMyApplication().getUserWifiInfo().downlimit == Double.parseDouble(priceResp.getDownlimit())) {
                startPurchase(priceResp);
            } else {
                Intent intentupdate = new Intent(getContext(), WifiUpdateAccountExplainActivity.class);
                intentupdate.putExtra("data", new Gson().toJson(priceResp));
                startActivity(intentupdate);
            }
        } else {
            startPurchase(priceResp);
        }
    }

    public final void startPurchase(PriceResp priceResp) {
        // Silently ignores repeat attempts within five seconds. The time is recorded before the
        // request, so taps made while the first request is running are dropped.
        if ((System.currentTimeMillis() - lastPayTime) < 5000) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        try {
            // An activity id is sent only when the plan carries a discount; otherwise null is
            // sent.
            Long actId = priceResp.getVipfeeDiscountVo() != null ? Long.valueOf(priceResp.getVipfeeDiscountVo().getActivityId()) : null;
            // The loading dialog appears on subscribe. doFinally dismisses it after both success
            // and error.
            NetServer.getInstance().payNewNew(priceResp.getId()
                            , SharedPreUtil.getString("phone"), actId, 0)
                    .doOnSubscribe(this::showLoading)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(payEntity -> postWeChatPay(priceResp, payEntity),
                            e -> onPayError(e));
            // The analytics event is logged as soon as the request is issued, before the server
            // answers, so it counts attempts rather than completed payments.
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", priceResp.getPriPrice());
            map.put("Um_Key_ContractDays", priceResp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(getContext(), "Um_Key_BuyMerber", map);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showLoading(Disposable d) throws Throwable {
        showLoadingDialog("加载中...");
    }

    private void postWeChatPay(PriceResp priceResp, PayEntity payEntity) throws Throwable {
        // Moves the SDK hand-off onto the host activity's UI thread.
        getActivity().runOnUiThread(() -> startWeChatPay(payEntity, priceResp));
    }

    private void startWeChatPay(PayEntity payEntity, PriceResp priceResp) {
        try {
            // The SDK is created with the app id returned by the server, and nothing is sent
            // unless WeChat is installed.
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), payEntity.getAppId());
            if (api.isWXAppInstalled()) {
                api.registerApp(payEntity.getAppId());
                PayReq payRequest = new PayReq();
                payRequest.appId = payEntity.getAppId();
                payRequest.partnerId = payEntity.getPartnerId();
                payRequest.prepayId = payEntity.getPrepayId();
                // Fixed package value that the WeChat app-pay request expects; the other fields
                // come unchanged from the server's order response.
                payRequest.packageValue = "Sign=WXPay";
                payRequest.nonceStr = payEntity.getNonceStr();
                payRequest.timeStamp = payEntity.getTimeStamp();
                payRequest.sign = payEntity.getSign();
                // sendReq only hands the request to WeChat; the payment outcome does not come back
                // through this method.
                api.sendReq(payRequest);
                // The plan price and the payment type are saved to preferences only after the
                // request has been handed off.
                SharedPreUtil.setValue(getContext(), "PriPrice", priceResp.getPriPrice());
                SharedPreUtil.setStringValue(getContext(), "payType", "wifi");
            } else {
                lastPayTime = 0L;
                showToast("未安装微信，无法进行支付");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onPayError(Throwable e) throws Throwable {
        try {
            lastPayTime = 0L;
            // rxhttp's ParseException carries a message that is shown as is. Any other error gets
            // a generic network message.
            if (e instanceof ParseException) {
                showToast(e.getMessage());
            } else {
                showToast("网络异常，请稍后再试");
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void onTabSelected(int position) {
        priceList.clear();
        // The position must be within newPriceList. When buying is not allowed, priceList stays
        // empty and the tip shows the membership expiry date instead.
        if (newPriceList.get(position).allowBuy == 1) {
            priceList.addAll(newPriceList.get(position).vipfeeTemlateVos);
            allowBuyTipView.setVisibility(View.GONE);
        } else {
            String viptimeText = TimeUtils.getDate(MyApplication.getMyApplication().getUserWifiInfo().viptime);
            this.allowBuyTipView.setText("您当前使用的套餐不支持降速，\n请在" + viptimeText + "到期后再重新选择购买套餐.");
            this.allowBuyTipView.setVisibility(View.VISIBLE);
        }
        priceAdapter.notifyDataSetChanged();
    }

    public void updateUserInfo() {
        try {

            // Returns when views were never bound, for example after a failed bind in
            // onViewCreated.
            if (mRefreshLayout == null) {
                return;
            }
            // Ends any pull-to-refresh in progress, since the refresh listener does not stop it.
            mRefreshLayout.finishRefresh();

            UserWifiInfo userWifiInfo = MyApplication.getMyApplication().getUserWifiInfo();
            PhoneUtils.checkPhoneType(userWifiInfo.phone);
            UserWifiInfo.School school = userWifiInfo.school;
            if (!TextUtils.isEmpty(school.logo)) {
                Glide.with(getContext()).load(school.logo).error(R.mipmap.icon_logo).into(ivHeader);
            }
            if (school != null) {
                tvSchoolName.setText(school.cname);
            }

            tvPhone.setText(PhoneUtils.phoneMask(userWifiInfo.phone));
            //expTime 试用到期时间（秒）
            long expTime = (long) SharedPreUtil.getValue("expTime", 0L);
            // expTime is in seconds, so the current time is divided by 1000. Example: expTime
            // 1,000,100 and now 1,000,000,000 ms give 1,000,100 − 1,000,000 = 100 > 0, so the
            // trial is active.
            boolean isExpTime = expTime - System.currentTimeMillis() / 1000 > 0 && expTime != 0;
            // A level-1 member or a user in an active trial gets the high-speed styling; everyone
            // else gets the normal styling.
            if (userWifiInfo.viplv.value == 1 || isExpTime) {
                //高速用户（会员或试用中）
                tvWIFI6.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.mipmap.icon_wifi6_h));
                tvPhone.setTextColor(getResources().getColor(R.color.text_color_member));

                tvLevel.setText("高速用户");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_home_vip, null);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawableLeft, null, null, null);
                tvLevel.setTextColor(getResources().getColor(R.color.text_color_member));
                tvLevel.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_level_member));
                llUserBg.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_main_user_member));

                tvDownload.setText("100Mbps");
                tvDownload.setTextColor(getResources().getColor(R.color.text_color_member));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.text_color_member));
                tvSpeed.setTextColor(getResources().getColor(R.color.text_color_member));
                tvSpeedLabel.setTextColor(getResources().getColor(R.color.text_color_member));
                tvSpeedLabel.setText("上网速度");
                tvSpeed.setText("快");

                if (isExpTime) {//试用期内
                    tvEndTime.setText("剩余" + TimeUtils.getTimeT(expTime) + "(试用)");
                } else {
                    // More than 365 × 20 = 7,300 days remaining leaves the end time blank.
                    // Example: an expiry 30 days ahead gives 30, which is not above 7,300, so the
                    // remaining time is shown.
                    boolean isYear = (userWifiInfo.viptime - System.currentTimeMillis()) / 1000 / (24 * 60 * 60) > 365 * 20;
                    if (isYear) {
                        tvEndTime.setText("");
                    } else {
                        long viptime = (userWifiInfo.viptime - System.currentTimeMillis()) / 1000;
                        long freeTime = (userWifiInfo.freeEnd - System.currentTimeMillis()) / 1000;
                        // Both values are seconds remaining. When the membership time has run out
                        // but the free period has not, the end time is left blank.
                        if (viptime <= 0 && freeTime > 0) {
                            tvEndTime.setText("");
                        } else {
                            tvEndTime.setText("剩余" + TimeUtils.getTimeEnd(viptime));
                        }
                    }
                }

                tvEndTime.setTextColor(getResources().getColor(R.color.text_color_member));
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                tvStatus.setText(userWifiInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_member));
            } else {
                //普通用户
                tvWIFI6.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.mipmap.icon_wifi_g));
                tvPhone.setTextColor(getResources().getColor(R.color.main_user_color));

                tvLevel.setText("普通用户");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_home_normal, null);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawableLeft, null, null, null);
                tvLevel.setTextColor(getResources().getColor(R.color.main_user_color_logout));
                tvLevel.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_level_normal));
                llUserBg.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_main_user));

                tvDownload.setText("1Mbps");
                tvDownload.setTextColor(getResources().getColor(R.color.main_user_color));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));
                tvSpeedLabel.setText("上网速度");
                tvSpeed.setText("慢");
                tvSpeed.setTextColor(getResources().getColor(R.color.main_user_color));
                tvSpeedLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));
                tvStatus.setText(userWifiInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.main_user_color));
            }
            if (userWifiInfo.accountType == 2) {
                tvEndTime.setVisibility(View.VISIBLE);
            } else {
                tvEndTime.setVisibility(View.INVISIBLE);
            }
            // Account type 2 shows both the upgrade entry and the end time. Other types hide the
            // upgrade entry and keep the end-time slot invisible but still taking space.
            if (userWifiInfo.accountType == 2) {
                llUpdateAccount.setVisibility(View.VISIBLE);
                tvEndTime.setVisibility(View.VISIBLE);
            } else {
                llUpdateAccount.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.INVISIBLE);
            }

            // Teachers never see the upgrade entry, whatever their account type.
            if (userWifiInfo.teacher == 1) {
                llUpdateAccount.setVisibility(View.GONE);
            }

            llUpdateAccount.setOnClickListener(this::onUpdateAccountClick);


            // Runs last, so the speed text from user info replaces the 100Mbps or 1Mbps set in
            // either branch.
            tvDownload.setText(userWifiInfo.netSpeed);
        } catch (Exception e) {
            // Any missing field, such as a null account state, stops the update part-way and
            // leaves the remaining views as they were.
            e.printStackTrace();
        }
    }

    private void onUpdateAccountClick(View view) {
        startActivity(new Intent(getContext(), WifiUpdateAccountActivity.class));
    }

    public void setNotifyResp(NotifyResp notifyResp) {
        // Caches the response first so that updateUnreadBadge, which checks the cached field,
        // actually counts.
        this.notifyResp = notifyResp;
        updateUnreadBadge(notifyResp);
    }

    private void applyPriceListSafely(List<NewPriceResp> priceResps) {
        try {
            applyNewPriceList(priceResps);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void applyPriceListOnUi(List<NewPriceResp> priceResps) throws Throwable {
        // Posts to the host activity's UI thread, where applyPriceListSafely logs any failure
        // instead of letting it escape.
        getActivity().runOnUiThread(() -> applyPriceListSafely(priceResps));
    }

    public void applyNewPriceList(List<NewPriceResp> priceRespList) {
        try {
            // Replaces all groups. The first group decides the initial plans and the tip. An empty
            // response leaves no tabs and no plans and does not touch the tip.
            this.newPriceList.clear();
            this.newPriceList.addAll(priceRespList);
            priceList.clear();
            speedTexts.clear();
            if (priceRespList.size() > 0) {
                if (priceRespList.get(0).allowBuy == 1) {
                    priceList.addAll(priceRespList.get(0).vipfeeTemlateVos);
                    allowBuyTipView.setVisibility(View.GONE);
                } else {
                    String viptimeText = TimeUtils.getDate(MyApplication.getMyApplication().getUserWifiInfo().viptime);
                    this.allowBuyTipView.setText("您当前使用的套餐不支持降速，\n请在" + viptimeText + "到期后再重新选择购买套餐.");
                    this.allowBuyTipView.setVisibility(View.VISIBLE);
                }
            }
            for (int i = 0; i < priceRespList.size(); i++) {
                speedTexts.add(priceRespList.get(i).netSpeedText);
            }
            // Resets the selected tab to 0, matching priceList, which was just filled from group
            // 0.
            tabAdapter.setSelectedPosition(0);
            tabAdapter.notifyDataSetChanged();
            priceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 100 carries a scan result, which is only logged. A missing result shows
            // a recognition-failed toast.
            if (requestCode == 100) {

                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj == null) {
                    showToast("二维码识别失败");
                    return;
                }
                LogUtils.e("CaptureActivity", "resultData:" + obj.getOriginalValue());
            }
        }
    }

}
