/*
 * Shows a checklist of four conditions for the clock-in feature: phone Wi-Fi on, location service
 * on, both location permissions granted, and a connection that WifiUtils.isShuyubang accepts.
 * initData rebuilds the rows from live checks on every onResume and every pull-to-refresh, and the
 * adapter reads the same mList. If all four checks pass, it posts StatusEvent3("success") on the
 * default EventBus. Tapping an unmet row of type 1, 2 or 3 turns on Wi-Fi, opens location settings
 * or asks for permissions. The screen is registered on EventBus from onCreate until onDestroy, and
 * it closes itself when a ConnectSuccessEvent arrives.
 */
package com.melromex.kid.ui.activity.school;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.eventbus.ConnectSuccessEvent;
import com.melromex.kid.eventbus.StatusEvent3;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockWifiErrorEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.WifiUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.ClockWifiErrorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:打卡失败的原因
 */
public class SchoolClockWifiErrorActivity extends BaseActivity {

    private static final String TAG = "ClockActivity";
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The adapter holds this same list, so initData clears and refills it in place instead of
     * replacing it.
     */
    private List<ClockWifiErrorEntity> mList = new ArrayList<>();
    private ClockWifiErrorAdapter adapter;
    private RecyclerView mRecyclerView;
    private UserInfoResp userInfoResp;

    /**
     * Rows are always added in the same order with type 1 to 4, and status 1 means the condition
     * is met while 0 means it is not.
     */
    private void initData() {
        try {
            mList.clear();
            // Any failed check clears flag. For example, with Wi-Fi, location and permission all
            // fine but no accepted network, rows 1 to 3 get status 1, row 4 gets 0, and no success
            // event is posted.
            boolean flag = true;
            if (WifiUtils.getInstance().isWifiEnable()) {
                mList.add(new ClockWifiErrorEntity(1, 1, "已开启手机WIFi", "低功耗不耗电", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(1, 0, "未开启手机WIFi", "低功耗不耗电", "去开启"));
                flag = false;
            }
            if (PermisionUtils.isLocationEnable(this)) {
                mList.add(new ClockWifiErrorEntity(2, 1, "已开启定位服务", "仅在打卡时间访问位置信息", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(2, 0, "未开启定位服务", "仅在打卡时间访问位置信息", "去开启"));
                flag = false;
            }
            if (isPermission()) {
                mList.add(new ClockWifiErrorEntity(3, 1, "已允许启明孩子获取定位信息", "仅在打卡时间访问位置信息", "去开启"));
            } else {
                mList.add(new ClockWifiErrorEntity(3, 0, "未允许启明孩子获取定位信息", "仅在打卡时间访问位置信息", "去开启"));
                flag = false;
            }
            if (WifiUtils.getInstance().isShuyubang()){
                mList.add(new ClockWifiErrorEntity(4, 1, "已连接启明WIFI", "连接启明WIFI", "去连接"));
            } else {
                mList.add(new ClockWifiErrorEntity(4, 0, "未连接启明WIFI", "连接启明WIFI", "去连接"));
                flag = false;
            }
            // Stops the pull-to-refresh indicator once the rows are rebuilt.
            mRefreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
            // Because initData runs on every resume and refresh, the success event is posted again
            // each time all checks pass.
            if(flag) {
                EventBus.getDefault().post(new StatusEvent3("success"));
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The checklist has a fixed size, so only pull-down refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout ->
                initData()
        );

        // Rows whose status is already 1 ignore taps.
        adapter = new ClockWifiErrorAdapter(mList, (entity, position) -> {
            try {
                if(entity.status!=1){
                    int type = entity.type;
                    switch (type) {
                        case 1:
                            WifiUtils.getInstance().openWifi();
                            // Re-runs every check right away so the list reflects the new Wi-Fi
                            // state.
                            initData();
                            break;
                        case 2:
                            try {
                                // Nothing is re-checked here. The rows update when the activity
                                // resumes after the settings screen.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                            break;
                        case 3:
                            //请求获取定位权限
                            ActivityCompat.requestPermissions(this, PermisionUtils.checkPermissions(this), 100);
                            break;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Both coarse and fine location must be granted, so coarse alone counts as not allowed.
     */
    private boolean isPermission() {
        return checkSelfPermission(
                Manifest.permission.
                        ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.
                ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs on the main thread because finish() must be called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onConnectSuccess(ConnectSuccessEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_clock_wifi_error);
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle(getString(R.string.minemsgactivity_text_001));
            // initView must run before onResume calls initData, because initData uses
            // mRefreshLayout and adapter.
            initView();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
