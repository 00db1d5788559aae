/*
 * Entry screen that makes the user accept an agreement before startup work, then checks whether
 * the device is bound. onCreate builds the view and registers for finish events. If
 * "agreen_status" is already stored, it also starts checkToken, any pending AppConfig task and a
 * network check. Otherwise initView shows the agreement dialog, whose confirm button stores that
 * flag, reads the advertising ID and runs checkToken. checkToken fetches a token, stores it,
 * queries login status, then opens settings when bound or clears bound state when not. onClick
 * keeps one of three role cards checked and opens the matching login screen.
 */
package com.melromex.kid.ui.activity.login;

import app.binding.LoginBinding;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.config2.SettingsNavigator;
import app.device.DisplayUtils;
import app.rom.UserDataHelper;
import app.step.StepEngine;

import com.melromex.kid.eventbus.FinishEvent;
import com.melromex.kid.eventbus.FinishEvent2;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.advertisement.AdvertisementUtils;

import app.config.AppConfig;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class LoginActivity extends BaseActivity{

    private static final String TAG = "LoginActivity";

    private LoginBinding mBinding;

    /**
     * Remote image loaded into ivKidPermission, scaled to the screen width.
     */
    private String url = "https://static.example/kid/img_kid_permission_tip.png";

    private AgreenmentDialog agreenmentDialog;
    /**
     * Limits the 401 retry in getTokenR to one attempt per activity instance. The flag is never
     * reset, so a second 401 falls through to the network error toast.
     */
    private boolean tokenRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every step is inside one try block. If any step throws, the error is only logged, the
        // remaining steps (including stopping StepEngine) are skipped, and the activity stays
        // open.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            mBinding = LoginBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());

            // Registered here and unregistered in onDestroy. Both successFinish subscribers close
            // this screen when a FinishEvent or FinishEvent2 is posted.
            EventBus.getDefault().register(this);
            // 将activity并入activity栈方便管理
            MyApplication.getMyApplication().addActivity(this);
            mBinding.container.setPadding(0, 0, 0, 0);
            initView();
            // These calls run only once the agreement was accepted on an earlier launch. On first
            // launch the dialog's confirm button calls checkToken instead, and the pending task
            // and network check are not run from there.
            if (SharedPreUtil.getValue(LoginActivity.this, "agreen_status", false)) {
                // 获取Token并存入缓存，检查网络
                checkToken();
                if (AppConfig.getInstance().hasPendingTask()) {
                    // The pending task runs on the application's thread pool, off the main thread.
                    MyApplication.getMyApplication().getThreadPoolUtils().execute(() -> {
                        AppConfig.getInstance().runPendingTask();
                    });
                }
                NetworkUtils.checkNet(this);

            }

            // Reached whether or not the agreement was accepted, as long as nothing above threw.
            StepEngine.getInstance().setStopped(true);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        agreenmentDialog = new AgreenmentDialog(this);
        // Two buttons open the agreement pages in a browser. Confirm saves acceptance and starts
        // the advertising-ID read, push SDK setup and token check. Cancel closes this activity.
        agreenmentDialog.setOnClickListener(id -> {
            if (id == R.id.tvAgreen){
                Intent intent = new Intent().setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://www.kidapp.example/resources/parent/parent_user_agreement.html"));
                startActivity(intent);
            } else if (id == R.id.tvPrivate) {
                Intent intent = new Intent().setAction("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://www.kidapp.example/resources/kid/kid_privacy_agreement_business.html"));
                startActivity(intent);
            } else if (id == R.id.btSumbit) {
                // Stored first so that the next launch skips the dialog and onCreate runs
                // checkToken directly.
                SharedPreUtil.setValue(LoginActivity.this, "agreen_status", true);
                advertisement();
                MyApplication.getMyApplication().initPushSDK();
                checkToken();
                agreenmentDialog.dismiss();
            } else if (id == R.id.btCancel) {
                agreenmentDialog.dismiss();
                finish();
            }
        });
        // The dialog appears on every launch until confirm has stored the flag.
        if (!SharedPreUtil.getValue(LoginActivity.this, "agreen_status", false)) {
            agreenmentDialog.show();
        }
        int width = DisplayUtils.getScreenWidthByContext(this) - DisplayUtils.dp2px(this, 40);
        // Keeps a 673:445 aspect ratio at screen width minus a 40dp margin. For example, a 1080px
        // screen at 3x density gives width 960 and height 960*445/673 = 634 after integer
        // division.
        int height = width * 445/673;
        Glide.with(this)
                .load(R.mipmap.img_jiaoyu)
                .override(width, height)
                .into(mBinding.ivJiaoyu);
        int permissionImageWidth = DisplayUtils.getScreenWidthByContext(this) - DisplayUtils.dp2px(this, 40);
        // Same margin with a 1005:735 ratio; a width of 960 gives a height of 705600/1005 = 702.
        int permissionImageHeight = permissionImageWidth * 735/1005;
        Glide.with(this)
                .load(url)
                .override(permissionImageWidth, permissionImageHeight)
                .into(mBinding.ivKidPermission);

        initBg();
        // The string resources hold HTML markup, which fromHtml turns into styled text.
        mBinding.tvTip1.setText(Html.fromHtml(getString(R.string.loginactivity_text_001)));
        mBinding.tvTip2.setText(Html.fromHtml(getString(R.string.loginactivity_text_002)));
        mBinding.tvTip3.setText(Html.fromHtml(getString(R.string.loginactivity_text_003)));
    }

    private void initBg() {
        // Each card gets a white background with a 15dp corner and a 5dp shadow, yellow when its
        // checkbox is checked and light grey otherwise. onClick calls this again after every
        // selection change so the highlight follows the choice.
        ShadowDrawable.setShadowDrawable(mBinding.llBg1, Color.parseColor("#FFFFFF"),
                DisplayUtils.dp2px(LoginActivity.this, 15),
            Color.parseColor(mBinding.cb1.isChecked()?"#FFE600":"#F3F3F3"),
                DisplayUtils.dp2px(LoginActivity.this, 5),
                0, 0);
        ShadowDrawable.setShadowDrawable(mBinding.llBg2, Color.parseColor("#FFFFFF"),
                DisplayUtils.dp2px(LoginActivity.this, 15),
                Color.parseColor(mBinding.cb2.isChecked()?"#FFE600":"#F3F3F3"),
                DisplayUtils.dp2px(LoginActivity.this, 5),
                0, 0);
        ShadowDrawable.setShadowDrawable(mBinding.llBg3, Color.parseColor("#FFFFFF"),
                DisplayUtils.dp2px(LoginActivity.this, 15),
                Color.parseColor(mBinding.cb3.isChecked()?"#FFE600":"#F3F3F3"),
                DisplayUtils.dp2px(LoginActivity.this, 5),
                0, 0);
    }

    private void advertisement() {
        // Returns at once when an advertising ID is already stored, so the activation report below
        // is sent only while no ID is saved.
        if (!TextUtils.isEmpty(SharedPreUtil.getString("aoid"))) {
            return;
        }
        // Tries the synchronous lookup first. If it yields nothing, the asynchronous
        // DeviceID.getOAID callback below is used instead.
        String oaid = DeviceIdentifier.getOAID(MyApplication.getInstance());
        LogUtils.e("AdvertisementUtils", "aoid:" + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            if (DeviceBrandVerdict.isVivo()) {
                // On the brand flagged by DeviceBrandVerdict, the ID is stored and reported as the
                // lowercased result of FileUtils.stringToMD5 rather than as the raw value.
                oaid = FileUtils.stringToMD5(oaid).toLowerCase();
            }
            SharedPreUtil.setValue(LoginActivity.this, "aoid", oaid);
            if (!TextUtils.isEmpty(oaid)) {
                // Sends the app-activation event, then stores false under the same key.
                AdvertisementUtils.advertisement("TYPE_APP_ACTIVE_NEW");
                SharedPreUtil.setValue(LoginActivity.this, "TYPE_APP_ACTIVE_NEW", false);
            }
        } else {
            // This path mirrors the synchronous branch. On error it only logs and stores nothing,
            // so the next call to advertisement tries again.
            DeviceID.getOAID(this, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    LogUtils.e("AdvertisementUtils", "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        if (DeviceBrandVerdict.isVivo()) {
                            result = FileUtils.stringToMD5(result).toLowerCase();
                        }
                        SharedPreUtil.setValue(LoginActivity.this, "aoid", result);
                        if (!TextUtils.isEmpty(result)) {
                            AdvertisementUtils.advertisement("TYPE_APP_ACTIVE_NEW");
                            SharedPreUtil.setValue(LoginActivity.this, "TYPE_APP_ACTIVE_NEW", false);
                        }
                    }
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    LogUtils.e("AdvertisementUtils", e.fillInStackTrace());
                }
            });
        }
    }

    /**
     * 检测Token并存入缓存中
     */
    private void checkToken() {
        // Calls DeviceIdUtils.getAndroidId; its return value is not used here.
        setCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTokenR();
        } else {
            getTokenR();
        }
    }

    /**
     * 获取Token后查询登录状态
     */
    private void getTokenR() {
        NetServer.getInstance().getTokenR()
                .flatMap(s -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", s);
                    return NetServer.getInstance().getLoginStatus();
                })
                .to(RxLife.to(LoginActivity.this))
                .subscribe((UserInfoResp resp) -> {
                    if (resp != null) {
                        try {
                            // When the "flag" extra is true, only a family status of "1" counts as
                            // bound. Otherwise a school or family status of "1" is enough. A bound
                            // result caches the user info, sets bindSucceeded and navigates to
                            // settings.
                            if (getIntent().getBooleanExtra("flag", false)) {
                                if("1".equals(resp.getFamilyStatus())) {
                                    MyApplication.getMyApplication().setUserInfoResp(resp);
                                    SharedPreUtil.setValue(LoginActivity.this, "bindSucceeded", true);
                                    SettingsNavigator.navigate(LoginActivity.this, true);
                                }
                            } else {
                                if("1".equals(resp.getSchoolStatus()) || "1".equals(resp.getFamilyStatus())) {
                                    MyApplication.getMyApplication().setUserInfoResp(resp);
                                    SharedPreUtil.setValue(LoginActivity.this, "bindSucceeded", true);
                                    SettingsNavigator.navigate(LoginActivity.this, true);
                                }
                            }

                            // Runs separately from the branch above. With the flag set and only
                            // the school status "1", the user neither navigates nor has bound
                            // state cleared.
                            if (!"1".equals(resp.getSchoolStatus())
                                    && !"1".equals(resp.getFamilyStatus())) {
                                AppConfig.getInstance().setBound(false);
                                UserDataHelper.updateUserInfo(null);
                                SharedPreUtil.setValue(LoginActivity.this, "PermissionSucceed", false);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }
                }, (Throwable e) -> {
                    LogUtils.e(TAG, e);
                    // 401 时重新获取一次 Token
                    if (!tokenRetried && e instanceof ParseException &&
                            "401".equals(((ParseException) e).getErrorCode())) {
                        tokenRetried = true;
                        checkToken();
                        return;
                    }
                    // Any other error, or a repeated 401, shows the network error toast.
                    showToast(getString(R.string.homeactivity_err_network_text_001));
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent2 event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent event) {
        finish();
    }

    /**
     * 获取androidId
     */
    private void setCache() {
        DeviceIdUtils.getAndroidId();
    }

    public void onClick(View view) {
        // Tapping either the checkbox or its card selects that card. The other two are unchecked
        // and the shadows are redrawn.
        if (view.getId() == R.id.cb1 || view.getId() == R.id.llBg1) {
            mBinding.cb1.setChecked(true);
            mBinding.cb2.setChecked(false);
            mBinding.cb3.setChecked(false);
            initBg();
            return;
        }
        if (view.getId() == R.id.cb2 || view.getId() == R.id.llBg2) {
            mBinding.cb1.setChecked(false);
            mBinding.cb2.setChecked(true);
            mBinding.cb3.setChecked(false);
            initBg();
            return;
        }
        if (view.getId() == R.id.llBg3 || view.getId() == R.id.cb3) {
            mBinding.cb1.setChecked(false);
            mBinding.cb2.setChecked(false);
            mBinding.cb3.setChecked(true);
            initBg();
            return;
        }
        // The first and second cards both open FamilyLoginActivity and the third opens
        // SchoolNewLoginActivity. If no card is checked, the tap does nothing.
        if (view.getId() == R.id.tvSubmit) {
            if (mBinding.cb1.isChecked()) {
                startActivity(new Intent(this, FamilyLoginActivity.class));
            } else if (mBinding.cb2.isChecked()) {
                startActivity(new Intent(this, FamilyLoginActivity.class));
            } else if (mBinding.cb3.isChecked()) {
                startActivity(new Intent(this, SchoolNewLoginActivity.class));
            }
        }
    }
}
