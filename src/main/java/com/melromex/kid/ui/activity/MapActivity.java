/*
 * Shows a single, non-draggable marker at the latitude and longitude passed in the intent and
 * zooms the camera to it. The AMap MapView has to receive lifecycle calls from the activity, so
 * onCreate and onDestroy forward to it.
 */
package com.melromex.kid.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class MapActivity extends BaseActivity {

    public MapView mapView;
    public AMap aMap;
    public UiSettings mUiSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_map);
            mapView = findViewById(R.id.map);
            // MapView needs the saved state passed to its own onCreate before getMap is used.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        mUiSettings = aMap.getUiSettings();
        // A missing extra defaults to 0, so without both extras the marker lands at latitude 0,
        // longitude 0.
        LatLng curLatlng = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        aMap.addMarker(new MarkerOptions().position(curLatlng).title("").snippet("DefaultMarker").draggable(false)).setInfoWindowEnable(false);
        // Animates to zoom level 18 centred on the marker.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 18));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the MapView so it can release its map resources.
        mapView.onDestroy();
    }
}
