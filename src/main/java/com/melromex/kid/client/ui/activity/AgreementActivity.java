/*
 * Shows the consent screen that the launcher opens when no consent is stored, and sends its four
 * buttons through one debounced click handler. Two buttons open a web view, each with a title
 * resource and a page address. The next button stores consent under "agreen_status", starts push
 * setup and the device id lookup, then opens login and closes this screen. The finish button only
 * closes it.
 */
package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.utils.LogUtils;

public class AgreementActivity extends BaseActivity {
    /**
     * Time of the last accepted click in milliseconds. Starting at zero lets the first click pass
     * the one-second check.
     */
    public long lastClickTime = 0L;

    /**视图点击事件*/
    public void onClick(View view){
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // A click less than 1000 ms after the last accepted one is dropped. For taps at 5000
            // and 5600 ms, the second gives 600 < 1000 and returns early. Only accepted clicks
            // move lastClickTime.
            boolean canClick = currentTimeMillis - lastClickTime >= 1000;
            if (canClick) {
                lastClickTime = currentTimeMillis;
            }else{
                return;
            }
            int id=view.getId();
            if (id==R.id.tvAgreen){  //用户协议
			    Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title",getString(R.string.main_i18n_text_0073));
                intent.putExtra("url","https://www.kidguard.example/resources/parent/parent_user_agreement.html");
			    startActivity(intent);
            } else if (id==R.id.tvPrivate){ //隐私政策
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title",getString(R.string.main_i18n_text_0074));
                intent.putExtra("url","https://www.kidguard.example/resources/kid/kid_privacy_agreement_business.html");
                startActivity(intent);
            } else if (id==R.id.tvNext){ //下一步
                // Failures in the consent steps are only logged, so login still opens and this
                // screen still closes even if push setup throws.
                try {
                    SharedPreUtil.setValue(this,"agreen_status", true);
                    MyApplication.getMyApplication().initPushSDK();
                    DeviceIdUtils.getAndroidId();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else if (id==R.id.tvFinish){ //关闭页面
                finish();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar and layout setup errors are printed rather than thrown, so the activity stays open
        // with whatever setup was applied.
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_agreement);
            setRootViewFitsSystemWindows(AgreementActivity.this);
            setNavigationBarColor("#44000000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
