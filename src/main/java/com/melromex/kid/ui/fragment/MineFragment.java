/*
 * Runs the "mine" profile page: it shows the avatar, the name, the school and class, the points
 * and a menu list, and picks a family or student layout from the signed-in user's data.
 * onViewCreated binds the views, registers for EventBus, builds the list and starts a login-status
 * request. A successful result is stored in userInfo and in the application, then bindUserInfo
 * rebuilds mDescs in place and refreshes the adapter that shares that list. When the family status
 * is "1", points and an unread count are fetched as well. Pull-to-refresh, the retry banner, an
 * "update" event and a throttled unhide all re-run the request, while onResume only rebinds the
 * cached data.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceStateManager;
import app.device.DeviceUtil;
import app.config2.AccessibilityUtil;
import com.melromex.kid.eventbus.UpdateMineFragmentEvent;
import com.melromex.kid.sdk.SzManager;
import app.adapter.MineMenuAdapter;
import app.model.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.OpenDeviceAdminActivity;
import com.melromex.kid.client.ui.activity.OpenWriteSettingsActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.activity.mine.AccountDetailActivity;
import com.melromex.kid.ui.activity.school.ComplainActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.ui.activity.FamilyGuardActivity;
import com.melromex.kid.ui.activity.FeedBackActivity;
import com.melromex.kid.ui.activity.mine.HistoryManagerActivity;
import com.melromex.kid.ui.activity.InstallCtrlAppActivity;
import com.melromex.kid.ui.activity.school.SchoolDetailActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ContactCustomerDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 个人信息界面
 *
 */
public class MineFragment extends BaseFragment {
    public View rootView;
    @BindView(R.id.civHead)
    public CircleImageView civHead;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    private String TAG = this.getClass().getSimpleName();
    /**
     * The adapter is given this same list instance, so bindUserInfo clears and refills it in place
     * instead of replacing it.
     */
    public List<MenuItem> mDescs = new ArrayList<>();
    public MineMenuAdapter menuAdapter;
    public SmartRefreshLayout refreshLayout;
    public TextView schoolNameView;
    public TextView integralView;
    public LinearLayout pointLayout;
    public TextView classNameView;
    public UserInfoResp userInfo;
    /**
     * Holds the current login-status subscription so that a new request can cancel one still
     * pending.
     */
    public Disposable disposable;
    /**
     * Entries are paired by index with mainIcons, so both arrays must keep the same length and
     * order; the filters in bindUserInfo find entries by icon as well as by title.
     */
    public String[] mainTitles = {"安装管控插件", "家长端下载", "联系客服", "投诉举报", "关于我们"};
    /**
     * Paired by index with studentIcons in the same way as mainTitles and mainIcons.
     */
    public String[] studentTitles = {"我的学校", "安装管控插件", "家长端下载", "联系客服", "投诉举报", "关于我们"};
    public int[] mainIcons = {R.mipmap.icon_mine_install, R.mipmap.icon_family, R.mipmap.icon_mine_service
            , R.mipmap.icon_complain, R.mipmap.mine_version};
    public int[] studentIcons = {R.mipmap.mine_join, R.mipmap.icon_mine_install, R.mipmap.icon_family, R.mipmap.icon_mine_service
            , R.mipmap.icon_complain, R.mipmap.mine_version};
    /**
     * Time in epoch milliseconds of the last reload started by unhiding; starting at 0 means the
     * first unhide always passes the 5-second check.
     */
    public long lastRequestTime = 0;

    /**
     * Runs on the main thread and reacts only to the action "update"; any other action, including
     * null, is ignored because the literal's equals is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UpdateMineFragmentEvent temprecordListener) {
        if ("update".equals(temprecordListener.action)) {
                loadLoginStatus();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is only inflated here; the fields are bound later, in onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, which is guarded by isRegistered so that
        // a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            llConnectFail.setVisibility(View.GONE);
            // Throttles reloads to one per 5000 ms; for example, a page shown again 3000 ms after
            // the last reload returns here, with the banner already hidden and no new request
            // sent.
            if (System.currentTimeMillis() - lastRequestTime < 5 * 1000) return;
            lastRequestTime = System.currentTimeMillis();
            refreshLayout.setVisibility(View.VISIBLE);
            loadLoginStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds from the application's cached user info without a network call.
        bindUserInfo();
    }


    /**
     * Any exception, such as a null cached user before the first load or views that are not bound
     * yet, is printed and leaves the rest of the UI as it was.
     */
    public final void bindUserInfo() {
        try {
            userInfo = MyApplication.getMyApplication().getUserInfoResp();

            //已绑定家长（且允许显示）或未加入学校时，显示家庭界面
            Boolean isMan = (boolean) SharedPreUtil.getValue("showFamily", true) && "1".equals(userInfo.getFamilyStatus())
                    || !"1".equals(userInfo.getSchoolStatus());
            //默认显示孩子界面
            mDescs.clear();
            // Because && binds tighter than ||, isMan is true when (the showFamily preference,
            // default true, is set and familyStatus is "1") or schoolStatus is not "1"; e.g.
            // familyStatus "0" with schoolStatus "0" gives true, and familyStatus "1" with
            // schoolStatus "1" and the preference false gives false.
            if (isMan) {
                //显示积分信息
                pointLayout.setVisibility(View.VISIBLE);
                // The school name stays hidden in both layouts, even though its text is set
                // further down.
                this.schoolNameView.setVisibility(View.GONE);
                classNameView.setVisibility(View.GONE);
                for (int i = 0; i < mainTitles.length; i++) {
                    MenuItem desc = new MenuItem();
                    desc.title = mainTitles[i];
                    desc.iconRes = mainIcons[i];

                    // The complaint entry is matched by its icon, not its title.
                    if(Config.hideComplain && desc.iconRes == R.mipmap.icon_complain){
                        continue;
                    }

                    // The install entry is added only when device admin is inactive and SzManager
                    // reports the plugin as not installed; when admin is active, the else-if's
                    // title test drops it, and every other entry is added.
                    if (desc.iconRes == R.mipmap.icon_mine_install && !DeviceStateManager.getInstance().isAdminActive()) {
                        if(!SzManager.getInstance().isInstall(getContext())) {
                            mDescs.add(desc);
                        }
                    } else if (!desc.title.equals("安装管控插件"))
                        mDescs.add(desc);
                }

            } else {
                pointLayout.setVisibility(View.GONE);
                this.schoolNameView.setVisibility(View.GONE);
                classNameView.setVisibility(View.VISIBLE);
                for (int i = 0; i < studentTitles.length; i++) {
                    MenuItem desc = new MenuItem();
                    desc.title = studentTitles[i];
                    desc.iconRes = studentIcons[i];

                    if(Config.hideComplain && desc.iconRes == R.mipmap.icon_complain){
                        continue;
                    }

                    // On the student side the install entry also needs a parent phone that differs
                    // from the literal below and the "isControlled" preference (default false) set
                    // to true.
                    if (desc.iconRes == R.mipmap.icon_mine_install && !DeviceStateManager.getInstance().isAdminActive()) {

                        if(!"139****8888".equals(userInfo.getParentPhone())
                                && !SzManager.getInstance().isInstall(getContext())
                                && (boolean) SharedPreUtil.getValue("isControlled", false))
                            mDescs.add(desc);
                    } else {
                        // Reached by non-install entries, and by the install entry when admin is
                        // active; with the current studentTitles only the install title is in the
                        // skip list, so this drops just that entry.
                        if (userInfo.getWifi() == 0 || desc.title.equals("安装管控插件")) {
                            if (desc.title.equals("使用说明") || desc.title.equals("网络测速") || desc.title.equals("问题反馈") || desc.title.equals("安装管控插件")) {
                                continue;
                            } else {
                                mDescs.add(desc);
                            }
                        } else {
                            mDescs.add(desc);
                        }
                    }

                }
            }
            // One full redraw after the whole list is rebuilt, because the adapter reads mDescs
            // directly.
            menuAdapter.notifyDataSetChanged();
            //设置学校名称
            schoolNameView.setText(userInfo.getSchoolName());
            //设置头像
            if (getActivity() != null && !getActivity().isDestroyed()) {
                //设置孩子头像，或者教学用平板
                if (userInfo.getIsShareEquipment().equals("1")) {
                    // A shared-equipment account ("1") gets a fixed icon and a fixed label instead
                    // of the user's photo and name.
                    Glide.with(getContext())
                            .load(R.mipmap.icon_share_equipment)
                            .into(civHead);
                    tvUserName.setText("电教设备");
                } else {
                    // If the head URL fails to load, icon_kid is shown instead.
                    Glide.with(getContext())
                            .load(userInfo.getHeadUrl())
                            .error(R.mipmap.icon_kid)
                            .into(civHead);
                    String userName;
                    if (isMan) {
                        // The family layout shows the text inside the parentheses, e.g. "Tom(Amy)"
                        // splits into "Tom" and "Amy)", and index 1 without ")" gives "Amy"; the
                        // student branch below takes index 0, "Tom".
                        if (userInfo.getUserName().contains("("))
                            userName = userInfo.getUserName().split("\\(")[1].replace(")", "");
                        else
                            userName = userInfo.getUserName();
                        tvUserName.setText(userName);
                    } else {
                        if (userInfo.getUserName().contains("("))
                            userName = userInfo.getUserName().split("\\(")[0];
                        else
                            userName = userInfo.getUserName();
                        tvUserName.setText(userName);
                    }
                }

                // Points and unread count are fetched on every bind where a family is bound,
                // including each onResume.
                if (userInfo.getFamilyStatus().equals("1")) {
                    loadPoints();
                    loadUnreadMessages();
                }
                classNameView.setText(userInfo.getClassName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Fills the three @BindView fields through MineFragment_ViewBinding; this must come
            // before initViews, which uses mRecyclerView.
            ButterKnife.bind(this, view);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The views and the adapter are set up before the first request, so a result never
            // arrives before they exist.
            initViews(view);
            loadLoginStatus();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The request is tied to the fragment's lifecycle through RxLife; a value goes to
     * onPointsLoaded and an error to onPointsError.
     */
    public final void loadPoints() {
        try {
            NetServer.getInstance().getPoint()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(MineFragment.this))
                    .subscribe(this::onPointsLoaded, this::onPointsError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void loadUnreadMessages() {
        try {
            // Uses the family group id from the current userInfo; errors here are only printed.
            NetServer.getInstance().getUnReadFamilyMessage(userInfo.getFamilyFlockId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(MineFragment.this))
                    .subscribe(this::updateUnreadBadge, Throwable::printStackTrace);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Disposes any pending request first, so only the latest response updates the page.
     */
    public final void loadLoginStatus() {
        try {
            //销毁之前的请求
            if (this.disposable != null && !this.disposable.isDisposed()) {
                this.disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new subscription is kept so that the next call can cancel it.
        this.disposable = NetServer.getInstance().getLoginStatus()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(MineFragment.this))
                .subscribe(this::onUserInfoLoaded, this::onLoginStatusError);
    }

    public final void initViews(View view) {
        try {
            setConnectFailView(view);
            //重新加载数据
            llConnectFail.setOnClickListener(this::onErrorRetryClick);
            //下拉刷新
            refreshLayout = view.findViewById(R.id.mRefreshLayout);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            // Only pull-down refresh is used; load-more stays off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(this::onPullRefresh);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setNestedScrollingEnabled(false);
            // The adapter gets the shared mDescs and routes each row tap to onMenuItemClick.
            menuAdapter = new MineMenuAdapter(getContext(), mDescs, this::onMenuItemClick);
            mRecyclerView.setAdapter(menuAdapter);
            // These four views are looked up by hand, not through Butter Knife, so bindUserInfo
            // needs initViews to have run first.
            schoolNameView = view.findViewById(R.id.tvShoolName);
            integralView = view.findViewById(R.id.tvIntegral);
            pointLayout = view.findViewById(R.id.llPoint);
            classNameView = view.findViewById(R.id.tvClassName);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A ParseException shows its message, and code "401" also asks the application to fetch a new
     * token. Any other error shows the retry banner over the content. A detached fragment makes
     * getActivity() null and this call throw.
     */
    private void onLoginStatusError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
            if (((ParseException) throwable).getErrorCode().equals("401")) {
                MyApplication.getMyApplication().reGetToken();
            }
        } else {
            getActivity().runOnUiThread(this::showContentView);
        }
    }

    /**
     * Shows the retry banner and keeps the refresh layout visible so the banner can be tapped.
     */
    private void showContentView() {
        llConnectFail.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The banner is hidden before the request and shows again only through the non-parse error
     * path.
     */
    private void onErrorRetryClick(View view) {
        llConnectFail.setVisibility(View.GONE);
        loadLoginStatus();
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        // Ends the spinner after a 500 ms delay, whatever the outcome of the request started next.
        this.refreshLayout.finishRefresh(500);
        loadLoginStatus();
    }

    /**
     * Dispatches on the exact title string, so each case must match the text in the title arrays;
     * a title with no case does nothing.
     */
    private void onMenuItemClick(MenuItem item) {
        switch (item.title) {
            case "网络测速":
                // Shows a notice first; the web page opens only when its single button is tapped.
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setMessage("测速系统由第三方提供，结果仅供参考。该系统与我们无任何关联，请谨慎操作！");
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.setSingleButton("确定", new CommonDialog.SingleBtnOnClickListener() {
                    @Override
                    public void onClick() {
                        //网络测速
                        Intent speedIntent = new Intent(getContext(), WebviewActivity.class);
                        speedIntent.putExtra("title", "网络测速");
                        speedIntent.putExtra("url", "https://m.speedtest.cn/");
                        startActivity(speedIntent);
                    }
                });
                dialog.show();
                break;
            case "使用说明":
                //使用说明
                Intent instructionsIntent = new Intent(getContext(), WebviewActivity.class);
                instructionsIntent.putExtra("title", "使用说明");
                instructionsIntent.putExtra("url", "http://h5.wifi.kidguard.example/pages/wifi/article-list?platform=andriod");
                startActivity(instructionsIntent);
                break;
            case "安装管控插件":
                // When the plugin is not installed, the device is supported and admin is inactive,
                // each tap opens the first missing step: accessibility, then write-settings, then
                // device admin, otherwise the permission screen; in any other case the install
                // screen opens directly.
                if (!SzManager.getInstance().isInstall(getContext())
                        && DeviceUtil.isSupported()
                        && !DeviceStateManager.getInstance().isAdminActive()) {
                    //是否开启辅助功能
                    if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
                        //修改系统设置的权限
                        if (!Settings.System.canWrite(getContext())) {
                            startActivity(new Intent(getContext(), OpenWriteSettingsActivity.class));
                        } else if (!DeviceStateManager.getInstance().isAdminActive()) {
                            startActivity(new Intent(getContext(), OpenDeviceAdminActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), PermissionSettingsActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getContext(), OpenAccessibilityActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), InstallCtrlAppActivity.class));
                }
                break;
            case "关于我们":
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case "联系客服":
                //联系客服
                ContactCustomerDialog contactCustomerDialog = new ContactCustomerDialog(getActivity());
                contactCustomerDialog.setActivity(getActivity());
                contactCustomerDialog.show();
                break;
            case "投诉举报":
                startActivity(new Intent(getContext(), ComplainActivity.class));
                break;
            case "我的学校":
                // A user who has joined a school ("1") sees its details; otherwise the school
                // login opens with the extra flag set to true.
                if (userInfo != null && "1".equals(userInfo.getSchoolStatus())) {
                    startActivity(new Intent(getContext(), SchoolDetailActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("flag", true);
                    startActivity(intent.setClass(getContext(), SchoolNewLoginActivity.class));
                }
                break;
            case "家长端下载":
                startActivity(new Intent(getContext(), DownloadParentActivity.class));
                break;
            case "账号设置":
                startActivity(new Intent(getContext(), AccountDetailActivity.class));
                break;
            case "家庭守护":
                // Family guard needs a bound family and a non-zero family group id, and each
                // missing condition shows its own dialog.
                if (userInfo == null || !userInfo.getFamilyStatus().equals("1")) {
                    showDialog("未绑定家长");
                    return;
                }
                if (userInfo.getFamilyFlockId() == 0) {
                    showDialog("家长未创建家庭守护");
                    return;
                }
                startActivity(new Intent(getContext(), FamilyGuardActivity.class));
                break;
            case "兑换管理":
                if (userInfo == null || !userInfo.getFamilyStatus().equals("1")) {
                    showDialog("未绑定家长");
                    return;
                }
                startActivity(new Intent(getContext(), ExchangeManagerActivity.class));
                break;
            case "承诺管理":
                if (userInfo == null || !userInfo.getFamilyStatus().equals("1")) {
                    showDialog("未绑定家长");
                    return;
                }
                break;
            case "历史计划":
                if (userInfo == null || !userInfo.getFamilyStatus().equals("1")) {
                    showDialog("未绑定家长");
                    return;
                }
                startActivity(new Intent(getContext(), HistoryManagerActivity.class));
                break;
            case "问题反馈":
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
        }
    }

    /**
     * Posts to the UI thread; a detached fragment makes getActivity() null, and the resulting
     * exception is logged.
     */
    private void onPointsLoaded(Double point) throws Throwable {
        try {
            getActivity().runOnUiThread(() -> showPoints(point));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showPoints(Double point) {
        // The Double is joined by string concatenation, so a whole value such as 12 shows as 12.0.
        integralView.setText("积分" + point);
    }

    /**
     * A parse error shows the server's message; any other error shows a fixed network message.
     */
    private void onPointsError(Throwable e) throws Throwable {
        try {
            if (e instanceof ParseException) {
                showDialog(((ParseException) e).getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e2) {
            LogUtils.e(e2);
        }
    }

    /**
     * Stores the response both here and in the application, so a later onResume rebinds from the
     * newest data.
     */
    private void onUserInfoLoaded(UserInfoResp resp) throws Throwable {
        try {
            userInfo = resp;
            MyApplication.getMyApplication().setUserInfoResp(resp);
            getActivity().runOnUiThread(() -> refreshUserInfoUi());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void refreshUserInfoUi() {
        bindUserInfo();
    }

    private void updateUnreadBadge(Integer count) throws Throwable {
        try {
            getActivity().runOnUiThread(() -> applyUnreadBadge(count));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A count of 0 turns the adapter's flag off and any other count turns it on, then every row is
     * redrawn.
     */
    private void applyUnreadBadge(Integer count) {
        if (count == 0) {
            menuAdapter.setShowUninstall(false);
        }
        else{
            menuAdapter.setShowUninstall(true);
        }
        menuAdapter.notifyDataSetChanged();
    }
}
