/*
 * Shows the about screen with a version label, agreement links and an update check. Taps on the
 * version label are counted by onVersionClick to open a logout screen. Other clicks go through
 * onClick, which does one of three things: asks UpdateVervisonUtil for a new version, uploads
 * today's app-usage log, or opens WebviewActivity with a title and url extra. onCreate builds the
 * views first and creates mUpdateVervisonUtil last, and the version-row branch of onClick depends
 * on that field.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.AppUsage.EventUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.UpdateVervisonUtil;

import app.shared.base.support.hooks.AgreementHook;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private TextView tvVersionName;
    public UpdateVervisonUtil mUpdateVervisonUtil;
    private long timeTime = 0;
    /**
     * Number of taps that each came within one second of the previous one. It is reset to 0 after
     * a longer gap or once the logout screen opens.
     */
    private int index;
    /**
     * Time in milliseconds of the last tap on the version label, used to measure the gap to the
     * next tap.
     */
    private long clickTime;

    private void initView() {
        tvVersionName = findViewById(R.id.tvVersionName);
        // The version shown is a fixed literal, not read from the installed package.
        tvVersionName.setText(String.format("版本号:v%s", "4.6.9"));
        tvVersionName.setOnClickListener(this::onVersionClick);
    }

    // More than seven quick taps on the version label open the logout screen
    private void onVersionClick(View v) {
        long now = System.currentTimeMillis();
        // Worked example: the first tap after a pause sets index to 0 and each later tap within
        // 1000 ms adds 1, so the ninth quick tap brings index to 8 and passes the check below.
        if (now - clickTime > 1000) {
            index = 0;
        } else {
            index++;
        }
        clickTime = now;
        if (index > 7) {
            // Reset so that another full run of quick taps is needed to open the screen again.
            index = 0;
            Intent intent = new Intent(getApplicationContext(), LogoutActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llVersion) {
            // Skips the request while one is still loading, so repeated taps do not start parallel
            // version checks.
            if (!mUpdateVervisonUtil.isLoading()) {
                mUpdateVervisonUtil.getVersion(true);
            }
        } else {
            // The intent is built for every non-version click, but only the three agreement cases
            // put a title and url on it.
            Intent intent = new Intent(this, WebviewActivity.class);
            switch (v.getId()) {
                case R.id.debug:
                    JsonArray array = new JsonArray();
                    JsonObject jsonObject = new JsonObject();
                    // Packs the usage log from the start of today until now, together with the
                    // current time in seconds, into a one-element array.
                    jsonObject.addProperty("content", EventUtils.getApplog(DateTransUtils.getTodayStartStamp(),System.currentTimeMillis()));
                    jsonObject.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                    array.add(jsonObject);

                    LogUtils.i("PustUtils", array.size() + "--" + array.toString());
                    if (array.size() > 0) {
                        NetServer.getInstance().crash(array,false);
                    }
                    break;
                case R.id.ll1:
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", "https://www.vendor.example/syb_resources/parent/parent_user_agreement.html");
                    // The hook is notified only for the user agreement, not for the other two
                    // documents.
                    AgreementHook.onUserAgreementOpen();
                    break;
                case R.id.ll2:
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("url", "https://www.vendor.example/syb_resources/kid/kid_privacy_agreement_business.html");
                    break;
                case R.id.ll3:
                    intent.putExtra("title", "数育帮校园服务协议");
                    intent.putExtra("url", "https://www.vendor.example/syb_resources/kid/school_license_agreement.html");
                    break;
            }
            // The debug row only uploads the log, so it returns before the web view would start.
            if (v.getId() == R.id.debug) return;
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_about);
        setToolbarTitle("关于我们");
        setRootViewFitsSystemWindows(this);
        setBackButton();
        initView();
        setNavigationBarColor("#44000000");
        // Created after the layout is set; the version row's click handler in onClick calls into
        // it.
        mUpdateVervisonUtil = new UpdateVervisonUtil(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
