/*
 * Builds the account screen: a pull-to-refresh page with the user's avatar, name, class or points,
 * and a menu whose entries depend on the account kind. User data comes from the login-status
 * request. onUserInfoLoaded stores it in the application-wide cache, then refreshUserInfo rebuilds
 * the shared items list that the adapter renders. onResume redraws from that cache without any
 * request. Reloads start on view creation, a pull, a tap on the failure view, showing the hidden
 * fragment and EventBus update events. Menu taps return through onMenuClick, which picks a
 * destination by comparing the entry title with localized strings.
 */
package app.home;

import app.binding.HomeMineBinding;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.eventbus.UpdateMineFragmentEvent;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.DeviceActivationTutorialActivity;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.OpenDeviceAdminActivity;
import com.melromex.kid.client.ui.activity.OpenWriteSettingsActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.DebugActivity;
import com.melromex.kid.ui.activity.InstallCtrlAppActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.activity.mine.AccountDetailActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.ui.activity.FamilyGuardActivity;
import com.melromex.kid.ui.activity.FeedBackActivity;
import com.melromex.kid.ui.activity.mine.HistoryManagerActivity;
import com.melromex.kid.ui.activity.mine.MineTestActivity;
import com.melromex.kid.ui.activity.school.ComplainActivity;
import com.melromex.kid.ui.activity.school.SchoolDetailActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ContactCustomerDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.adapter.MineMenuAdapter;

import app.model.ShowMessageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.rom.DeviceBrandUtil;

import app.model.MenuItem;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.DateUtils2;

import app.config2.AccessibilityUtil;

import rxhttp.wrapper.exception.ParseException;

import app.model.MessageInfo;

import app.config.AppConfig;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();
    public MineMenuAdapter adapter;
    /**
     * Backing list shared with the adapter. refreshUserInfo clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    public List<MenuItem> items = new ArrayList<>();
    public TextView schoolNameText, classNameText, integralText;
    /**
     * Time in milliseconds of the last reload started from onHiddenChanged. It is 0 until the
     * first one, so the first show always reloads.
     */
    public long lastRefreshTime;
    public LinearLayout pointLayout;
    /**
     * Current login-status subscription. It is disposed before a new one starts, so only the
     * latest request updates the screen.
     */
    public Disposable statusDisposable;
    public UserInfoResp userInfo;
    public HomeMineBinding binding;
    /**
     * Title and icon arrays are parallel: entry i takes familyTitleIds[i] with familyIconIds[i].
     * There are six of each for family and five of each for school, so a title and its icon must
     * be added or removed together.
     */
    public int[] familyTitleIds = new int[]{R.string.main_i18n_text_0038, R.string.mineadapter_text_001, R.string.downloadparentactivity_download_text_001, R.string.dialog_contact_cstomer_text_001, R.string.complainactivity_text_001, R.string.settingactivity_text_004};
    public int[] schoolTitleIds = new int[]{R.string.schooldetailactivity_text_001, R.string.mineadapter_text_001, R.string.dialog_contact_cstomer_text_001, R.string.complainactivity_text_001, R.string.settingactivity_text_004};
    public int[] familyIconIds = new int[]{R.mipmap.icon_mine_install, R.mipmap.icon_mine_install, R.mipmap.icon_family, R.mipmap.icon_mine_service, R.mipmap.icon_complain, R.mipmap.mine_version};
    public int[] schoolIconIds = new int[]{R.mipmap.mine_join, R.mipmap.icon_mine_install, R.mipmap.icon_mine_service, R.mipmap.icon_complain, R.mipmap.mine_version};

    /**
     * Fetches the point balance and hands it to showPoints on the main thread. The subscription is
     * tied to this fragment's lifecycle, and errors go to onPointsError.
     */
    private void loadPoints() {
        try {
            NetServer.getInstance().getPoint()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(point -> showPoints(point), throwable -> onPointsError(throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Runs once from onViewCreated. It must come before refreshUserInfo, which uses the adapter
     * and the four views looked up at the end.
     */
    private void initView(View view) {
        try {
            binding.includeMine.maintenanceLayout.setOnClickListener(this);
            setConnectFailView(view);
            llConnectFail.setOnClickListener(v -> onConnectFailClick(v));
            binding.mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            binding.mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            binding.mRefreshLayout.setEnableLoadMore(false);
            binding.mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
            binding.includeMine.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is off, so the list moves with the surrounding refresh layout
            // instead of scrolling on its own.
            binding.includeMine.recyclerView.setNestedScrollingEnabled(false);
            adapter = new MineMenuAdapter(getContext(), items, menuItem -> onMenuClick(menuItem));
            binding.includeMine.recyclerView.setAdapter(adapter);
            schoolNameText = view.findViewById(R.id.tvShoolName);
            integralText = view.findViewById(R.id.tvIntegral);
            pointLayout = view.findViewById(R.id.llPoint);
            classNameText = view.findViewById(R.id.tvClassName);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Hides the failure view and retries. onLoginStatusError shows the view again if the retry
     * fails with anything other than a parse error.
     */
    private void onConnectFailClick(View view) {
        llConnectFail.setVisibility(View.GONE);
        requestLoginStatus();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Closes the pull header after 500 ms whatever the request outcome, so the indicator never
        // waits for the network.
        binding.mRefreshLayout.finishRefresh(500);
        requestLoginStatus();
    }

    /**
     * Rebuilds the screen from the user info cached in the application. If that cache is null, the
     * first field access throws before items is cleared, and the catch leaves the previous screen
     * in place.
     */
    private void refreshUserInfo() {
        try {
            userInfo = MyApplication.getMyApplication().getUserInfoResp();
            // Parsed as ((showFamily off or familyStatus not "1") and schoolStatus "1") ? false :
            // true. Examples: schoolStatus "1" with familyStatus "0" gives false, the school
            // layout. familyStatus "1" with showFamily on gives true. schoolStatus "0" always
            // gives true.
            boolean isFamily = (!SharedPreUtil.getValue("showFamily", true) || !"1".equals(userInfo.getFamilyStatus()))
                    && "1".equals(userInfo.getSchoolStatus()) ? false : true;
            items.clear();
            // The maintenance banner is hidden on every rebuild and only the family branch below
            // can show it again.
            binding.includeMine.maintenanceLayout.setVisibility(View.GONE);
            if (isFamily) {
                pointLayout.setVisibility(View.VISIBLE);
                schoolNameText.setVisibility(View.GONE);
                classNameText.setVisibility(View.GONE);
                for (int i = 0; i < familyTitleIds.length; i++) {
                    MenuItem item = new MenuItem();
                    item.title = getString(familyTitleIds[i]);
                    item.iconRes = familyIconIds[i];
                    // The first matching test decides each entry, so branch order matters. Index 0
                    // is the debug-only entry and carries the install icon, so its title must be
                    // tested before the icon checks.
                    if (getString(R.string.main_i18n_text_0038).equals(item.title)) {
                        if (Config.isDebug) {
                            items.add(item);
                        }
                    } else if (item.iconRes == R.mipmap.icon_mine_install && (userInfo.getKidType() == 1 || AppConfig.getInstance().isMaintenance())) {
                        continue;
                    } else if (com.melromex.kid.client.constant.Config.isStudyOrCustom && item.iconRes == R.mipmap.icon_complain) {
                        continue;
                    } else if (item.title.equals(getString(R.string.minefragment_text_006))) {
                        if (Config.isDebug) {
                            items.add(item);
                        }
                    } else if (item.iconRes == R.mipmap.icon_mine_install && !AppConfig.getInstance().isMaintenance()) {
                        if (!SzManager.getInstance().isInstall(getContext())) {
                            items.add(item);
                        }
                    } else if (!item.title.equals(getString(R.string.mineadapter_text_001))) {
                        items.add(item);
                    }
                }
                // The banner appears only in maintenance mode and within 15 minutes (900000 ms) of
                // overhaulTime. For example, 10 minutes later gives 600000 ms, which is below the
                // limit, so it shows.
                String overhaulTime = userInfo.getOverhaulTime();
                if (!TextUtils.isEmpty(overhaulTime)) {
                    if (AppConfig.getInstance().isMaintenance()) {
                        long time = System.currentTimeMillis() - DateUtils2.parseDateTime(overhaulTime);
                        if (time < 15 * 60 * 1000) {
                            binding.includeMine.maintenanceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                pointLayout.setVisibility(View.GONE);
                schoolNameText.setVisibility(View.GONE);
                classNameText.setVisibility(View.VISIBLE);
                for (int i = 0; i < schoolTitleIds.length; i++) {
                    MenuItem item = new MenuItem();
                    item.title = getString(schoolTitleIds[i]);
                    item.iconRes = schoolIconIds[i];
                    if (item.iconRes == R.mipmap.icon_complain || item.iconRes == R.mipmap.icon_mine_service) {
                        // complaint and service entries are not listed for school accounts
                    } else if (item.iconRes == R.mipmap.icon_mine_install && !AppConfig.getInstance().isMaintenance()) {
                        if (!"139****8888".equals(userInfo.getParentPhone())) {
                            if (!SzManager.getInstance().isInstall(getContext())) {
                                if (SharedPreUtil.getValue("isControlled", false)) {
                                    items.add(item);
                                }
                            }
                        }
                    } else if (userInfo.getWifi() == 0 || item.title.equals(getString(R.string.mineadapter_text_001))) {
                        if (!(item.title.equals(getString(R.string.minefragment_text_007))
                                || item.title.equals(getString(R.string.minefragment_network_text_001))
                                || item.title.equals(getString(R.string.feedbackactivity_text_001))
                                || item.title.equals(getString(R.string.mineadapter_text_001)))) {
                            items.add(item);
                        }
                    } else {
                        items.add(item);
                    }
                }
            }
            // A single full notify runs after the whole list is rebuilt, because item positions
            // are not tracked.
            adapter.notifyDataSetChanged();
            schoolNameText.setText(userInfo.getSchoolName());
            // Glide and the text updates below run only while the host activity is alive, since
            // Glide.with does not accept a destroyed activity.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                Glide.with(getContext()).load(userInfo.getHeadUrl()).error(R.mipmap.icon_kid).into(binding.includeMine.headImage);
                // For classType 1, a second load into the same view replaces the avatar with a
                // fixed icon, because Glide cancels the earlier request for that view.
                if (userInfo.getClassType() == 1) {
                    Glide.with(getContext()).load(R.mipmap.icon_share_equipment).into(binding.includeMine.headImage);
                }
                // Names of the form "A(B)" show B for family accounts and A for school ones. For
                // example, "Tom(Lily)" gives "Lily" or "Tom". A name without "(" is shown whole.
                if (isFamily) {
                    String userName;
                    if (userInfo.getUserName().contains("(")) {
                        userName = userInfo.getUserName().split("\\(")[1].replace(")", "");
                    } else {
                        userName = userInfo.getUserName();
                    }
                    binding.includeMine.userNameText.setText(userName);
                } else {
                    String userName;
                    if (userInfo.getUserName().contains("(")) {
                        userName = userInfo.getUserName().split("\\(")[0];
                    } else {
                        userName = userInfo.getUserName();
                    }
                    binding.includeMine.userNameText.setText(userName);
                }
                // Points and the unread state are requested only when familyStatus is "1".
                if (userInfo.getFamilyStatus().equals("1")) {
                    loadPoints();
                    loadUnreadCount();
                }
                classNameText.setText(userInfo.getClassName());
            }
            // Tapping the avatar opens the debug screen only when Config.isDebug is set.
            binding.includeMine.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.isDebug) {
                        startActivity(new Intent(getContext(), DebugActivity.class));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the unread count for the user's family group. The result only toggles the adapter's
     * uninstall marker through showUnreadState.
     */
    public final void loadUnreadCount() {
        try {
            NetServer.getInstance().getUnReadFamilyMessage(userInfo.getFamilyFlockId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(uninstall -> showUnreadState(uninstall), throwable -> throwable.printStackTrace());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Starts a login-status request that reloads the user info. Any running request is disposed
     * first, so pulls, events and retry taps in quick succession leave only the last one to update
     * the screen.
     */
    public final void requestLoginStatus() {
        try {
            if (statusDisposable != null && !statusDisposable.isDisposed()) {
                statusDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusDisposable = NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(userInfoResp -> onUserInfoLoaded(userInfoResp), throwable -> onLoginStatusError(throwable));
    }

    @Override
    public void onClick(View v) {
        // Only the maintenance banner is handled here. In maintenance mode it first posts the
        // debug-status update as both event types, then opens the tutorial in every case.
        if (v.getId() == R.id.llMaintenace) {
            if (AppConfig.getInstance().isMaintenance()) {
                EventBus.getDefault().post(new MessageInfo("updateDebugStatus", true));
                EventBus.getDefault().post(new ShowMessageInfo("updateDebugStatus", true));
            }
            startActivity(new Intent(getContext(), DeviceActivationTutorialActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Drops the binding and stops the EventBus delivery registered in onViewCreated.
        super.onDestroy();
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again hides the failure view and reloads at most once per 5
        // seconds. For example, shows at 0 s and 3 s trigger one request, and a show at 6 s
        // triggers another.
        if (!hidden) {
            llConnectFail.setVisibility(View.GONE);
            if (System.currentTimeMillis() - lastRefreshTime >= 5000) {
                lastRefreshTime = System.currentTimeMillis();
                binding.mRefreshLayout.setVisibility(View.VISIBLE);
                requestLoginStatus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from cached data only; network reloads come from onViewCreated, pulls and
        // events.
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The check stops a second registration, which EventBus rejects, when the view is
            // created again for the same fragment instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initView(view);
            requestLoginStatus();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void showPoints(Double point) {
        try {
            // Shows the points label followed by the Double's string form, for example "12.0".
            integralText.setText(getString(R.string.activity_promise_used_details_text_001) + point);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onPointsError(Throwable throwable) {
        try {
            // A parse error carries a server message, which is shown as is. Any other failure
            // shows the generic network error text.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog(getString(R.string.homeactivity_err_network_text_001));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void showUnreadState(Integer unInstall) {
        try {
            // A count of 0 hides the adapter's uninstall marker and any other value shows it. A
            // null count throws on unboxing, and the error is only logged.
            if (unInstall == 0) {
                adapter.setShowUninstall(false);
            } else {
                adapter.setShowUninstall(true);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onUserInfoLoaded(UserInfoResp userInfoResp) {
        try {
            userInfo = userInfoResp;
            // The cache must be updated before redrawing, because refreshUserInfo reads from the
            // application cache rather than from this parameter.
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
            refreshUserInfo();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onLoginStatusError(Throwable throwable) {
        // Parse errors show the server message and, for code "401", ask the application for a new
        // token. Other errors show the failure view so the user can tap to retry.
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
            if (((ParseException) throwable).getErrorCode().equals("401")) {
                MyApplication.getMyApplication().reGetToken();
            }
        } else {
            llConnectFail.setVisibility(View.VISIBLE);
            binding.mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread. Both the "update" and "finishMaintenace" actions reload login
     * status; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UpdateMineFragmentEvent finishMaintenanceEvent) {
        try {
            if ("update".equals(finishMaintenanceEvent.action)) {
                requestLoginStatus();
            } else if ("finishMaintenace".equals(finishMaintenanceEvent.action)) {
                requestLoginStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the action by comparing the entry title with localized strings, so an entry whose
     * title matches none does nothing. Family-only screens show minefragment_text_003 when no user
     * info is loaded or familyStatus is not "1".
     */
    public final void onMenuClick(MenuItem item) {
        if (getString(R.string.main_i18n_text_0038).equals(item.title)) {
            String url = "http://192.168.4.145:443/pages/trainingDetail/index?mockMeaningConnection=1&contentType=4&trainingType=2&modleType=1";
            startActivity(new Intent(getContext(), StudyWebViewActivity.class).putExtra("url", url));
        } else if (getString(R.string.accountdetailactivity_setting_account_text_001).equals(item.title)) {
            startActivity(new Intent(getContext(), AccountDetailActivity.class));
        } else if (getString(R.string.minefragment_text_002).equals(item.title)) {
            if (userInfo != null && userInfo.getFamilyStatus().equals("1")) {
                // this entry opens nothing
            }
        } else if (getString(R.string.minefragment_text_004).equals(item.title)) {
            if (userInfo != null && userInfo.getFamilyStatus().equals("1")) {
                startActivity(new Intent(getContext(), ExchangeManagerActivity.class));
            } else {
                showDialog(getString(R.string.minefragment_text_003));
            }
        } else if (getString(R.string.dialog_contact_cstomer_text_001).equals(item.title)) {
            ContactCustomerDialog dialog = new ContactCustomerDialog(requireActivity());
            dialog.setActivity(getActivity());
            dialog.show();
        } else if (getString(R.string.activity_self_track_text_001).equals(item.title)) {
            if (userInfo != null && userInfo.getFamilyStatus().equals("1")) {
                startActivity(new Intent(getContext(), HistoryManagerActivity.class));
            } else {
                showDialog(getString(R.string.minefragment_text_003));
            }
        } else if (getString(R.string.complainactivity_text_001).equals(item.title)) {
            startActivity(new Intent(getContext(), ComplainActivity.class));
        } else if (getString(R.string.mineadapter_text_001).equals(item.title)) {
            // This flow acts only outside maintenance. If SzManager reports the app as not
            // installed on an other-brand device, each tap opens the first missing step:
            // accessibility, then write settings, then device admin. Other brands, and an
            // installed app, go to InstallCtrlAppActivity. In maintenance mode the tap does
            // nothing.
            if (!SzManager.getInstance().isInstall(getContext())) {
                if (DeviceBrandUtil.isOtherBrand() && !AppConfig.getInstance().isMaintenance()) {
                    if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
                        if (!Settings.System.canWrite(getContext())) {
                            startActivity(new Intent(getContext(), OpenWriteSettingsActivity.class));
                        } else if (!AppConfig.getInstance().isMaintenance()) {
                            startActivity(new Intent(getContext(), OpenDeviceAdminActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), PermissionSettingsActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getContext(), OpenAccessibilityActivity.class));
                    }
                } else if (!AppConfig.getInstance().isMaintenance()) {
                    startActivity(new Intent(getContext(), InstallCtrlAppActivity.class));
                }
            } else if (!AppConfig.getInstance().isMaintenance()) {
                startActivity(new Intent(getContext(), InstallCtrlAppActivity.class));
            }
        } else if (getString(R.string.familyguardactivity_text_001).equals(item.title)) {
            if (userInfo != null && userInfo.getFamilyStatus().equals("1")) {
                // A family member whose familyFlockId is 0 gets minefragment_text_005 instead of
                // the guard screen.
                if (userInfo.getFamilyFlockId() == 0) {
                    showDialog(getString(R.string.minefragment_text_005));
                } else {
                    startActivity(new Intent(getContext(), FamilyGuardActivity.class));
                }
            } else {
                showDialog(getString(R.string.minefragment_text_003));
            }
        } else if (getString(R.string.schooldetailactivity_text_001).equals(item.title)) {
            // Without schoolStatus "1", the tap opens the school login screen with flag true
            // instead of the detail screen.
            if (userInfo != null && "1".equals(userInfo.getSchoolStatus())) {
                startActivity(new Intent(getContext(), SchoolDetailActivity.class));
            } else {
                Intent intent = new Intent();
                intent.putExtra("flag", true);
                startActivity(intent.setClass(getContext(), SchoolNewLoginActivity.class));
            }
        } else if (getString(R.string.downloadparentactivity_download_text_001).equals(item.title)) {
            startActivity(new Intent(getContext(), DownloadParentActivity.class));
        } else if (getString(R.string.minefragment_text_006).equals(item.title)) {
            startActivity(new Intent(getContext(), MineTestActivity.class));
        } else if (getString(R.string.settingactivity_text_004).equals(item.title)) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (getString(R.string.minefragment_text_007).equals(item.title)) {
            Intent intent = new Intent(getContext(), WebviewActivity.class);
            intent.putExtra("title", getString(R.string.minefragment_text_007));
            intent.putExtra("url", "http://h5.portal.example/pages/wifi/article-list?platform=andriod");
            startActivity(intent);
        } else if (getString(R.string.minefragment_network_text_001).equals(item.title)) {
            // The network-test entry first shows a left-aligned notice, whose single button opens
            // the speed test through SpeedTestClickListener.
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.setMessage(getString(R.string.minefragment_text_008));
            commonDialog.setMsgGravity(Gravity.LEFT);
            commonDialog.setSingleButton(getString(R.string.baseactivity_text_002), new SpeedTestClickListener(this));
            commonDialog.show();
        } else if (getString(R.string.feedbackactivity_text_001).equals(item.title)) {
            startActivity(new Intent(getContext(), FeedBackActivity.class));
        }
    }
}
