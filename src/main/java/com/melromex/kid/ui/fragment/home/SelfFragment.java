/*
 * Drives the self-discipline home tab: on each resume or re-show it fetches the current plan and
 * the point total from NetServer, and draws them into the status title, buttons and points labels
 * on the UI thread. refreshData starts both requests and is throttled. The planNow it fills
 * decides where the status button leads. Views are bound by ButterKnife before initView runs,
 * which loads user info, the background image and the pull-to-refresh header. An EventBus
 * subscription lets other screens trigger a refresh or report upload results, and registration is
 * paired with unregistration in onDestroy.
 */
package com.melromex.kid.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SelfClockInResp;
import com.melromex.kid.network.response.SelfPlanDataResp;
import com.melromex.kid.network.response.SelfPlanNowResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.mine.MessageActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.ui.activity.self5.SelfClockInActivity;
import com.melromex.kid.ui.activity.self5.SelfControlActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanByParentActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanNowActivity;
import com.melromex.kid.ui.activity.self5.SelfTrackActivity;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.shared.core.common.util.DisplayUtil;
import com.melromex.kid.eventbus.EventMessage;
import app.adapter.SelfClockInAdapter;
import app.shared.core.ui.fragment.BaseFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自律fragment
 */
public class SelfFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Round avatar, filled from userInfo.getHeadUrl() with icon_kid as the image shown when
     * loading fails.
     */
    @BindView(R.id.civHead)
    public CircleImageView civHead;
    @BindView(R.id.ivSelfBg)
    public ImageView ivSelfBg;
    @BindView(R.id.layoutSelf)
    public LinearLayout layoutSelf;//自律框架
    @BindView(R.id.layoutSelfStart)
    public LinearLayout layoutSelfStart;//未开启首页
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tvCreateSelfPlan)
    public TextView tvCreateSelfPlan;
    @BindView(R.id.tvDayCount)
    public TextView tvDayCount;
    @BindView(R.id.tvSelfPoints)
    public TextView tvSelfPoints;
    @BindView(R.id.tvSelfPointsLv)
    public TextView tvSelfPointsLv;
    @BindView(R.id.tvSelfStatusBtn)
    public TextView tvSelfStatusBtn;
    @BindView(R.id.tvSelfStatusTitle)
    public TextView tvSelfStatusTitle;
    @BindView(R.id.tvSelfTip)
    public TextView tvSelfTip;//开启首页提示
    @BindView(R.id.tvNotData)
    public TextView tvNotData;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;

    /**
     * Found by id in initView rather than bound by ButterKnife, so it stays null until initView
     * has run.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Background image source, loaded at an explicit size computed in initView.
     */
    public String bgImageUrl = "https://static.example/kid/img_kid_self_bg.png";
    /**
     * Profile of the logged-in user, read from MyApplication in initView and replaced by each
     * pull-to-refresh login-status answer.
     */
    public UserInfoResp userInfo;
    /**
     * Backing list of the intro grid's adapter, filled with category entries when the intro layout
     * is shown.
     */
    public List<SelfClockInResp> clockInList = new ArrayList<>();
    public SelfClockInAdapter selfClockInAdapter;
    /**
     * Null when the server answers with no plan; the status button's click handler reads it to
     * choose the next screen.
     */
    public SelfPlanNowResp planNow;//目前的计划

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            // Guarded because EventBus throws if the same subscriber registers twice, which can
            // happen when the view is recreated while this fragment instance lives on.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Binding must come before initView, which writes to the bound TextViews and
            // ImageViews.
            ButterKnife.bind(this, view);
            initView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so no further events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Time of the last refresh caused by un-hiding; limits those refreshes to one per 5 seconds.
     */
    public long lastHiddenRefreshTime = 0;
    /**
     * Time of the last accepted refreshData call; starting at 0 means the first call always passes
     * the 1-second throttle.
     */
    public long lastPlanRequestTime = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Null-checked so un-hiding before the tip view exists does not throw.
            if(layoutTip!=null){
                layoutTip.setVisibility(View.GONE);
            }

            long currentTime = System.currentTimeMillis();
            // Example: shown at 10 000 ms and shown again at 13 000 ms, the 3 000 ms gap is under
            // 5 000 so nothing reloads; showing at 16 000 ms reloads.
            if ((currentTime - lastHiddenRefreshTime) > 5000) {
                refreshData();
                lastHiddenRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks NetServer to update control messages, then reloads plan and points, subject to
        // refreshData's own throttle.
        NetServer.getInstance().updateCtrlMsg(getContext());
        refreshData();
    }

    /**
     * Starts two independent requests, current plan and points; each updates its own views when it
     * answers, so one can succeed while the other fails and only prints its stack trace.
     */
    public void refreshData() {
        long currentTime = System.currentTimeMillis();
        // Drops calls within 1 000 ms of the last accepted one, e.g. onResume and an "update"
        // event 400 ms apart produce a single pair of requests.
        if ((currentTime - lastPlanRequestTime) < 1000) {
            return;
        }
        lastPlanRequestTime = System.currentTimeMillis();

        NetServer.getInstance()
                .getCurrplan()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((planData) -> {
                    // The result is re-posted to the UI thread before any view is touched.
                    showPlanStatusOnUiThread(planData);
                }, (throwable) -> {
                    throwable.printStackTrace();
                });

        NetServer.getInstance()
                .getPoint()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((point) -> {
                    showPointsOnUiThread(point);
                }, (throwable) -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * intValue truncates, so 87.9 points shows as 87, while the level suffix and level label from
     * FileUtils get the unrounded value.
     */
    private void showPoints(Double point) {
        tvSelfPoints.setText("自律积分: " + point.intValue() + FileUtils.getSelfLvTip(point));
        tvSelfPointsLv.setText(FileUtils.getSelfLv(point));
    }

    /**
     * Hops to the UI thread through the host activity, which must still be attached when the
     * answer arrives.
     */
    private void showPointsOnUiThread(Double point) throws Throwable {
        getActivity().runOnUiThread(() -> {
            showPoints(point);
        });
    }

    /**
     * Maps plan status to title text and button visibility: 0 awaiting approval, 2 running, 3 no
     * plan but guard mode, 4 awaiting approval to end; a null plan shows the empty state, and
     * other status values keep the previous title text.
     */
    private void showPlanStatus(SelfPlanDataResp planData) {
        try {
            // The create button is hidden first and shown again only for status 3 or when there is
            // no plan.
            tvCreateSelfPlan.setVisibility(View.GONE);
            // Stored in the field so the status button's click handler acts on the same plan that
            // is displayed.
            planNow = planData.getData();
            if (planNow != null) {
                tvNotData.setVisibility(View.GONE);
                tvSelfStatusTitle.setVisibility(View.VISIBLE);
                tvSelfStatusBtn.setVisibility(View.VISIBLE);
                switch (planNow.getStatus()) {
                    case 0:
                        // Initiator type 0 is the parent side, as the text shows; any other value
                        // is shown as started by the child.
                        if (planNow.getInitiatorType() == 0) {
                            tvSelfStatusTitle.setText("家长发起了自律计划，待你同意");
                        } else {
                            tvSelfStatusTitle.setText("你发起了自律计划，待家长同意");
                        }
                        break;
                    case 2:
                        // Keeps only the part before the first space of each time, e.g. "D T"
                        // becomes "D"; a null time throws and is caught below, leaving views as
                        // already set.
                        tvSelfStatusTitle.setText("正在执行" + planNow.getSignTime().split(" ")[0] + "达成约定的自律计划\n" + planNow.getEndTime().split(" ")[0] + "结束");
                        break;

                    case 3:
                        String tip = "没有计划在执行，手机处于自律守护模式";
                        SpannableString spannableString = new SpannableString(tip);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Context context = widget.getContext();
                                context.startActivity(new Intent(context, SelfControlActivity.class));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#3C75FF"));
                            }
                        };

                        // The span runs from the start of 自律守护 up to the start of 模式, so only
                        // those four characters are tappable and open SelfControlActivity.
                        spannableString.setSpan(clickableSpan, tip.indexOf("自律守护"), tip.indexOf("模式"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Without LinkMovementMethod the TextView would not pass taps on to the
                        // ClickableSpan.
                        tvSelfStatusTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        tvSelfStatusTitle.setText(spannableString);
                        tvCreateSelfPlan.setVisibility(View.VISIBLE);
                        tvSelfStatusBtn.setVisibility(View.GONE);
                        break;

                    case 4:
                        if (planNow.getApplicantEndType() == 0) {
                            tvSelfStatusTitle.setText("家长发起终止本计划，等待你同意");
                        } else {
                            tvSelfStatusTitle.setText("你发起终止本计划，等待家长同意");
                        }
                        break;
                }
            } else {
                // Text is set though the title is then hidden; tvNotData shows the empty state
                // instead.
                tvSelfStatusTitle.setText("没有计划在执行");
                tvNotData.setVisibility(View.VISIBLE);
                tvSelfStatusTitle.setVisibility(View.GONE);
                tvCreateSelfPlan.setVisibility(View.VISIBLE);
                tvSelfStatusBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showPlanStatusOnUiThread(SelfPlanDataResp planData) throws Throwable {
        getActivity().runOnUiThread(() -> {
            showPlanStatus(planData);
        });
    }


    /**
     * Delivered on the main thread, so handlers may touch views directly; "update" reloads through
     * the throttle, the two location results show a toast and close the loading indicator, and
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(EventMessage event) {
        if ("update".equals(event.type)) {
            refreshData();
            return;
        }

        if ("locationSuccess".equals(event.type)) {
            showToast("上传成功");
            dismissLoading();
            return;
        }

        if ("locationFail".equals(event.type)) {
            showToast("上传失败,请稍后再试");
            dismissLoading();
        }
    }


    /**
     * Receives every click wired by the view binding; each case either swaps the intro and main
     * layouts or opens another screen.
     */
    @OnClick({R.id.btSub, R.id.llSelfTrack, R.id.llSelfShop, R.id.tvCreateSelfPlan, R.id.tvSelfStatusBtn, R.id.llSelfClockIn, R.id.llSelfMsg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSub://点击启用首页
                layoutSelfStart.setVisibility(View.GONE);
                layoutSelf.setVisibility(View.VISIBLE);
                // Persisting this flag makes later taps on the create button go straight to
                // SelfPlanActivity instead of the intro layout.
                SharedPreUtil.setValue(getContext(), "selfTipStatus", true);

                startActivity(new Intent(getContext(), SelfPlanActivity.class));
                break;
            case R.id.tvCreateSelfPlan:
                // False until the intro's confirm button has been pressed once.
                boolean selfTipStatus = SharedPreUtil.getValue("selfTipStatus", false);
                if (!selfTipStatus) {//开始首页
                    layoutSelfStart.setVisibility(View.VISIBLE);
                    layoutSelf.setVisibility(View.GONE);

                    // Five category keys for the intro grid, laid out two per row.
                    clockInList.add(new SelfClockInResp("homework"));
                    clockInList.add(new SelfClockInResp("motion"));
                    clockInList.add(new SelfClockInResp("sleep"));
                    clockInList.add(new SelfClockInResp("housework"));
                    clockInList.add(new SelfClockInResp("screen"));

                    selfClockInAdapter = new SelfClockInAdapter(clockInList);
                    // Nested scrolling is off so the grid moves with the surrounding page instead
                    // of scrolling on its own.
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    mRecyclerView.setAdapter(selfClockInAdapter);


                    String noticeString = "成功开启自律管理后，家长端的<font color='#FF951C'>所有管控功能将被禁用</font>。";
                    // Html.fromHtml renders the font tag, so the warning part appears in orange.
                    tvSelfTip.setText(Html.fromHtml(noticeString));
                } else {
                    startActivity(new Intent(getContext(), SelfPlanActivity.class));
                }
                break;

            case R.id.tvSelfStatusBtn:
                // With no plan, or a plan past the pending state, the button opens the
                // current-plan screen; only status 0 is routed by who started it.
                if (planNow == null || planNow.getStatus() != 0) {
                    startActivity(new Intent(getContext(), SelfPlanNowActivity.class));
                    return;
                }

                if (planNow.getInitiatorType() == 0) {//家长发起，点处理跳到家长发起的页面
                    // The plan travels as JSON under "jsonData" so the next screen can rebuild it
                    // with Gson.
                    startActivity(new Intent(getContext(), SelfPlanByParentActivity.class).putExtra("jsonData",new Gson().toJson(planNow)));
                } else {//孩子发起
                    startActivity(new Intent(getContext(), SelfPlanActivity.class).putExtra("jsonData",new Gson().toJson(planNow)));
                }
                break;

            case R.id.llSelfTrack://自律档案
                startActivity(new Intent(getContext(), SelfTrackActivity.class));
                break;

            case R.id.llSelfShop://自律商店
                startActivity(new Intent(getContext(), ExchangeManagerActivity.class));
                break;

            case R.id.llSelfClockIn:
                startActivity(new Intent(getContext(), SelfClockInActivity.class));

                break;

            case R.id.llSelfMsg:
                startActivity(new Intent(getContext(), MessageActivity.class).putExtra("searchType", 0));

                break;
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes to bound views, and it needs a non-null
     * profile in MyApplication for the header fields.
     */
    public final void initView(View view) {
        userInfo = MyApplication.getMyApplication().getUserInfoResp();
        initViews(view);
        // Tapping the tip hides it and retries the data requests.
        layoutTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTip.setVisibility(View.GONE);
                refreshData();
            }
        });

        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only pull-down refresh is used; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Ends the refresh animation after 500 ms whether or not the requests have
                // returned.
                refreshLayout.finishRefresh(500);
                refreshData();

                // Also reloads the profile so name, day count and avatar change on pull.
                NetServer.getInstance()
                        .getLoginStatus()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(getActivity()))
                        .subscribe((resp) -> {
                            refreshUserInfo(resp);
                        }, (throwable) -> {
                            throwable.printStackTrace();
                        });
            }

            private void refreshUserInfo(UserInfoResp resp) throws Throwable {
                // Updates both this fragment's copy and the application-wide one, so other screens
                // read the new profile.
                userInfo = resp;
                MyApplication.getMyApplication().setUserInfoResp(userInfo);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvUserName.setText(userInfo.getUserName());
                        tvDayCount.setText(userInfo.getSumDays() + "");

                        // Glide throws when asked to load for a destroyed activity, so the avatar
                        // load is skipped in that case.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            Glide.with(getContext()).load(userInfo.getHeadUrl()).error(R.mipmap.icon_kid).into(civHead);
                        }

                    }
                });
            }
        });

        // Width is the screen width minus 20 dp, and height keeps the 1372 by 854 aspect ratio; at
        // density 3 a 1080 px screen gives 1020, and 1020 * 854 / 1372 = 634 after integer
        // division, multiplying first to keep precision.
        int imageHandWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 20.0F);
        int imageWidth = 1372;
        int imageHeight = 854;
        int displayHeight = imageHandWidth * imageHeight / imageWidth;

        Glide.with(this)
                .load(bgImageUrl)
                .override(imageHandWidth, displayHeight)
                .into(ivSelfBg);

        // Fills the header from the cached profile; a pull-to-refresh later replaces these values.
        Glide.with(getContext()).load(userInfo.getHeadUrl()).error(R.mipmap.icon_kid).into(civHead);
        tvUserName.setText(userInfo.getUserName());
        tvDayCount.setText(userInfo.getSumDays() + "");
    }
}
