/*
 * Shows the campus Wi‑Fi home screen: connection state, account tier, exemption and real-name
 * status, a message marquee, a promotional banner, and a tabbed list of paid packages that can be
 * bought through WeChat pay. Data arrives in two ways. The public update methods (updateUserInfo,
 * updateNotify, updateWifiStatus) receive it from outside. The fragment itself loads the banner,
 * package templates and real-name info through NetServer and applies each result on the main
 * thread. Views are bound by ButterKnife in onViewCreated, so initViews and the update methods
 * rely on that binding. Later clicks and tab switches read back shared fields such as
 * wifiUserInfo, authInfo, notifyResp and the price lists.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.BannerEntity;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AuthInfo;
import com.melromex.kid.network.response.NewPriceResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.SchoolMsgResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.activity.wifi.WifiAccountVerificationActivity;
import com.melromex.kid.ui.activity.wifi.WifiHomeActivity;
import com.melromex.kid.ui.activity.wifi.WifiMessageListActivity;
import com.melromex.kid.ui.activity.wifi.WifiNetworkDetectionActivity;
import com.melromex.kid.ui.activity.wifi.WifiNewWebviewActivity;
import com.melromex.kid.ui.activity.WifiRealGuideActivity;
import com.melromex.kid.ui.activity.wifi.WifiUpdateAccountActivity;
import com.melromex.kid.ui.activity.wifi.WifiUpdateAccountExplainActivity;
import com.melromex.kid.ui.view.AccountStatusDialog;
import com.melromex.kid.ui.view.marqueeview.MarqueeView;
import com.melromex.kid.utils.IpUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.PhoneUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.WifiUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import com.melromex.kid.eventbus.NetworkStatusEvent;
import app.main.ui.list.adapter.PriceAdapter;
import app.adapter.TabAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.exception.ParseException;

/**
 * Builds on BaseFragment, whose toast, dialog and loading-dialog helpers are used throughout. The
 * host must be a WifiHomeActivity, because both the PC-connect click and pull-to-refresh cast
 * getActivity() to it.
 */
public class WiFiFragment extends BaseFragment {

    /**
     * Kept so initViews can find the banner, the allow-buy tip and the tab list, which ButterKnife
     * does not bind.
     */
    public View rootView;


    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerViewUpdate)
    public RecyclerView mRecyclerViewUpdate;
    @BindView(R.id.llUpdateAccount)
    public LinearLayout llUpdateAccount;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvTrafficTxt)
    public TextView tvTrafficTxt;
    @BindView(R.id.tvPrivilegeTxt)
    public TextView tvPrivilegeTxt;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.tvConnectStatus)
    public TextView tvConnectStatus;
    @BindView(R.id.llSupport)
    public LinearLayout llSupport;
    @BindView(R.id.tvPcConnectTip)
    public TextView tvPcConnectTip;
    @BindView(R.id.llPcConnect)
    public LinearLayout llPcConnect;
    @BindView(R.id.llNotMember)
    public LinearLayout llNotMember;
    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;
    @BindView(R.id.llMsg)
    public LinearLayout llMsg;
    @BindView(R.id.tvMemberTip)
    public TextView tvMemberTip;
    @BindView(R.id.tvPcConnectHelp)
    public TextView tvPcConnectHelp;
    @BindView(R.id.tvDownload)
    public TextView tvDownload;
    @BindView(R.id.tvSpeedLabel)
    public TextView tvSpeedLabel;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.llFree)
    public LinearLayout llFree;
    @BindView(R.id.tvLevel)
    public TextView tvLevel;
    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R.id.tvWifiName)
    public TextView tvWifiName;
    @BindView(R.id.tvFreeTime)
    public TextView tvFreeTime;
    @BindView(R.id.tvEndTimeLabel)
    public TextView tvEndTimeLabel;
    @BindView(R.id.tvWifiMsg)
    public TextView tvWifiMsg;
    @BindView(R.id.ivWifiStatus)
    public ImageView ivWifiStatus;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.llRealName)
    public LinearLayout llRealName;
    @BindView(R.id.tvRealNote)
    public TextView tvRealNote;
    @BindView(R.id.tvReal)
    public TextView tvReal;
    @BindView(R.id.llSchoolMsg)
    public LinearLayout llSchoolMsg;
    @BindView(R.id.tvSchoolMsg)
    public TextView tvSchoolMsg;
    @BindView(R.id.tvMsgTitle)
    public TextView tvMsgTitle;
    @BindView(R.id.llAccountStatus)
    public LinearLayout llAccountStatus;
    @BindView(R.id.tvAccountStatus)
    public TextView tvAccountStatus;
    @BindView(R.id.tvAction)
    public TextView tvAction;
    @BindView(R.id.tvWIFI6)
    public ImageView tvWIFI6;
    @BindView(R.id.llUserBg)
    public LinearLayout llUserBg;
    @BindView(R.id.tvDownloadLabel)
    public TextView tvDownloadLabel;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;

    /**
     * Looked up in initViews, so it stays null until that runs; showBanner depends on it.
     */
    public Banner banner;

    public PriceAdapter priceAdapter;
    /**
     * Backing list handed to PriceAdapter. Code here only clears and refills it in place, so the
     * adapter keeps reading the same list object after notifyDataSetChanged.
     */
    public List<PriceResp> priceTemplates = new ArrayList<>();
    /**
     * One label per speed tier, shared by reference with TabAdapter, in the same order as
     * newPrices.
     */
    public List<String> tabNames = new ArrayList<>();
    public RecyclerView tabRecyclerView;
    public TabAdapter tabAdapter;
    public TextView allowBuyTip;
    /**
     * Account info last applied by updateUserInfo. Click handlers, package purchase and the
     * allow-buy tip read it, so those paths expect updateUserInfo to have run first.
     */
    public UserWifiInfo wifiUserInfo;
    /**
     * School notice rendered by updateSchoolMsg; while it is null, the notice block stays hidden.
     */
    public SchoolMsgResp schoolMsg;
    /**
     * Real-name info cached by loadAuthInfo or the tvReal click. When it is null, the tvReal click
     * fetches it before opening the guide.
     */
    public AuthInfo authInfo;
    /**
     * Full list of speed tiers from the last template load. A tab click uses its position to index
     * into this list.
     */
    public List<NewPriceResp> newPrices = new ArrayList<>();

    public WiFiFragment() {

    }

    /**
     * The field is stored before rendering because updateMessages returns early while the field is
     * null. onResume later re-renders from this stored value.
     */
    public void updateNotify(NotifyResp notifyResp) {
        this.notifyResp = notifyResp;
        updateMessages(notifyResp);
    }

    /**
     * Epoch milliseconds of the last accepted click, shared by every button routed through
     * onClick.
     */
    public long lastClickTime = 0;

    /**
     * Handles all ButterKnife click bindings. A click within 1000 ms of the last accepted one
     * shows a toast and is dropped. For example, with clicks at 10 000 and 10 600 ms, the second
     * gives 600 < 1000 and is ignored. Any exception thrown by a branch is printed and swallowed.
     */
    @OnClick({R.id.llPcConnect, R.id.tvAction, R.id.tvPcConnectHelp, R.id.tvNetworkDetection, R.id.llUpdateAccount, R.id.tvReal, R.id.llMsg})
    public void onClick(View view) {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                showToast("请勿频繁操作");
                return;
            }
            // Updated only after the check passes, so rejected clicks do not extend the lock-out
            // window.
            lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.llMsg:
                    startActivity(new Intent(getContext(), WifiMessageListActivity.class));
                    break;
                case R.id.tvPcConnectHelp:
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("title", "电脑上网认证说明");
                    intent.putExtra("url", "http://docs.campus-net.example/h5-auth-explain.html?platform=android");
                    startActivity(intent);
                    break;
                // Hands QR scanning to the host activity, then records an analytics event tagged
                // with the school name and user id from the application-wide user info.
                case R.id.llPcConnect:
                    ((WifiHomeActivity) Objects.requireNonNull(getActivity())).sacnQrcode();
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
                    eventParams.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
                    MobclickAgent.onEventObject(getContext(), "Um_Key_ConnectPc", eventParams);
                    break;
                // Detection opens only when WifiUtils.isShuyubang() returns true; otherwise a
                // dialog asks the user to join the required network and nothing opens.
                case R.id.tvNetworkDetection:
                    if (!WifiUtils.getInstance().isShuyubang()) {
                        showDialog("请先连接【CampusNet】WIFI");
                        return;
                    }
                    startActivity(new Intent(getContext(), WifiNetworkDetectionActivity.class));
                    break;
                case R.id.tvAction:
                    // The button's current label picks the action. updateUserInfo sets the verify
                    // label when a member's authState is not 1, and the exemption label while
                    // freeEnd is still ahead.
                    if (tvAction.getText().equals("立即验证")) {
                        // The dialog is created lazily and reused, so the texts and listener set
                        // here replace any set by an earlier use.
                        if (accountStatusDialog == null) {
                            accountStatusDialog = new AccountStatusDialog(getContext());
                        }
                        accountStatusDialog.setData("验证到期提醒", "您的帐号上网验证已经到期", "为了不影响您的上网体验，每月进行一次短信上网验证。", "立即验证");
                        accountStatusDialog.setOnClickListener(() -> {
                            openAccountVerification();
                        });
                        accountStatusDialog.show();
                    } else if (tvAction.getText().equals("了解豁免")) {
                        // freeBeg and freeEnd are read as epoch milliseconds and formatted as
                        // yyyy-MM-dd in the device's default time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String start = simpleDateFormat.format(new Date(wifiUserInfo.freeBeg));
                        String end = simpleDateFormat.format(new Date(wifiUserInfo.freeEnd));
                        if (accountStatusDialog == null) {
                            accountStatusDialog = new AccountStatusDialog(getContext());
                        }
                        accountStatusDialog.setData("豁免状态说明", "由于网络数据同步原因，现对您的帐号进行豁免，豁免时间:" + start + "至" + end + "，豁免期间享受高级会员上网速率。", "", "关闭");
                        accountStatusDialog.setOnClickListener(() -> {
                            dismissDialog();
                        });
                        // The tip line is hidden because this dialog passes an empty tip text.
                        accountStatusDialog.hideTip(true);
                        accountStatusDialog.show();
                    }
                    break;
                // Reads wifiUserInfo.userId directly, so it needs updateUserInfo to have run; the
                // analytics event is sent before the upgrade screen opens.
                case R.id.llUpdateAccount:
                    Map<String, Object> map = new HashMap<>();
                    map.put("Um_Key_UserId", wifiUserInfo.userId);
                    map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
                    MobclickAgent.onEventObject(getContext(), "Um_Key_Upgrade", map);
                    startActivity(new Intent(getContext(), WifiUpdateAccountActivity.class));
                    break;
                case R.id.tvReal:
                    // Without cached info, a request runs behind a loading dialog, and
                    // onAuthLoaded opens the guide on success. The return skips the direct launch
                    // below.
                    if (authInfo == null) {
                        NetServer.getInstance().authInfo()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(this::showLoading)
                                .doFinally(this::dismissLoading)
                                .to(RxLife.to(this))
                                .subscribe(this::onAuthLoaded,
                                        this::onAuthError);
                        return;
                    }
                    Intent guideIntent = new Intent(getContext(), WifiRealGuideActivity.class);
                    // The guide receives AuthInfo serialised by Gson under the "datajson" extra.
                    guideIntent.putExtra("datajson", new Gson().toJson(authInfo));
                    startActivity(guideIntent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its signature matches RxJava's Consumer<Disposable> so it can be passed to doOnSubscribe; it
     * only opens the loading dialog.
     */
    private void showLoading(Disposable disposable) throws Throwable {
        showLoadingDialog("加载中...");
    }

    /**
     * Caching the info lets later tvReal clicks open the guide directly without another request.
     */
    private void onAuthLoaded(AuthInfo info) throws Throwable {
        this.authInfo = info;
        Intent guideIntent = new Intent(getContext(), WifiRealGuideActivity.class);
        guideIntent.putExtra("datajson", new Gson().toJson(authInfo));
        startActivity(guideIntent);
    }

    /**
     * A ParseException's message is shown as it stands; any other error gets a generic
     * network-failure message.
     */
    private void onAuthError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against the
     * container. Binding happens later, in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wifi, null);
        return rootView;
    }

    /**
     * Runs on every return to the screen. It starts a Wi‑Fi scan, then refreshes the school
     * notice, package templates and messages. If one step throws, the later steps are skipped and
     * the exception is printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            WifiUtils.getInstance().startScan();
            updateSchoolMsg();
            loadVipTemplates();
            // Re-renders from the stored notifyResp and does nothing until updateNotify has stored
            // one.
            updateMessages(notifyResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title and content are set whenever a notice exists, but the block shows only when sendState
     * is 1 and notifyExpire is still ahead. For example, an expiry 5000 ms after now gives a
     * positive difference and the block becomes visible.
     */
    public final void updateSchoolMsg() {
        if (schoolMsg == null) {
            llSchoolMsg.setVisibility(View.GONE);
        } else {
            tvMsgTitle.setText(schoolMsg.getTitle());
            // Two full-width spaces are prefixed as a paragraph indent.
            tvSchoolMsg.setText("　　" + schoolMsg.getContent());
            if (schoolMsg.getSendState() == 1 && schoolMsg.getNotifyExpire() - System.currentTimeMillis() > 0) {
                llSchoolMsg.setVisibility(View.VISIBLE);
            } else {
                llSchoolMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binding must precede initViews, which uses the bound views. A failure is logged and leaves
     * the banner unloaded.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            ButterKnife.bind(this, view);
            initViews();
            loadBanner();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * When fromSwipe is true, the connected branch is skipped and the disconnected branch below
     * runs, including the "noNet" event. The band label is hidden first and shown again only in
     * the fully connected case.
     */
    public void updateWifiStatus(boolean fromSwipe) {
        try {
            tvWifiMsg.setVisibility(View.GONE);
            if (WifiUtils.getInstance().isShuyubang() && !fromSwipe) {
                WifiInfo info = WifiUtils.getInstance().getConnectionInfo();
                if (IpUtil.int2Ip(info.getIpAddress()).equals("0.0.0.0")) {
                    tvWifiName.setTextColor(getContext().getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setTextColor(getContext().getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setText("正在获取IP中");
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                } else if (!NetworkUtils.isWifi(getContext())) {//数据连接
                    tvWifiName.setTextColor(getContext().getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setTextColor(getContext().getResources().getColor(R.color.red));
                    tvConnectStatus.setText("正在使用数据流量");
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                } else {
                    tvWifiName.setTextColor(getContext().getResources().getColor(R.color.text_color_light_b));
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_s_blue);
                    // The level only picks the status colour: 3 uses main_bt_color and any other
                    // value uses green, with the same connected text.
                    int level = WifiUtils.getInstance().getLevel();
                    if (level == 3) {
                        tvConnectStatus.setText("已连接");
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.main_bt_color));
                    } else if (level == 2) {
                        tvConnectStatus.setText("已连接");
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tvConnectStatus.setText("已连接");
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.green));
                    }
                    // WIFI频段及单双信号
                    tvWifiMsg.setVisibility(View.VISIBLE);
                    // Frequency is in MHz: below 4000 counts as 2.4G, otherwise 5G. For example,
                    // 2437 gives "2.4G" and 5180 gives "5G". The isDoubleSignal suffix then makes
                    // labels such as "2.4G双" or "5G单".
                    String frequency = info.getFrequency() < 4000 ? "2.4G" : "5G";
                    frequency = WifiUtils.getInstance().isDoubleSignal() ? frequency + "双" : frequency + "单";
                    tvWifiMsg.setText(frequency);
                }
            } else {
                // Posts a "noNet" NetworkStatusEvent on the default EventBus for other
                // subscribers, then greys out the name and status.
                EventBus.getDefault().post(new NetworkStatusEvent("noNet"));
                tvWifiName.setTextColor(getContext().getResources().getColor(R.color.text_color_light_g));
                tvConnectStatus.setTextColor(getContext().getResources().getColor(R.color.text_color_light_g));
                tvConnectStatus.setText("未连接");
                // The icon tells a disabled Wi‑Fi radio apart from one that is on but not
                // connected to the required network.
                if (!WifiUtils.getInstance().isWifiEnable()) {
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_not_connect);
                } else {
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies account info to the user card. A null argument falls back to the application-wide
     * copy, and wifiUserInfo keeps whichever copy was used. finishRefresh is called first so the
     * pull-to-refresh spinner stops even if a later step throws.
     */
    public void updateUserInfo(UserWifiInfo userInfo) {
        try {
            mRefreshLayout.finishRefresh();
            wifiUserInfo = userInfo;
            if (userInfo == null) {
                wifiUserInfo = MyApplication.getMyApplication().getUserWifiInfo();
            }
            PhoneUtils.checkPhoneType(wifiUserInfo.phone);
            UserWifiInfo.School school = wifiUserInfo.school;
            // The logo loads only when a URL is present; a failed load shows the app logo instead.
            if (!TextUtils.isEmpty(school.logo)) {
                Glide.with(getContext()).load(school.logo).error(R.mipmap.icon_logo).into(ivHeader);
            }
            llFree.setVisibility(View.GONE);
            // freeEnd is in epoch ms and the difference is turned into seconds. For example,
            // freeEnd 90 000 ms ahead gives 90, which counts as an active exemption and sets the
            // label that onClick reads.
            long freeTime = (wifiUserInfo.freeEnd - System.currentTimeMillis()) / 1000;
            if (freeTime > 0) {//是豁免
                llAccountStatus.setVisibility(View.VISIBLE);
                tvAccountStatus.setText("您的帐号当前处于豁免状态");
                tvAction.setText("了解豁免");
            } else {
                llAccountStatus.setVisibility(View.GONE);
            }
            // When realnameAuthShow is 1, the real-name block shows and real-name info is fetched
            // to label tvReal.
            if (wifiUserInfo.realnameAuthShow == 1) {
                loadAuthInfo();//获取实名认证信息
                llRealName.setVisibility(View.VISIBLE);
                // The real-name deadline also uses freeEnd, in seconds. While it is positive,
                // TimeUtils.getTimeEnd renders the countdown in red through an HTML font tag;
                // otherwise the account is shown as suspended.
                long realTime = (wifiUserInfo.freeEnd - System.currentTimeMillis()) / 1000;
                if (realTime > 0) {
                    tvRealNote.setGravity(Gravity.LEFT);
                    tvRealNote.setText(Html.fromHtml(String.format("　　您当前的帐号需要实名认证，请在<font color='#ff0000'>%s</font>内完成实名认证，否则帐号将暂停使用。", TimeUtils.getTimeEnd(realTime))));
                } else {
                    tvRealNote.setGravity(Gravity.CENTER);
                    tvRealNote.setText(Html.fromHtml("您的账号未完成实名认证，已暂停使用。"));
                }
            } else {
                llRealName.setVisibility(View.GONE);
            }
            // expTime from preferences is compared with the current time in seconds, and 0 means
            // no trial. For example, expTime 1 000 500 with now at 1 000 000 000 ms (1 000 000 s)
            // leaves 500 s, so trialMember is true.
            long remainTime = SharedPreUtil.getValue("expTime", 0l);
            boolean trialMember = (remainTime - System.currentTimeMillis() / 1000 > 0) && (remainTime != 0);
            tvPhone.setText(PhoneUtils.phoneMask(wifiUserInfo.phone));
            // Normal-user branch, taken when viplv.value is not 1 and no trial is running. It
            // styles the card plainly, shows the PC tip and hides PC connect and its help link.
            if (wifiUserInfo.viplv.value != 1 && !trialMember) {//非会员
                llNotMember.setVisibility(View.GONE);
                llSupport.setVisibility(View.VISIBLE);
                tvWIFI6.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.mipmap.icon_wifi_g));
                tvPhone.setTextColor(getResources().getColor(R.color.main_user_color));
                tvLevel.setText("普通用户");

                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_normal, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawable, null, null, null);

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

                tvEndTime.setText("");
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));

                tvStatus.setText(wifiUserInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.main_user_color));

                tvPcConnectTip.setVisibility(View.VISIBLE);
                tvPcConnectHelp.setVisibility(View.GONE);
                llPcConnect.setVisibility(View.GONE);
            } else {
                llNotMember.setVisibility(View.GONE);
                // For members, authState 1 shows the monthly verification day. Any other value
                // shows the status bar with the verify label that onClick acts on.
                if (wifiUserInfo.authState == 1) {
                    tvMemberTip.setText(String.format("每月%d号会对您的号码进行验证，请确保该号码正常使用。", school.authDate));
                } else {
                    llAccountStatus.setVisibility(View.VISIBLE);
                    tvAccountStatus.setText("您的账号上网验证已经到期");
                    tvAction.setText("立即验证");
                }

                tvWIFI6.setImageDrawable(Objects.requireNonNull(getActivity()).getDrawable(R.mipmap.icon_wifi6_h));
                tvPhone.setTextColor(getResources().getColor(R.color.text_color_member));
                tvLevel.setText("高速用户");

                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_vip, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawable, null, null, null);

                tvLevel.setTextColor(getResources().getColor(R.color.text_color_member));
                tvLevel.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_level_member));
                llUserBg.setBackground(Objects.requireNonNull(getActivity()).getDrawable(R.drawable.shape_main_user_member));

                tvDownload.setText("100Mbps");
                tvDownload.setTextColor(getResources().getColor(R.color.text_color_member));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                tvSpeed.setText("快");
                tvSpeed.setTextColor(getResources().getColor(R.color.text_color_member));
                tvSpeedLabel.setText("上网速度");
                tvSpeedLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                // A running trial shows the remaining trial time and skips the VIP expiry logic.
                if (trialMember) {//试用
                    llNotMember.setVisibility(View.GONE);
                    tvEndTime.setText("剩余" + TimeUtils.getTimeT(remainTime) + "(试用)");
                } else {
                    // 86 400 000 ms is one day. More than 7300 days (about 20 years) left is
                    // treated as open-ended, so the end-time text is blank.
                    long days = (wifiUserInfo.viptime - System.currentTimeMillis()) / 86400000;
                    if (days > 7300) {
                        tvEndTime.setText("");
                    } else {
                        long time = (wifiUserInfo.viptime - System.currentTimeMillis()) / 1000;
                        // VIP time used up but an exemption still running also leaves the end-time
                        // text blank.
                        if (time <= 0 && freeTime > 0) {
                            tvEndTime.setText("");
                        } else {
                            tvEndTime.setText("剩余" + TimeUtils.getTimeEnd(time));
                        }
                    }
                }
                tvEndTime.setTextColor(getResources().getColor(R.color.text_color_member));
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                tvStatus.setText(wifiUserInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_member));

                tvPcConnectTip.setVisibility(View.GONE);
                tvPcConnectHelp.setVisibility(View.VISIBLE);
                llPcConnect.setVisibility(View.VISIBLE);
            }

            // accountType 2 shows the upgrade entry and the end time. Otherwise both are hidden,
            // and INVISIBLE keeps the end time's space in the layout.
            if (wifiUserInfo.accountType == 2) {//账号修改
                llUpdateAccount.setVisibility(View.VISIBLE);
                tvEndTime.setVisibility(View.VISIBLE);
            } else {
                llUpdateAccount.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.INVISIBLE);
            }
            // Teachers never see the upgrade entry, whatever the account type.
            if (wifiUserInfo.teacher == 1) {
                llUpdateAccount.setVisibility(View.GONE);
            }
            // netSpeed from the server replaces the tier's download text set above.
            tvDownload.setText(wifiUserInfo.netSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the tiers into newPrices and rebuilds the tabs. If the first tier has allowBuy 1, its
     * templates are shown; otherwise a tip with the viptime date is shown. An empty list leaves
     * the templates and tabs empty and the tip as it was.
     */
    public void updatePriceList(List<NewPriceResp> priceResps) {
        try {
            newPrices.clear();
            newPrices.addAll(priceResps);
            priceTemplates.clear();
            tabNames.clear();
            if (priceResps.size() > 0) {
                if (priceResps.get(0).allowBuy == 1) {
                    priceTemplates.addAll(priceResps.get(0).vipfeeTemlateVos);
                    allowBuyTip.setVisibility(View.GONE);
                } else {
                    allowBuyTip.setText("您当前使用的套餐不支持降速，\n请在" + TimeUtils.getDate(wifiUserInfo.viptime) + "到期后再重新选择购买套餐.");
                    allowBuyTip.setVisibility(View.VISIBLE);

                }
            }
            // Labels are added in tier order, so a tab's position indexes newPrices directly.
            for (int i = 0; i < priceResps.size(); i++) {
                tabNames.add(priceResps.get(i).netSpeedText);
            }
            // Selection resets to the first tab to match the first tier's templates loaded above.
            tabAdapter.setSelectedPosition(0);
            tabAdapter.notifyDataSetChanged();
            priceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Epoch ms of the last purchase attempt. It is reset to 0 when payment cannot start, so the
     * user can retry at once.
     */
    public long lastPayTime = 0;
    /**
     * Limits the server popup to once per fragment instance rather than once per onResume.
     */
    public boolean popupShown = false;
    public NotifyResp notifyResp;
    public AccountStatusDialog accountStatusDialog;

    /**
     * Assumes accountStatusDialog was created by an onClick branch before its listener fires.
     */
    private void dismissDialog() {
        accountStatusDialog.dismiss();
    }

    /**
     * Opens the verification screen, then closes the dialog that triggered it.
     */
    private void openAccountVerification() {
        Intent intent = new Intent(getContext(), WifiAccountVerificationActivity.class);
        startActivity(intent);
        accountStatusDialog.dismiss();
    }

    /**
     * Must run after ButterKnife binding. It builds the refresh layout, the marquee click, and
     * both adapters over the shared lists.
     */
    public final void initViews() {
        banner = rootView.findViewById(R.id.banner);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh passes 97, as it stands, to the host's getData and reloads templates.
        // The spinner stops when updateUserInfo calls finishRefresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ((WifiHomeActivity) getActivity()).getData(97);
            loadVipTemplates();
        });

        marqueeView.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent(getContext(), WifiMessageListActivity.class);
            startActivity(intent);
        });
        mRecyclerViewUpdate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewUpdate.setNestedScrollingEnabled(false);
        priceAdapter = new PriceAdapter(getContext(), priceTemplates, (priceResp, pos) -> {
            // A member buys directly only when the template's downlimit equals the current one;
            // for example, 100.0 against "100" parses equal. A different limit opens the explain
            // screen with the template as JSON. Non-members buy directly.
            if (wifiUserInfo.viplv.value == 1) {//会员
                if (wifiUserInfo.downlimit == Double.parseDouble(priceResp.getDownlimit())) {//不是降速
                    buyPackage(priceResp);
                } else {
                    Intent intent = new Intent(getContext(), WifiUpdateAccountExplainActivity.class);
                    intent.putExtra("data", new Gson().toJson(priceResp));
                    startActivity(intent);
                }
            } else {
                buyPackage(priceResp);
            }
        });
        mRecyclerViewUpdate.setAdapter(priceAdapter);

        allowBuyTip = rootView.findViewById(R.id.allowBuyTip);
        tabRecyclerView = rootView.findViewById(R.id.mRecyclerViewTab);
        // Swaps in the chosen tier's templates, or shows the allow-buy tip instead. pos indexes
        // newPrices because the tab labels were built in the same order.
        tabAdapter = new TabAdapter(tabNames, pos -> {
            priceTemplates.clear();
            if (newPrices.get(pos).allowBuy == 1) {
                priceTemplates.addAll(newPrices.get(pos).vipfeeTemlateVos);
                allowBuyTip.setVisibility(View.GONE);
            } else {
                allowBuyTip.setText("您当前使用的套餐不支持降速，\n请在" + TimeUtils.getDate(wifiUserInfo.viptime) + "到期后再重新选择购买套餐.");
                allowBuyTip.setVisibility(View.VISIBLE);
            }
            priceAdapter.notifyDataSetChanged();
        });
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setNestedScrollingEnabled(false);
        tabRecyclerView.setAdapter(tabAdapter);
    }


    /**
     * Purchases are throttled to one per 5000 ms; a second tap 3000 ms after the first returns
     * silently. The order request sends the template id, the stored phone, an optional discount
     * activity id and 0. Success hands off to WeChat pay, and failure resets the throttle. The
     * analytics event is recorded right after the request starts, before any result.
     */
    public final void buyPackage(PriceResp priceResp) {
        if (System.currentTimeMillis() - lastPayTime < 5000) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        try {
            // The activity id is sent only when a discount is attached; otherwise it is null.
            Long id = priceResp.getVipfeeDiscountVo() != null ? Long.valueOf(priceResp.getVipfeeDiscountVo().getActivityId()) : null;
            NetServer.getInstance().payNewNew(priceResp.getId(), SharedPreUtil.getString("phone"), id, 0)
                    .doOnSubscribe(disposable -> {
                        showPayLoading(disposable);
                    })
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(res -> {
                        postWechatPay(priceResp, res);
                    }, throwable -> {
                        onPayError(throwable);
                    });

            //购买会员统计事件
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

    private void showPayLoading(Disposable d) throws Throwable {
        showLoadingDialog("加载中...");
    }

    /**
     * Runs on the UI thread and builds a PayReq from the server-supplied, server-signed fields,
     * with the SDK's fixed "Sign=WXPay" package value. The price and a "wifi" payType are saved to
     * preferences only after the request is sent.
     */
    private void postWechatPay(PriceResp priceResp, PayEntity payBean) throws Throwable {
        getActivity().runOnUiThread(() -> {
            try {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), payBean.getAppId());
                if (msgApi.isWXAppInstalled()) {
                    msgApi.registerApp(payBean.getAppId());
                    PayReq request = new PayReq();
                    request.appId = payBean.getAppId();
                    request.partnerId = payBean.getPartnerId();
                    request.prepayId = payBean.getPrepayId();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payBean.getNonceStr();
                    request.timeStamp = payBean.getTimeStamp();
                    request.sign = payBean.getSign();
                    msgApi.sendReq(request);

                    SharedPreUtil.setValue(getContext(), "PriPrice", priceResp.getPriPrice());
                    SharedPreUtil.setStringValue(getContext(), "payType", "wifi");
                } else {
                    // Resetting the throttle lets the user try again immediately once WeChat is
                    // installed.
                    lastPayTime = 0;
                    showToast("未安装微信，无法进行支付");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * Resets the throttle so a failed order does not block the next tap for 5 seconds. A
     * ParseException's message is shown as it stands; other errors get a generic message.
     */
    private void onPayError(Throwable throwable) throws Throwable {
        try {
            lastPayTime = 0;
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
     * Uses the stored gwid, or the school's gwid when the stored value is empty. Errors are
     * ignored, so the price list keeps its previous content.
     */
    public final void loadVipTemplates() {
        String gwid = SharedPreUtil.getString("gwid");
        if (gwid.equals("")) {
            gwid = MyApplication.getMyApplication().getUserWifiInfo().school.gwid;
        }
        NetServer.getInstance().newVipTemplate(gwid)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(this::postApplyVipTemplates, throwable -> {
                });
    }

    /**
     * Results are applied through runOnUiThread, and any exception while updating the list is
     * logged.
     */
    private void postApplyVipTemplates(List<NewPriceResp> vipTemplates) throws Throwable {
        getActivity().runOnUiThread(() -> {
            try {
                updatePriceList(vipTemplates);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * Called from onViewCreated only, so the banner loads once per view and not on each resume.
     */
    public final void loadBanner() {
        try {
            NetServer.getInstance().banner()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::postShowBanner, throwable -> {
                        onBannerError(throwable);
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void postShowBanner(BannerEntity msgs) throws Throwable {
        getActivity().runOnUiThread(() -> {
            showBanner(msgs);
        });
    }

    /**
     * Only a ParseException produces a toast; other failures leave the banner as it was.
     */
    private void onBannerError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showToast(throwable.getMessage());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * is_show 0 hides the banner and stops. An empty data list hides it but still installs an
     * empty adapter. Images get a 30‑pixel corner radius and rotate every 3000 ms.
     */
    private void showBanner(BannerEntity msg) {
        try {
            if (msg.is_show == 0) {
                banner.setVisibility(View.GONE);
                return;
            }
            if (msg.data.size() == 0) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
            }
            List<String> imgUrl = new ArrayList<>();
            for (int i = 0; i < msg.data.size(); i++) {
                imgUrl.add(msg.data.get(i).url);
            }
            banner.setAdapter(new BannerImageAdapter<String>(imgUrl) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    //图片加载自己实现
                    Glide.with(holder.itemView).load(data).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
                }
            }).setIndicator(new CircleIndicator(getContext()))
                    .setLoopTime(3000)
                    .setIndicatorSelectedColor(getResources().getColor(R.color.text_color_3))
                    .setOnBannerListener((data, position) -> {
                        // Position indexes msg.data because the image URLs were built in the same
                        // order. Items without a link do nothing when tapped.
                        if (!TextUtils.isEmpty(msg.data.get(position).link)) {
                            Intent intent = new Intent(getContext(), WifiNewWebviewActivity.class);
                            intent.putExtra("url", msg.data.get(position).link);
                            startActivity(intent);
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns early while the stored notice is null. Otherwise it lists every message's content in
     * the marquee and badges the count of those with userId 0; for example, user ids 0, 5, 0 give
     * a badge of 2. A popup with non-empty content is shown once.
     */
    public final void updateMessages(NotifyResp notifyResp) {
        try {
            if (this.notifyResp == null) return;
            try {
                if (notifyResp.getMsgList().size() == 0) {
                    llMsg.setVisibility(View.GONE);
                } else {
                    llMsg.setVisibility(View.VISIBLE);
                }
                List<String> messages = new ArrayList<>();
                int count = 0;
                for (int i = 0; i < notifyResp.getMsgList().size(); i++) {
                    messages.add(notifyResp.getMsgList().get(i).getContent());
                    if (notifyResp.getMsgList().get(i).getUserId() == 0) {
                        count++;
                    }
                }

                if (count == 0) {
                    tvNumber.setVisibility(View.GONE);
                } else {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText(String.valueOf(count));
                }

                marqueeView.startWithList(messages, R.anim.anim_bottom_in, R.anim.anim_top_out);
                if (notifyResp.getPopup() != null && !popupShown && !notifyResp.getPopup().getContent().equals("")) {
                    showPopup(notifyResp.getPopup().getTitle(), notifyResp.getPopup().getContent());
                    popupShown = true;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Called from updateUserInfo when the real-name block is shown; there is no loading dialog,
     * and the result only relabels tvReal.
     */
    public final void loadAuthInfo() {
        NetServer.getInstance().authInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(this::onAuthResult,
                        this::onAuthFailure);
    }


    /**
     * Caches the info for the tvReal click, then relabels the button on the UI thread.
     */
    private void onAuthResult(AuthInfo info) throws Throwable {
        this.authInfo = info;
        getActivity().runOnUiThread(this::updateRealNameButton);

    }

    /**
     * A ParseException's message is shown as it stands; other errors get a generic network-failure
     * message.
     */
    private void onAuthFailure(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * The button label comes straight from the server's btnText.
     */
    private void updateRealNameButton() {
        tvReal.setText(authInfo.btnText);
    }
}
