/*
 * Shows a four-row checklist of what clock-in needs: Wi-Fi switched on, the location service on,
 * location permission granted, and the connection check WifiUtils.isShuyubang. initData rebuilds
 * the rows on every resume, on pull-to-refresh and after Wi-Fi is turned on from its row. Each row
 * carries a type from 1 to 4 and a status of 1 (met) or 0 (not met), and tapping an unmet row
 * starts the action for its type. When all four checks pass, a WifiStatusEvent("success") is
 * posted. The screen closes itself when a WifiConnectEvent arrives while it is registered, which
 * is from onCreate to onDestroy.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ClockWifiErrorEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.WifiUtils;
import com.melromex.kid.ui.activity.wifi.WifiHomeActivity;
import com.melromex.kid.ui.activity.wifi.WifiLoginActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.melromex.kid.eventbus.WifiConnectEvent;
import com.melromex.kid.eventbus.WifiStatusEvent;
import app.adapter.ClockWifiErrorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolClockWifiErrorActivity extends BaseActivity {
    private ClockWifiErrorAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object, so initData clears and refills it in place rather
     * than replacing it.
     */
    private List<ClockWifiErrorEntity> mList = new ArrayList<>();
    private static final String TAG = "ClockActivity";
    private UserInfoResp userInfoResp;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * EventBus delivers this on the main thread for any WifiConnectEvent posted while the activity
     * is registered, and the screen then closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccess(WifiConnectEvent wifiConnectEvent) {
        this.finish();
    }


    private void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The list is always exactly four rows, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> onRefreshRequested(layout));


        adapter = new ClockWifiErrorAdapter(mList, (entity, position) -> onItemClick(entity, position));


        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Rows with status 1 are already satisfied and ignore taps. A type outside 1 to 4 matches no
     * case and does nothing.
     */
    private void onItemClick(ClockWifiErrorEntity entity, int position) {
        try {
            if (entity.status == 1) {
                return;
            }
            switch (entity.type) {
                case 1:
                    WifiUtils.getInstance().openWifi();
                    // The list is rebuilt right after asking WifiUtils to enable Wi-Fi, so the row
                    // shows whatever state isWifiEnable reports at that moment.
                    initData();
                    break;
                case 2:
                    try {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Coming back from the settings screen triggers onResume, which rechecks
                        // every row.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // The system permission dialog pauses this activity, so onResume rebuilds the
                    // list after the user answers it. Request code 100 identifies this request.
                    ActivityCompat.requestPermissions(SchoolClockWifiErrorActivity.this, PermisionUtils.checkPermissions(SchoolClockWifiErrorActivity.this), 100);
                    break;
                case 4:
                    // If the application reports a Wi-Fi login, WifiHomeActivity opens with
                    // fromType 1. Otherwise the login screen opens.
                    if (MyApplication.getMyApplication().isWifilogin()) {
                        Intent intent = new Intent(this, WifiHomeActivity.class);
                        intent.putExtra("fromType", 1);
                        this.startActivity(intent);
                    } else {
                        this.startActivity(new Intent(this, WifiLoginActivity.class));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Below API 23 (M), permissions are granted at install, so the check passes. From M onward,
     * coarse and fine location must both be granted, and if either is missing the result is false.
     */
    private boolean isPermission() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.M) {
            return true;
        }
        int coarseLocationState = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationState = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLocationState != PackageManager.PERMISSION_GRANTED || fineLocationState != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up changes the user made in the settings or permission screens.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_school_clock_wifi_error);
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle("打卡考勤");
            initView();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the rows in fixed order, types 1 to 4. isResultSuccess starts true and any failed check
     * sets it false. Example: Wi-Fi on but location off gives statuses 1,0,… and no event is
     * posted.
     */
    private void initData() {
        try {

            mList.clear();
            boolean isResultSuccess = true;
            boolean isSuccess = WifiUtils.getInstance().isWifiEnable();
            if (isSuccess) {
                //开启手机WIFi
                mList.add(new ClockWifiErrorEntity(1, 1, "已开启手机WIFi", "低功耗不耗电", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(1, 0, "未开启手机WIFi", "低功耗不耗电", "去开启"));
                isResultSuccess = false;
            }
            isSuccess = PermisionUtils.isLocationEnable(this);
            if (isSuccess) {
                mList.add(new ClockWifiErrorEntity(2, 1, "已开启定位服务", "仅在打卡时间访问位置信息", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(2, 0, "未开启定位服务", "仅在打卡时间访问位置信息", "去开启"));
                isResultSuccess = false;
            }
            isSuccess = isPermission();
            if (isSuccess) {
                mList.add(new ClockWifiErrorEntity(3, 1, "已允许启航孩子获取定位信息", "仅在打卡时间访问位置信息", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(3, 0, "未允许启航孩子获取定位信息", "仅在打卡时间访问位置信息", "去开启"));
                isResultSuccess = false;
            }
            isSuccess = WifiUtils.getInstance().isShuyubang();
            if (isSuccess) {
                mList.add(new ClockWifiErrorEntity(4, 1, "已连接启航WIFI", "连接启航WIFI", "去连接"));
            } else {
                mList.add(new ClockWifiErrorEntity(4, 0, "未连接启航WIFI", "连接启航WIFI", "去连接"));
                isResultSuccess = false;
            }

            // Ends the refresh animation even when the rebuild did not come from a pull.
            mRefreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();

            // Posted on every run where all four checks pass, so it can repeat on each resume.
            if (isResultSuccess) {
                EventBus.getDefault().post(new WifiStatusEvent("success"));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
