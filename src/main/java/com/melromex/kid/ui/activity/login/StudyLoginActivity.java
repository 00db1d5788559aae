/*
 * Runs the phone-number login screen and sends the user on to the next screen. When the activity
 * starts, and on every resume, it fetches a token if none is stored, then checks the login status.
 * If the account is bound, it opens settings. It also caches the device OAID once. Tapping login
 * checks the phone, code and agreement checkbox, calls studyLogin, and stores the parent token and
 * id. It then routes by the size of the kid list; a single kid without a device goes through an
 * account login and then getLoginStatus. RxLife ties every request to this activity's lifecycle.
 */
package com.melromex.kid.ui.activity.login;

import app.binding.StudyLoginBinding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.KidInfoResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.study.KidListActivity;
import com.melromex.kid.ui.activity.study.StudyKidDetailsActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.advertisement.AdvertisementUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import app.config.AppConfig;

import app.rom.UserDataHelper;

import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import app.config2.SettingsNavigator;

import rxhttp.wrapper.exception.ParseException;

public class StudyLoginActivity extends BaseActivity {

    private static final String TAG = "FamilyLoginActivity";

    /**
     * Set by downTime each time a code is sent. It counts 60 seconds in one-second ticks and
     * re-enables tvReGet when it finishes.
     */
    private CountDownTimer timer ;

    private String url="https://static.kidapp.example/kid/img_kid_permission_tip.png";



    /**
     * Created in onCreate and set to null in onDestroy. The countdown callbacks check
     * isDestroyed() before touching it.
     */
    private StudyLoginBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any exception in this setup is logged, and the steps after it are skipped.
        try{
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = StudyLoginBinding.inflate(getLayoutInflater());

            setContentView(binding.getRoot());

            setRootViewFitsSystemWindows(this);

            // The token and status check runs here only after the agreement flag agreen_status has
            // been stored as true.
            if(SharedPreUtil.getValue(this,"agreen_status",false)){
                checkToken();
            }
            setBackButton();

            MyApplication.getMyApplication().addActivity(this);



            // When an OAID is already cached, onCreate stops here, so the lookup below only runs
            // until a value has been stored once.
            if(TextUtils.isEmpty(SharedPreUtil.getString("aoid"))){

            }else{
                return;
            }

            // Tries the synchronous getter first. If it returns empty, the asynchronous DeviceID
            // lookup below is used instead.
            String oaid = DeviceIdentifier.getOAID(MyApplication.getInstance());
            LogUtils.e("AdvertisementUtils", "aoid:" + oaid);

            if(!TextUtils.isEmpty(oaid)){
                if (DeviceBrandVerdict.isVivo()){
                    // For the brand this check matches, the cached value is the lowercase MD5 of
                    // the OAID, not the raw id.
                    oaid=FileUtils.stringToMD5(oaid).toLowerCase();
                }
                SharedPreUtil.setValue(this, "aoid",oaid);
            }else{

                // The result arrives in a callback and is stored only if it is non-empty. Errors
                // leave "aoid" unset, so the lookup runs again on the next create.
                DeviceID.getOAID(this, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        String oaid=result;
                        LogUtils.e("AdvertisementUtils", "result:" + result);
                        if(!TextUtils.isEmpty(oaid)){
                            if (DeviceBrandVerdict.isVivo()){
                                oaid=FileUtils.stringToMD5(oaid).toLowerCase();
                            }
                            SharedPreUtil.setValue(StudyLoginActivity.this, "aoid",oaid);
                        }
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                        // 获取OAID失败
                    }
                });
            }

        }catch (Exception e){
            LogUtils.e(e);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed through RxLife. The countdown guards on isDestroyed()
        // before using binding.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This check does not look at agreen_status, so the token is fetched on resume even when
        // onCreate skipped it. Once "Token" is stored, resume does nothing.
        if(TextUtils.isEmpty(SharedPreUtil.getString("Token"))){
            setCache();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                getTokenR();
            }else{
                getTokenR();
            }
        }

    }


    private void checkToken(){
        if(TextUtils.isEmpty(SharedPreUtil.getString("Token"))){
            setCache();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                getTokenR();
            }else{
                getTokenR();
            }
        }
    }

    private void setCache(){
        // The returned Android id is not used here. Only the call itself happens.
        DeviceIdUtils.getAndroidId();
    }

    /**
     * Fetches a token, stores it under "Token", then chains into the login-status request. The
     * stored token stays even if the status request fails, because errors are only printed.
     */
    private void getTokenR(){
        ((ObservableLife) NetServer.getInstance().getTokenR().flatMap(token -> {
            SharedPreUtil.setStringValue(MyApplication.getInstance(),"Token",token);

            return NetServer.getInstance().getLoginStatus();
        }).to(RxLife.to(this)))
                .subscribe((Consumer<UserInfoResp>) resp -> {
                    try {
                        // The "flag" extra picks the rule. When it is true, only a family status
                        // of "1" opens settings. Otherwise a school or family status of "1" does.
                        boolean isFamily=getIntent().getBooleanExtra("flag",false);

                        if(isFamily){
                            if("1".equals(resp.getFamilyStatus())){

                                MyApplication.getMyApplication().setUserInfoResp(resp);
                                SharedPreUtil.setValue(this, "bindSucceeded", true);
                                SettingsNavigator.open(this,true);
                            }
                        }else{
                            if("1".equals(resp.getSchoolStatus())||"1".equals(resp.getFamilyStatus())){

                                MyApplication.getMyApplication().setUserInfoResp(resp);
                                SharedPreUtil.setValue(this, "bindSucceeded", true);
                                SettingsNavigator.open(this,true);
                            }
                        }

                        // With neither status "1", the bound state, the user info and
                        // PermissionSucceed are reset. For example, school "0" and family "1" with
                        // flag true opens settings and skips this reset.
                        if(!"1".equals(resp.getSchoolStatus())&&!"1".equals(resp.getFamilyStatus())){
                            AppConfig.getInstance().setBound(false);
                            UserDataHelper.updateUserInfo(null);
                            SharedPreUtil.setValue(this, "PermissionSucceed", false);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                },(Consumer<Throwable>) throwable -> throwable.printStackTrace());
    }


    /**
     * Routes a tap by view id: the two agreement pages open in WebviewActivity, tvLogin starts
     * login, and tvReGet requests a code.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tvAgreement) {
            startActivity(new Intent(this, WebviewActivity.class)
                    .putExtra("title", "用户服务协议")
                    .putExtra("url", "https://www.kidapp.example/resources/parent/parent_user_agreement.html"));
        }
        else  if(view.getId()==R.id.tvLogin){
            login();
        }
        else  if(view.getId()==R.id.tvPrivate){
            startActivity(new Intent(this, WebviewActivity.class)
                    .putExtra("title", "隐私协议")
                    .putExtra("url", "https://www.kidapp.example/resources/kid/kid_privacy_agreement_business.html"));

        }
        else if(view.getId()==R.id.tvReGet){
            getCode();
        }
    }


    /**
     * @Description 获取验证码
     */
    private void getCode() {

        try {

            // Order matters here: an empty phone gets its own message before the length check.
            // Only exactly 11 characters pass.
            if (TextUtils.isEmpty(binding.etPhone.getText().toString())) {
                showDialog(getString(R.string.studyloginactivity_text_001));
                return;
            }
            if (binding.etPhone.getText().toString().length() != 11) {
                showDialog(getString(R.string.studyloginactivity_text_002));
                return;
            }


            ((ObservableLife) NetServer.getInstance().getCode(binding.etPhone.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)))
                    .subscribe((Consumer<DataNullResp>) resp -> {
                        // Only code 200 starts the countdown. Any other code shows the server's
                        // message, and tvReGet stays clickable.
                        if (resp.getCode() == 200) {
                            downTime();
                            showToast(getString(R.string.studyloginactivity_ok_text_001));
                        } else {
                            showDialog(resp.getMsg());
                        }
                    }, (Consumer<Throwable>) e -> {
                        // A ParseException carries a server-side message that is shown as is.
                        // Other failures get the generic connection text.
                        if (e instanceof ParseException) {
                            showDialog(e.getMessage());
                        } else {
                            showDialog(getString(R.string.studyloginactivity_fail_connect_text_001));
                        }

                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * @Description 登录
     */
    private void login(KidInfoResp kidInfoResp) {
        AccountEntity entity = new AccountEntity();
        entity.setAccount(kidInfoResp.account);
        entity.setPassword(kidInfoResp.password);
        try {
            ((ObservableLife) NetServer.getInstance().FamilyAccountLogin(entity)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)))
                    .subscribe((Consumer<String>) token -> {
                        try {
                            showToast(getString(R.string.familyloginactivity_ok_login_text_001));

                            SharedPreUtil.setValue(this, "firstBind", true);
                            getLoginStatus();


                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, (Consumer<Throwable>) e -> {
                        try {
                            // Same split as getCode: a parsed server message is shown, and
                            // anything else is reported as a network error.
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }

                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }



    /**
     * 倒计时
     */
    private void downTime() {
        // Blocked until onFinish, so a second code cannot be requested during the countdown.
        binding.tvReGet.setClickable(false);
        // 60000 ms total with a 1000 ms interval. Integer division makes a tick at 59500 ms left
        // show "59S".
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // The timer is not cancelled in onDestroy, so its callbacks can fire after the
                    // activity is gone. They return early then.
                    if (isDestroyed()) {
                        return;
                    }
                    binding.tvReGet.setText(millisUntilFinished / 1000 + "S");
                    binding.tvReGet.setTextColor(getResources().getColor(R.color.text_color_3));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                try {
                    if (isDestroyed()) {
                        return;
                    }
                    binding.tvReGet.setText(getString(R.string.studyloginactivity_text_005));
                    binding.tvReGet.setClickable(true);
                    binding.tvReGet.setTextColor(getResources().getColor(R.color.kid_text_color_b));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }



    /**
     *  登录成功后
     */
    private void getLoginStatus() {
        ((ObservableLife) NetServer.getInstance().getLoginStatus().to(RxLife.to(this)))
                .subscribe((Consumer<UserInfoResp>) resp -> {
                    try {
                        // The account counts as bound when either status is "1". Otherwise nothing
                        // happens and the screen stays open.
                        if ("1".equals(resp.getSchoolStatus())||"1".equals(resp.getFamilyStatus())) {
                            NetServer.getInstance().updateCtrlMsg(this);

                            MyApplication.getMyApplication().setUserInfoResp(resp);

                            SharedPreUtil.setValue(this, "bindSucceeded", true);

                            // Only on devices where install is enabled and SzManager reports
                            // installed is setPermission called, with an empty string. Every other
                            // case opens settings.
                            if(DeviceBrandVerdict.isEnableInstall()){
                                if(SzManager.getInstance().isInstall(this)){
                                    SzManager.getInstance().setPermission(this,"");
                                }
                                else{
                                    SettingsNavigator.open(this,true);
                                }
                            }
                            else {
                                SettingsNavigator.open(this,true);
                            }



                            // Posts a FinishEvent for any subscribers, then closes this screen.
                            // This runs after whichever navigation was chosen above.
                            EventBus.getDefault().post(new FinishEvent("finish"));
                            finish();
                        } else {

                        }

                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }, (Consumer<Throwable>) e -> {
                    if(e instanceof ParseException){
                        // Only a ParseException with error code "401" triggers reGetToken. Every
                        // other failure is ignored silently.
                        if(((ParseException) e).getErrorCode().equals("401")){
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }


    /**
     * Checks in order the phone is non-empty, the phone is 11 characters, the code is non-empty
     * and the agreement box is ticked. The first failure shows a dialog and stops.
     */
    private void login(){

        String mobile=binding.etPhone.getText().toString();

        if(TextUtils.isEmpty(mobile)){
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0123));
            return;
        }

        if(mobile.length()!=11){
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0124));
            return;
        }

        String code=binding.etCode.getText().toString();

        if(TextUtils.isEmpty(code)){
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0125));
            return;
        }

        if(!binding.cbAgreen.isChecked()){
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0126));
            return;
        }

        try {
            ((ObservableLife) NetServer.getInstance().studyLogin(mobile,code)
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.compositiondetailsactivity_text_006));
                    }).doFinally(() -> {
                        dismissLoading();
                    }).observeOn(AndroidSchedulers.mainThread()).flatMap(
                            entity -> {

                        // Reported on every successful studyLogin response, before the kid list is
                        // fetched.
                        AdvertisementUtils.advertisement("TYPE_APP_REGISTER");

                                // The parent token and id are stored before getKidList, which is
                                // called with the same parentId.
                                SharedPreUtil.setValue(this,"TokenParent",entity.getToken());
                                SharedPreUtil.setValue(this,"ParentId",entity.getParentId());
                                return NetServer.getInstance().getKidList(entity.getParentId());

                            }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)))
                    .subscribe((Consumer<List>) resp -> {
                        // Routing by kid count: 0 opens StudyKidDetailsActivity, 1 checks that
                        // kid's device, and 2 or more open KidListActivity. Each path except the
                        // auto-login finishes this screen.
                        if(resp.size()==0){
                            startActivity(new Intent(this, StudyKidDetailsActivity.class));
                            finish();
                        }else if(resp.size()==1){
                            KidInfoResp kidInfoResp=(KidInfoResp)resp.get(0);
                            // A deviceId of 0 means the kid is logged in on this device directly,
                            // and getLoginStatus then finishes the screen. A nonzero id goes to
                            // the list instead.
                            if(kidInfoResp.deviceId==0){
                                login(kidInfoResp);
                            }
                            else{
                                startActivity(new Intent(this,KidListActivity.class));
                                finish();
                            }
                        }
                        else{
                            startActivity(new Intent(this,KidListActivity.class));
                            finish();
                        }

                    }, (Consumer<Throwable>) e -> {
                        // Any failure in the studyLogin or kid-list chain shows the exception
                        // message as is.
                        showDialog(e.getMessage());
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building the request. Request failures go to
            // the error consumer above.
            LogUtils.e(e);
        }

    }
}
