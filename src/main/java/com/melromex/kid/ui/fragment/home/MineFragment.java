package com.melromex.kid.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.ui.activity.DeviceActivationTutorialActivity;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.OpenDeviceAdminActivity;
import com.melromex.kid.client.ui.activity.OpenWriteSettingsActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.DebugActivity;
import com.melromex.kid.ui.activity.InstallCtrlAppActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.activity.mine.AccountDetailActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.ui.activity.mine.FamilyGuardActivity;
import com.melromex.kid.ui.activity.mine.FeedBackActivity;
import com.melromex.kid.ui.activity.mine.HistoryManagerActivity;
import com.melromex.kid.ui.activity.mine.MineTestActivity;
import com.melromex.kid.ui.activity.school.ComplainActivity;
import com.melromex.kid.ui.activity.school.SchoolDetailActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ContactCustomerDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.melromex.kid.eventbus.DebugStatusEvent;
import com.melromex.kid.eventbus.DebugEvent;
import app.device.DeviceStateManager;
import app.device.DeviceUtil;
import app.kid.common.client.util.TimeUtil;
import app.kid.common.client.util.accessibility.AccessibilityChecker;
import com.melromex.kid.eventbus.RefreshEvent;
import app.device.AppInstallManager;
import app.kid.common.ui.adapter.MenuAdapter;
import app.kid.common.ui.base.BaseFragment;
import app.model.MenuItem;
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
 * @Description: 我的页面
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.civHead)
    public CircleImageView civHead;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    public TextView schoolNameText;
    public TextView classNameText;
    public TextView integralText;
    public LinearLayout pointLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public UserInfoResp userInfo;
    public View rootView;
    @BindView(R.id.llMaintenace)
    public LinearLayout llMaintenace;

    /**
     * Holds the current login-status request so that starting a new load can cancel the previous
     * one first.
     */
    public Disposable loginStatusDisposable;
    public MenuAdapter menuAdapter;
    /**
     * Shared with menuAdapter as the same list instance; populateMenu clears and refills it in
     * place, then notifies the adapter.
     */
    public List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Paired with menuIcons by index, so both arrays must keep the same length and order.
     * populateMenu filters partly by icon id, so a changed icon changes which items are shown.
     */
    public String[] menuNames={"安装管控插件","家长端下载","联系客服","投诉举报","关于我们"};
    /**
     * Paired with unboundMenuIcons by index. populateMenu uses these only when isFamilyMode is
     * false.
     */
    public String[] unboundMenuNames={"我的学校","安装管控插件","联系客服","投诉举报","关于我们"};
    public int[] menuIcons={R.mipmap.icon_mine_install,R.mipmap.icon_family,R.mipmap.icon_mine_service,R.mipmap.icon_complain,R.mipmap.mine_version};
    public int[] unboundMenuIcons={R.mipmap.mine_join,R.mipmap.icon_mine_install,R.mipmap.icon_mine_service,R.mipmap.icon_complain,R.mipmap.mine_version};

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_home_mine,null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wall-clock time of the last reload triggered by becoming visible. A value of 0 means the
     * first show always reloads.
     */
    public long lastRefreshTime=0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            errorView.setVisibility(View.GONE);
            // Showing the page again within 5 s (5*1000 ms) skips the reload. For example, shown
            // at t=10 000 ms and again at t=13 000 ms, the second show only hides errorView.
            if(System.currentTimeMillis()-lastRefreshTime<5*1000) return;
            lastRefreshTime=System.currentTimeMillis();
            refreshLayout.setVisibility(View.VISIBLE);
            loadLoginStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu from the cached user info without a network call, so install,
        // accessibility and device-admin changes made on other screens show up on return.
        populateMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A failure anywhere in this setup is only logged. Views not yet looked up stay null, and
        // later methods fall back on their own catch blocks.
        try {
            ButterKnife.bind(this, view);
            // Paired with the unregister call in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initViews(view);
            loadLoginStatus();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取积分
     */
    public final void loadIntegral() {
        try {
            // Only started from populateMenu, and only when the family status is "1". Failures go
            // to onIntegralError, which shows a toast.
            NetServer.getInstance().getPoint().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        onIntegralLoaded(s);
                    }, throwable -> {
                        onIntegralError(throwable);
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }
    /**
     * 获取未读消息数
     */
    public final void loadUnreadCount() {
        try {
            // Reads the family group id from userInfo, which populateMenu assigns just before
            // calling this. If userInfo is null, the throw is caught and logged.
            NetServer.getInstance().getUnReadFamilyMessage(userInfo.getFamilyFlockId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(integer -> {
                        onUnReadCountLoaded(integer);
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取登录状态
     */
    public final void loadLoginStatus() {
        try {
            // Disposes any earlier request, so repeated triggers (show, resume, pull-to-refresh,
            // retry, events) do not let an older response arrive after a newer one.
            if (loginStatusDisposable != null && !loginStatusDisposable.isDisposed()) {
                loginStatusDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This step is outside the try above, so an exception thrown while starting the request
        // reaches the caller.
        loginStatusDisposable = NetServer.getInstance().getLoginStatus().subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(userInfoResp -> {
                    onLoginStatusLoaded(userInfoResp);
                }, throwable -> {
                    onLoginStatusError(throwable);
                });


    }

    public final void initViews(View v) {
        try {
            // Must run before the next line, which attaches a listener to errorView.
            initErrorView(v);
            errorView.setOnClickListener(view -> {
                onRetryClick(view);
            });

            // 配置 SmartRefreshLayout 刷新头部样式
            refreshLayout = v.findViewById(R.id.mRefreshLayout);
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            // Only pull-to-refresh is used. Load-more stays off even though a footer is set.
            refreshLayout.setEnableLoadMore(false);

            // 刷新监听事件
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                onRefresh(refreshLayout);
            });

            // 菜单列表
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Lets the list scroll together with the refresh layout instead of scrolling on its
            // own.
            mRecyclerView.setNestedScrollingEnabled(false);
            menuAdapter = new MenuAdapter(getContext(), menuItems, this::onMenuItemClick);
            mRecyclerView.setAdapter(menuAdapter);

            // These views are not ButterKnife-bound. They stay null until this runs, and
            // populateMenu dereferences them.
            schoolNameText=v.findViewById(R.id.tvShoolName);
            integralText=v.findViewById(R.id.tvIntegral);
            pointLayout=v.findViewById(R.id.llPoint);
            classNameText=v.findViewById(R.id.tvClassName);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(RefreshEvent event) {
        try {
            // Both actions trigger the same reload.
            if ("update".equals(event.action)) {
                loadLoginStatus();
            } else if ("finishMaintenace".equals(event.action)) {
                loadLoginStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoginStatusLoaded(UserInfoResp t) throws Throwable{
        try {
            // The response is also stored application-wide. populateMenu reads it back from there,
            // so it must be saved before refreshUi runs.
            userInfo = t;
            MyApplication.getMyApplication().setUserInfoResp(t);
            // requireActivity throws when the fragment is detached; that case is caught and only
            // logged.
            requireActivity().runOnUiThread(() -> {
                refreshUi();
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void refreshUi(){
        populateMenu();
    }

    private void onLoginStatusError(Throwable t) throws Throwable{
        if (t instanceof ParseException) {
            showToast(t.getMessage());
            ParseException e = (ParseException) t;
            // Only a ParseException with code "401" also triggers token reacquisition. Other codes
            // just show the message.
            if (e.getErrorCode().equals("401")) {
                MyApplication.getMyApplication().reGetToken();
            }
        } else {
            requireActivity().runOnUiThread(()->{
                showLoadError();
            });
        }
    }
    private void showLoadError() {
        errorView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void onRetryClick(final View v) {
        errorView.setVisibility(View.GONE);
        loadLoginStatus();
    }

    private void onRefresh(final RefreshLayout refreshLayout) {
        // 关闭刷新
        this.refreshLayout.finishRefresh(500);
        loadLoginStatus();
    }

    private void onMenuItemClick(final MenuItem menuItem) {
        // Dispatches on the display name. Each case must match the exact strings in menuNames and
        // unboundMenuNames, since populateMenu builds menuItems only from those arrays.
        switch (menuItem.name) {
            case "家庭守护":
                // Family status "1" counts as bound to a parent. A family group id of 0 means no
                // group has been created yet.
                if (userInfo != null && userInfo.getFamilyStatus().equals("1")) {
                    if (userInfo.getFamilyFlockId() == 0) {
                        showToast("家长未创建家庭守护");
                        return;
                    }
                    startActivity(new Intent(getContext(), FamilyGuardActivity.class));
                } else {
                    showToast("未绑定家长");
                }
                break;
            case "我的学校":
                // School status "1" opens the school details. Any other value, or no user info,
                // opens the login screen with flag=true.
                if (userInfo != null && "1".equals(userInfo.getSchoolStatus())) {
                    startActivity(new Intent(getContext(), SchoolDetailActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("flag",true);
                    startActivity(intent.setClass(getContext(), SchoolNewLoginActivity.class));
                }
                break;
            case "承诺管理":
                if (userInfo!=null&&userInfo.getFamilyStatus().equals("1")) {
                    break;
                }
            case "兑换管理":
                if (userInfo!=null&&userInfo.getFamilyStatus().equals("1")) {
                    startActivity(new Intent(getContext(), ExchangeManagerActivity.class));
                }else {
                    showToast("未绑定家长");
                }
                break;
            case "历史计划":
                if (userInfo!=null&&userInfo.getFamilyStatus().equals("1")) {
                    startActivity(new Intent(getContext(), HistoryManagerActivity.class));
                } else {
                    showToast("未绑定家长");
                }
                break;
            case "账号设置":
                startActivity(new Intent(this.getContext(), AccountDetailActivity.class));
                break;
            case "联系客服":
                    ContactCustomerDialog customerDialog = new ContactCustomerDialog(requireActivity());
                    customerDialog.setActivity(getActivity());
                    customerDialog.show();

                break;
            case "关于我们":
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case "使用说明":
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", "使用说明");
                intent.putExtra("url", "http://portal.example/pages/wifi/article-list?platform=andriod");
                startActivity(intent);
                break;
            case "问题反馈":
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case "渠道测试":
                startActivity(new Intent(getContext(), MineTestActivity.class));
                break;
            case "投诉举报":
                startActivity(new Intent(getContext(),ComplainActivity.class));
                break;
            case "家长端下载":
                startActivity(new Intent(getContext(),DownloadParentActivity.class));
                break;
            case "网络测速":
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setMessage("测速系统由第三方提供，结果仅供参考。该系统与我们无任何关联，请谨慎操作！");
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.setSingleButton("确定", new CommonDialog.SingleBtnOnClickListener() {
                    @Override
                    public void onClick() {
                        Intent web = new Intent(getContext(), WebviewActivity.class);
                        web.putExtra("title", "网络测速");
                        web.putExtra("url", "https://m.speedtest.cn/");
                        startActivity(web);
                    }
                });
                dialog.show();
                break;
            // If the plugin is installed, the device is unsupported, or device admin is already
            // active, the plugin screen opens directly. Otherwise the user is sent to the first
            // missing step, in this order: accessibility, system-settings write access, device
            // admin, permission settings.
            case "安装管控插件": {
                //已经安装
                if (AppInstallManager.getInstance().isInstalled(getContext()) || !DeviceUtil.isSupported()
                        || DeviceStateManager.getInstance().isDeviceAdminActive()
                ) {
                    startActivity(new Intent(getContext(), InstallCtrlAppActivity.class));
                } else {
                    if (!AccessibilityChecker.isEnabled(getContext())) {
                        startActivity(new Intent(getContext(), OpenAccessibilityActivity.class));
                    } else if (!Settings.System.canWrite(getContext())) {
                        startActivity(new Intent(getContext(), OpenWriteSettingsActivity.class));
                    } else if (!DeviceStateManager.getInstance().isDeviceAdminActive()) {
                        startActivity(new Intent(getContext(), OpenDeviceAdminActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), PermissionSettingsActivity.class));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void showIntegral(Double integral) {
        // Shows the raw Double, so a value of 12 appears as "积分12.0".
        integralText.setText("积分"+integral);

    }
    private void onIntegralLoaded(Double integral) throws Throwable{
        try {
            requireActivity().runOnUiThread(() -> {
                showIntegral(integral);
            });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onIntegralError(Throwable e) throws Throwable{
        try {
            if (e instanceof ParseException) {
                showToast(e.getMessage());
            } else {
                showToast("网络异常，请稍后再试");
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }


    private void updateUnreadBadge(Integer integer) {
        // Any nonzero count, negatives included, turns the badge on. The whole list is then
        // redrawn.
        if(integer==0){
            menuAdapter.setHasUnread(false);
        }else {
            menuAdapter.setHasUnread(true);
        }
        menuAdapter.notifyDataSetChanged();
    }
    private void onUnReadCountLoaded(Integer integer) throws Throwable{
        try {
            requireActivity().runOnUiThread(() -> {
                updateUnreadBadge(integer);
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @OnClick(R.id.llMaintenace)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.llMaintenace:
                // Both debug events are posted only while device admin is active. The tutorial
                // opens in either case.
                if(DeviceStateManager.getInstance().isDeviceAdminActive()){
                    EventBus.getDefault().post(new DebugEvent("updateDebugStatus",true));
                    EventBus.getDefault().post(new DebugStatusEvent("updateDebugStatus",true));
                }
                startActivity(new Intent(getContext(), DeviceActivationTutorialActivity.class));
                break;
        }
    }

    public final void populateMenu(){
        try {
            userInfo = MyApplication.getMyApplication().getUserInfoResp();
            // && binds tighter than ||, so this reads (showFamily && familyStatus "1") ||
            // schoolStatus not "1". With school "1", family "1" and showFamily false, the result
            // is school mode. With school "0", the result is always family mode. A null userInfo
            // throws here, before the list is cleared, so the old menu stays.
            boolean isFamilyMode = SharedPreUtil.getValue("showFamily", true)&&"1".equals(userInfo.getFamilyStatus())||!"1".equals(userInfo.getSchoolStatus());

            // The list is cleared and the banner hidden first, because this runs on every resume
            // and every login response. Without the clear, items would be duplicated.
            menuItems.clear();
            llMaintenace.setVisibility(View.GONE);
            if (isFamilyMode) {
                pointLayout.setVisibility(View.VISIBLE);
                schoolNameText.setVisibility(View.GONE);
                classNameText.setVisibility(View.GONE);
                for (int i = 0; i <menuNames.length ; i++) {
                    MenuItem item=new MenuItem();
                    item.name =menuNames[i];
                    item.icon =menuIcons[i];
                    //挡板
                    if((item.icon ==R.mipmap.icon_mine_install&&userInfo.getKidType()==1)||(Config.hideComplaint&&item.icon ==R.mipmap.icon_complain)){
                        continue;
                    }
                    //测试
                    if (item.name.equals("渠道测试")) {
                        //不是debug包
                        if (!com.melromex.kid.constant.Config.isDebug) {
                            continue;
                        }
                        menuItems.add(item);
                    } else if(item.icon ==R.mipmap.icon_mine_install && !DeviceStateManager.getInstance().isDeviceAdminActive()) {
                        if (!AppInstallManager.getInstance().isInstalled(getContext())){
                            menuItems.add(item);
                        }
                    } else {
                        if (item.name.equals("安装管控插件")) {

                        } else {
                            menuItems.add(item);
                        }
                    }

                }
                String text=userInfo.getOverhaulTime();
                // The banner appears only while device admin is active and less than 15 minutes
                // (900 000 ms) have passed since the parsed time. For example, parsed 10:00 and
                // now 10:10 gives 600 000 ms, so it is shown. A future time gives a negative
                // offset, which also shows it.
                if(!TextUtils.isEmpty(text)&&DeviceStateManager.getInstance().isDeviceAdminActive()){
                    long dateTime = TimeUtil.parseTime(text);
                    long offsetTime = System.currentTimeMillis() - dateTime;
                    if(offsetTime<15*60*1000){
                        llMaintenace.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                pointLayout.setVisibility(View.GONE);
                schoolNameText.setVisibility(View.GONE);
                classNameText.setVisibility(View.VISIBLE);
                for (int i = 0; i < unboundMenuNames.length; i++) {
                    MenuItem item=new MenuItem();
                    item.name =unboundMenuNames[i];
                    item.icon =unboundMenuIcons[i];
                    //挡板
                    if(item.icon ==R.mipmap.icon_complain||item.icon ==R.mipmap.icon_mine_service){
                        continue;
                    }
                    // In school mode the plugin item needs all four conditions: device admin
                    // inactive, a parent phone not equal to this literal, the plugin not
                    // installed, and the "isControlled" preference true.
                    if (item.icon ==R.mipmap.icon_mine_install&&!DeviceStateManager.getInstance().isDeviceAdminActive()) {
                        if (!"139****8888".equals(userInfo.getParentPhone())) {
                            if (!AppInstallManager.getInstance().isInstalled(getContext())){
                                if (SharedPreUtil.getValue("isControlled", false)){
                                    menuItems.add(item);
                                }
                            }
                        }
                    } else {
                        // With getWifi() equal to 0, the items named 使用说明, 网络测速 and 问题反馈 are also
                        // left out. The plugin item is never added from this branch.
                        if (userInfo.getWifi() != 0) {
                            if (item.name.equals("安装管控插件")) {

                            } else {
                                menuItems.add(item);
                            }
                        } else {
                            //wifi无，使用说明不显示
                            if (item.name.equals("使用说明")) {

                            }else if (item.name.equals("网络测速")){

                            }else if (item.name.equals("问题反馈")){

                            } else if (item.name.equals("安装管控插件")){

                            }else {
                                menuItems.add(item);
                            }
                        }
                    }

                }
            }
            menuAdapter.notifyDataSetChanged();
            schoolNameText.setText(userInfo.getSchoolName());
            // Image loading, name and class updates, and the points and unread requests are
            // skipped when the activity is gone or destroyed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                Glide.with(getContext()).load(userInfo.getHeadUrl()).error(R.mipmap.icon_kid).into(civHead);
                if(userInfo.getClassType()==1){
                    // Class type 1 replaces the head image with a fixed icon; both loads target
                    // civHead, and the later one wins.
                    Glide.with(getContext()).load(R.mipmap.icon_share_equipment).into(civHead);
                }
                if (isFamilyMode) {
                    // Family mode shows the text inside the parentheses: "Tom(Grade 3)" shows
                    // "Grade 3". School mode shows the text before them: "Tom". A name without "("
                    // is shown unchanged.
                    String userNameGrade = userInfo.getUserName().contains("(") ? userInfo.getUserName().split("\\(")[1].replace(")", "") : userInfo.getUserName();
                    tvUserName.setText(userNameGrade);
                } else {
                    String userNameGrade = userInfo.getUserName().contains("(") ? userInfo.getUserName().split("\\(")[0] : userInfo.getUserName();
                    tvUserName.setText(userNameGrade);
                }
                // Points and unread count are fetched only when the family status is "1".
                if(userInfo.getFamilyStatus().equals("1")){
                    loadIntegral();
                    loadUnreadCount();
                }

                classNameText.setText(userInfo.getClassName());
            }
                // Attached even when the activity check above fails. Tapping the head does nothing
                // outside debug builds.
                civHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.melromex.kid.constant.Config.isDebug) {
                            startActivity(new Intent(getContext(), DebugActivity.class));
                        }
                    }
                });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
