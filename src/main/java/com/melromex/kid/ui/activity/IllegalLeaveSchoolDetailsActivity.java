/*
 * Shows one location violation taken entirely from intent extras: the title by violationType, the
 * time, the address, and a marker on a gesture-less map zoomed to the point. A tap on the map or
 * the marker opens MapActivity with the same coordinates. When originId is non-zero, the "cleared"
 * section is shown and filled from getViolationLeaveClearDetails using the long "id" extra.
 * Otherwise the violation icon is shown instead.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.exception.ParseException;

public class IllegalLeaveSchoolDetailsActivity extends BaseActivity {

    public TextView tvTime;
    public TextView tvTitle;
    public TextView tvClearTime;
    public TextView tvClearMember;
    public ImageView ivClear;
    public ImageView ivIllegal;
    public LinearLayout llClear;
    public TextView tvClearMsg;
    /**
     * 缩放控制器
     */
    public UiSettings mUiSettings;//定义一个UiSettings对象
    public AMap aMap;
    public MapView mapView;//地图控件
    public TextView tvAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_illegal_leave_school_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("违规详情");
            setBackButton();

            mapView = findViewById(R.id.map);
            // The MapView must get onCreate with the saved state before getMap is used, and it is
            // released again in onDestroy.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        // Map taps forward the raw coordinate extras, each 0 when absent, to the full map screen.
        aMap.setOnMapClickListener(latLng -> {
            Intent intent = new Intent(IllegalLeaveSchoolDetailsActivity.this, MapActivity.class);
            intent.putExtra("longitude", getIntent().getDoubleExtra("longitude", 0));
            intent.putExtra("latitude", getIntent().getDoubleExtra("latitude", 0));
            startActivity(intent);
        });
    }

    private void initView() {
        tvTime = findViewById(com.melromex.kid.R.id.tvTime);
        tvTitle = findViewById(com.melromex.kid.R.id.tvTitle);
        tvClearTime = findViewById(com.melromex.kid.R.id.tvClearTime);
        tvClearMember = findViewById(com.melromex.kid.R.id.tvClearMember);
        ivClear = findViewById(R.id.ivClear);
        ivIllegal = findViewById(R.id.ivIllegal);
        tvClearMsg = findViewById(com.melromex.kid.R.id.tvClearMsg);
        llClear = findViewById(com.melromex.kid.R.id.llClear);
        tvAddress = findViewById(R.id.tvAddress);
        // Type 0 gets the leave-school title; any other value gets the danger-zone title.
        if (getIntent().getIntExtra("violationType", 0) == 0) {
            tvTitle.setText("违规离校");
        } else {
            tvTitle.setText("危险区域");
        }
        tvTime.setText("定位时间：" + getIntent().getStringExtra("violationTime"));
        tvAddress.setText(getIntent().getStringExtra("address"));

        mUiSettings = aMap.getUiSettings();//获取UiSettings对象
        mUiSettings.setZoomControlsEnabled(false);//设置地图右下角缩放控制按钮
        // With every gesture and the zoom buttons off, the map acts as a fixed preview, and taps
        // lead to MapActivity.
        mUiSettings.setAllGesturesEnabled(false);//设置地图允许的手势动作

        // LatLng takes latitude first, while the extras forwarded elsewhere are put longitude
        // first.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("")
                .snippet("")
                .draggable(false));//在地图上添加marker
        marker.setInfoWindowEnable(false);//不显示信息窗
        // Centers on the point at zoom level 18.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));//移动镜头到定位点
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(IllegalLeaveSchoolDetailsActivity.this, MapActivity.class);
                intent.putExtra("longitude", getIntent().getDoubleExtra("longitude", 0));
                intent.putExtra("latitude", getIntent().getDoubleExtra("latitude", 0));
                startActivity(intent);
                // Returning false keeps the map's default marker handling. The info window that
                // handling could show is disabled above.
                return false;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);
        // A non-zero originId switches to the cleared layout and starts the clear-details request;
        // both branches set all three views so exactly one icon is visible.
        if (getIntent().getIntExtra("originId", 0) != 0) {
            llClear.setVisibility(View.VISIBLE);
            getClearData();
            ivClear.setVisibility(View.VISIBLE);
            ivIllegal.setVisibility(View.GONE);
        } else {
            llClear.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);
            ivIllegal.setVisibility(View.VISIBLE);
        }

    }

    private void getClearData() {
        try {
            // The record id is read as a long, with 0 as the fallback.
            NetServer.getInstance().getViolationLeaveClearDetails(getIntent().getLongExtra("id", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {

                            runOnUiThread(() -> {
                                // Fills the description, erase time and user name of whoever
                                // cleared the record.
                                tvClearMsg.setText(result.getDescription());
                                tvClearTime.setText(result.getEraseTime());
                                tvClearMember.setText(result.getUserName());

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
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
     * Forwards destruction to the MapView so its map resources are released with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
