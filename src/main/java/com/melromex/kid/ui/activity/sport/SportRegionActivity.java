package com.melromex.kid.ui.activity.sport;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;

import app.binding.SportRegionBinding;

import com.google.gson.Gson;
import com.melromex.kid.entity.LatLng;
import com.melromex.kid.network.req.MotionRecordsReq;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One school-run region (the "databean" extra) on the map page of the run details: its route and
 * its clock-in points.
 */
public class SportRegionActivity extends BaseActivity {
    private SportRegionBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = SportRegionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        SchoolMotionplanRecordsDetailsResp.RegionDataBean bean = new Gson().fromJson(getIntent().getStringExtra("databean"),
                SchoolMotionplanRecordsDetailsResp.RegionDataBean.class);
        setToolbarTitle(bean.getName());
        // Positions come as [longitude, latitude].
        List<LatLng> route = new ArrayList<>();
        if (bean.getPositions() != null) {
            for (List<Double> p : bean.getPositions()) {
                route.add(new LatLng(p.get(1), p.get(0)));
            }
        }
        List<MotionRecordsReq.MotionRecordClockIn> clockIn = new ArrayList<>();
        if (bean.getClockInPositions() != null) {
            for (int i = 0; i < bean.getClockInPositions().size(); i++) {
                List<Double> p = bean.getClockInPositions().get(i);
                MotionRecordsReq.MotionRecordClockIn point = new MotionRecordsReq.MotionRecordClockIn();
                point.setClockLatitude(p.get(1));
                point.setClockLongitude(p.get(0));
                point.setPosition(i);
                clockIn.add(point);
            }
        }
        String js = "javascript:dataCallBack('" + new Gson().toJson(route) + "','" + new Gson().toJson(clockIn) + "')";
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!url.startsWith("javascript:")) {
                    view.loadUrl(js);
                }
            }
        });
        binding.webView.loadUrl("https://kid-h5.kidapp.example/map/motion-details");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
        binding = null;
    }
}
