/*
 * Lets a user leave the supervised mode by lifting the device-admin restrictions. The screen reads
 * a password, or skips it when the device is unbound or in debug builds. A correct entry runs
 * performLogout on a worker thread. That clears the admin and policy flags, lifts hidden and
 * suspended states from every installed package, and asks the server to log out. Background work
 * reports back only through MessageHandler: what 100 shows the loading view, and what 101 hides
 * it, shows a toast and closes the screen.
 */
package com.melromex.kid.client.ui.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.BaseMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.http.ApiCallBackListener;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.http.response.StringResp;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.SharedPreUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.policy.AppLimitTipManager;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melromex.kid.utils.LogUtils;

import app.step.StepEngine;

import app.rom.UserDataHelper;

import app.config.AppConfig;

public class LogoutActivity extends BaseActivity {

    public final String tag=getClass().getSimpleName();
    public CommonDialog confirmDialog;
    public EditText passwordInput;
    public TextView tipView;
    /**
     * Time of the last accepted tap on the action button, used by onClick to drop taps less than
     * 3000 ms apart.
     */
    public long lastClickTime=0;
    /**
     * Background tasks post to this handler so that showing and hiding the loading view happens on
     * the main thread.
     */
    public Handler handler=new MessageHandler(this);

    private void initView(){

        tipView=findViewById(R.id.tvOpenApp);

        // When unbound, the password row is hidden and the tip explains logout; onClick then skips
        // the password and resets permissions directly.
        if (!MyApplication.getMyApplication().getBindStatus()){

            findViewById(R.id.llPwd).setVisibility(View.GONE);
            tipView.setText(getString(R.string.logoutactivity_logout_text_001));
        }

        passwordInput=findViewById(R.id.etPwd);
        passwordInput.setMaxLines(1);
        // Input is capped at 13 characters, so any key compared later is at most 13 long.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        passwordInput.setSingleLine(true);
        // Long-press and the basic movement method block paste and selection, so the key must be
        // typed.
        passwordInput.setLongClickable(false);
        passwordInput.setMovementMethod(new BaseMovementMethod());

        // The dialog is built once and reused; its confirm button runs checkPasswordAndLogout.
        if (confirmDialog==null) {
            confirmDialog = new CommonDialog(this);
            confirmDialog.setShowing(false);
            confirmDialog.setDoubleButton(getString(R.string.activity_promise_add_confirm_text_001), () -> checkPasswordAndLogout()
                    , getString(R.string.activity_browser_home_cancel_text_001), null);
            confirmDialog.setTitle(getString(R.string.logoutactivity_tip_text_001));
            confirmDialog.setMessage(getString(R.string.logoutactivity_text_003));
        }
    }

    /**
     * Walks every installed package and unhides it through the device-admin component; each
     * package has its own try, so one failure does not stop the loop. All package names collected
     * are then unsuspended in one call. Both steps are skipped when Config.isVendorRom is set.
     */
    public static void unhideAllApps() {

        try{

            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) MyApplication.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName mDeviceAdminSample = MyDeviceAdminReceiver.getComponentName();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ApplicationInfo> resolveInfos = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            String pgName = "";
            List<String> pg = new ArrayList<>();
            for (ApplicationInfo pkgAppsInfoList : resolveInfos) {

                pgName = pkgAppsInfoList.packageName;
                try{

                    pg.add(pgName);
                    if (devicePolicyManager.isApplicationHidden(mDeviceAdminSample,pgName)&&!Config.isVendorRom) {
                        devicePolicyManager.setApplicationHidden(mDeviceAdminSample, pgName, false);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            if (!Config.isVendorRom&&pg.size() > 0)
                devicePolicyManager.setPackagesSuspended(mDeviceAdminSample, pg.toArray(new String[pg.size()]), false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON array with one object per installed package: packageName, appName and, when
     * restricted, a status text. A package that is both suspended and hidden ends with the hidden
     * text, because that put runs second. It also unhides hidden packages and unsuspends the
     * suspended ones, unless on a vendor ROM.
     */
    public final String getAppStatusJson(){

        JSONArray jsonArray=new JSONArray();
        try{

            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) MyApplication.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName mDeviceAdminSample = MyDeviceAdminReceiver.getComponentName();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ApplicationInfo> resolveInfos = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            String pgName = "";
            List<String> pg = new ArrayList<>();
            for (ApplicationInfo pkgAppsInfoList : resolveInfos) {
                boolean b;
                pgName = pkgAppsInfoList.packageName;
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("packageName",pgName);
                jsonObject.put("appName",MyApplication.getMyApplication().getAppName(null,pgName));
                try{
                    if (b=devicePolicyManager.isPackageSuspended(mDeviceAdminSample, pgName)){
                        pg.add(pgName);
                        jsonObject.put("status",getString(R.string.main_i18n_text_0085));
                    }
                    if (devicePolicyManager.isApplicationHidden(mDeviceAdminSample,pgName)) {
                        jsonObject.put("status",getString(R.string.main_i18n_text_0086));
                        if (!Config.isVendorRom)
                            devicePolicyManager.setApplicationHidden(mDeviceAdminSample,pgName,false);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            if (!Config.isVendorRom&&pg.size() > 0)
                devicePolicyManager.setPackagesSuspended(mDeviceAdminSample, pg.toArray(new String[pg.size()]), false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public final void loadAppStatus(){

        // The JSON string is not kept; the call is made for the unhide and unsuspend side effects
        // of getAppStatusJson.
        getAppStatusJson();
    }

    /**
     * Runs on a worker thread and shows the loading view first. After the steps, it posts 101 with
     * a 1000 ms delay, which closes the screen even if the server logout never succeeds.
     */
    public final void performLogout(){

        handler.sendEmptyMessage(100);
        try{

            unhideAllApps();
            AppConfig.getInstance().setAdminEnabled(false);
            AppConfig.getInstance().setPolicyEnabled(false);
            logout();
            UserDataHelper.updateUserInfo(null);
        }catch(Exception e){
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(101,1000);
    }

    public final void checkPasswordAndLogout(){

        try{

            String key=passwordInput.getText().toString();
            // Keys shorter than 5 characters are rejected before any user data is read.
            if (key.length()<5){
                showToast(getString(R.string.logoutactivity_text_002),0);
                return;
            }
            LogUtils.e("lCommonDialog","key length:"+key.length());
            UserInfoResp userInfoResp= MyApplication.getMyApplication().getUserInfoResp();
            LogUtils.e("lCommonDialog",userInfoResp);
            boolean ret=false;
            // With no user info, or a bind time of 0, the key must contain the value stored under
            // "MAC".
            if (userInfoResp==null||userInfoResp.getBindTime()==0) ret=key.contains(SharedPreUtil.getString("MAC"));
            else{

                if (MyApplication.getMyApplication().getBindStatus()){

                    // When bound, the key passes if it contains the bind time as decimal text, so
                    // with bind time 12345 the key "ab12345" passes, or if it equals the CRC
                    // exactly.
                    if (key.contains("" + userInfoResp.getBindTime())) ret=true;
                    else if (key.equals(userInfoResp.getCrc())) ret=true;
                }
                else{

                    // User info with a bind time but an unbound status accepts any key of at least
                    // 5 characters.
                    ret=true;
                }
            }
            // A key that passes and also equals the kid or school account first queues
            // loadAppStatus, then queues the logout.
            if (ret&&userInfoResp!=null&&(key.equals(userInfoResp.getKidAccount())||key.equals(userInfoResp.getSchoolAccount())))
                MyApplication.getMyApplication().getThreadPoolUtils().submit(()->{loadAppStatus();});
            if (ret)
                MyApplication.getMyApplication().getThreadPoolUtils().submit(()->{performLogout();});
            else
                showToast(getString(R.string.logoutactivity_text_002),0);
            // The dialog closes whether or not the key passed.
            confirmDialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initBar(0,true);
        setContentView(R.layout.activity_admin_logout);
        setRootViewFitsSystemWindows(this);
        initView();
        setNavigationBarColor("#44000000");
        // Step tracking is stopped as soon as the screen opens, before any logout is confirmed.
        StepEngine.getInstance().setStopped(true);
    }

    /**
     * Runs on a worker thread when no password is needed. It clears the admin and policy flags,
     * the stored user info, the "PermissionSucceed" preference and the policies. Admin rights are
     * removed only when the config instance is an AppLimitTipManager.
     */
    public final void resetPermission(){

        handler.sendEmptyMessage(100);
        try{

            showLoading();
            // A second loading message is queued 5000 ms out, after the 101 posted at the end.
            handler.sendEmptyMessageDelayed(100,5000);
            AppConfig.getInstance().setAdminEnabled(false);
            AppConfig.getInstance().setPolicyEnabled(false);
            UserDataHelper.updateUserInfo(null);
            SharedPreUtil.setValue(this,"PermissionSucceed",false);
            AppConfig.getInstance().resetPolicies();
            if (AppConfig.getInstance() instanceof AppLimitTipManager)
            AppLimitTipManager.getInstance().removeAdminPrivileges(true);
        }catch(Exception e){
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(101,1000);
    }

    public void onClick(View view) {
        try{

            // Taps less than 3000 ms after the last accepted one only show a toast and do not
            // refresh lastClickTime.
            if (System.currentTimeMillis()-lastClickTime<3000){
                showToastMain(getString(R.string.logoutactivity_text_006));
                return;
            }
            lastClickTime=System.currentTimeMillis();
            if (MyApplication.getMyApplication().getBindStatus()&& !Config.isDebug){

                // This check requires at least 7 characters before the dialog opens, stricter than
                // the 5 checked on confirm.
                if (passwordInput.getText().toString().length()>6){
                    if (!confirmDialog.isShowing())
                    confirmDialog.show();
                }
                else showToast(getString(R.string.logoutactivity_text_002),0);
            }
            else MyApplication.getMyApplication().getThreadPoolUtils().submit(()->{resetPermission();});
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void logout() {

        // On server success the screen finishes; a failure is ignored, and the delayed 101 from
        // performLogout still closes it.
        NetServer.getInstance().logout(new ApiCallBackListener<StringResp>() {

            @Override
            public void onSuccess(StringResp stringResp) {
                finish();
            }

            @Override
            public void onFailure(Response response, int code) {

            }
        });
    }

    public static class MessageHandler extends Handler{

        /**
         * A weak reference, so queued messages do not keep a closed screen in memory; messages
         * arriving after it is collected are dropped.
         */
        public final WeakReference activityRef;

        public MessageHandler(LogoutActivity activity){

            activityRef=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get()==null) return;
            LogoutActivity activity=(LogoutActivity) activityRef.get();
            try{

                // Message codes: 100 shows loading, 101 hides loading, shows the success toast and
                // finishes; other codes are ignored.
                if (msg.what==100) activity.showLoading();
                else if (msg.what==101){

                    activity.dismissLoading();
                    activity.showToast(activity.getString(R.string.logoutactivity_ok_text_001));
                    activity.finish();
                }
            }catch(Exception e){
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void setRootViewFitsSystemWindows(Activity activity) {
        try {
            LinearLayout llContent = activity.findViewById(R.id.content);
            if (llContent == null) return;
            ViewCompat.setOnApplyWindowInsetsListener(llContent, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, 0, 0, systemBars.bottom);
                // The insets are returned unconsumed so child views still receive them.
                return insets;
            });
            // Requests insets at once so the padding applies without waiting for the next layout
            // pass.
            ViewCompat.requestApplyInsets(llContent);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
