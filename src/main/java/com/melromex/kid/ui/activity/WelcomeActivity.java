/*
 * Launch screen that closes other screens through event broadcasts, retries getting a login token,
 * records the install channel, and after 800 ms opens home or login. initData does all setup and
 * queues a delayed message on mHandler. The handler reads the userInfoResp that initData cached
 * and the application's bind status to choose the next screen, then closes this one.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.eventbus.FinishActivityEvent;
import com.melromex.kid.eventbus.FinishEvent;
import com.melromex.kid.eventbus.MessageEvent;
import app.common.base.helper.ControlPluginPermissionHelper;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends Activity{
    public ImageView ivWecomeBg;
    /**
     * Read from the application in initData and checked by the handler when the delay ends.
     */
    public UserInfoResp userInfoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_wecome);
            initData();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initData(){
        try {
            ivWecomeBg = findViewById(R.id.ivWecomeBg);
            userInfoResp = MyApplication.getMyApplication().getUserInfoResp();

            // Three finish events are posted so that any subscribers listening for them can close
            // before the next screen opens.
            EventBus.getDefault().post(new FinishActivityEvent("finishActivity"));
            EventBus.getDefault().post(new MessageEvent("finish"));
            EventBus.getDefault().post(new FinishEvent("finish"));

            // Resets the stored dialog label to empty on every launch.
            SharedPreUtil.setValue(WelcomeActivity.this,"dialogLabel","");
            //再次尝试重新获取登录凭证（有Token代表处理过首次打开流程，没有Token才需处理,或处理中断的情况）
            if(SharedPreUtil.getString("Token").equals("") && (boolean)SharedPreUtil.getValue("agreen_status",false)){
                setCache();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
                        NetServer.getInstance().getToken();
                    }
                }else {
                    NetServer.getInstance().getToken();
                }
            }
            // Runs on every launch, whether or not a token request was made above.
            MyApplication.getMyApplication().reGetToken();

            //控制类手机插件绑定状态检测
            if(ControlPluginPermissionHelper.getInstance().isPluginInstalled()&&MyApplication.getMyApplication().getBindStatus()!=ControlPluginPermissionHelper.getInstance().getBindState()){
                NetServer.getInstance().getToken();
            }

            //初始化渠道
            String channel = SharedPreUtil.getValue("channel", "");
            // The channel is stored only when none is saved yet, so later launches keep the first
            // value read from the manifest.
            if(channel.equals("")){
                SharedPreUtil.setValue(WelcomeActivity.this,"channel",getChannel());
            }


            // The handler ignores the message code; only the 800 ms delay matters before routing.
            mHandler.sendEmptyMessageDelayed(100,800);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void  setCache(){

    }

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Home needs both cached user info and a true bind status; otherwise login opens, and
            // finish removes this screen from the back stack.
            if (userInfoResp != null&&MyApplication.getMyApplication().getBindStatus()) {
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            } else {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }
            finish();
        }
    };


    /**
     * Clears the translucent bar flags so the given color applies to the status bar. dark=true
     * lays content under the bar with dark icons, and dark=false uses a stable fullscreen layout.
     * A color of 0 is transparent.
     */
    public void initMainBar(int color, boolean dark) {
        View decorView = getWindow().getDecorView();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 浅色背景时使用暗色状态栏文字
        if (dark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * Reads the channel from a manifest meta-data entry and returns an empty string if the package
     * cannot be found.
     */
    private String getChannel(){
        try {
            PackageManager pm = getPackageManager();// 得到PackageManager对象
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);// 得到应用信息
            Bundle bundle = info.metaData;// 得到meta-data信息集合
            return  bundle.getString("UMENG_CHANNEL");// 拿到渠道号
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
