/*
 * A debug screen built on BaseActivity. onCreate sets up the layout, toolbar title, back button
 * and navigation bar, then attaches SurfaceHolder callbacks. Those callbacks only log when a
 * surface is created, resized or destroyed. A click on the start button asks for the permissions
 * that PermisionUtils reports. setContentView must run before initPreviewView, because the preview
 * lookup reads mSurfaceView from that layout.
 */
package com.melromex.kid.ui.activity;

import app.binding.DebugBinding;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;

public class DebugActivity extends BaseActivity {

    private static final String TAG = "DebugActivity";
    private static final boolean DEBUG = true;
    private DebugBinding binding;
    private SurfaceView mSurfaceView;

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btStart:
                    String[] permissions = PermisionUtils.checkPermissions(DebugActivity.this);
                    LogUtils.d(TAG, permissions.toString());
                    // Request code 100 is the code the permission result is reported back with,
                    // and the array from checkPermissions is passed on unchanged.
                    requestPermissions(permissions, 100);
                    break;
            }
        } catch (Exception e) {
            // Any Exception from the permission check or request is printed here instead of
            // propagating out of the click.
            e.printStackTrace();
        }
    }

    private void startHttpServer() {
    }

    private void stopServer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_debug);
        binding = DebugBinding.inflate(getLayoutInflater());
        setToolbarTitle(getString(R.string.debugactivity_text_001));
        setRootViewFitsSystemWindows(this);
        setBackButton();
        setNavigationBarColor("#44000000");
        // Must stay after setContentView, because initPreviewView finds mSurfaceView in the
        // inflated layout.
        initPreviewView();//初始化预览
    }

    private void initPreviewView() {
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceCreated");

            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceChanged");

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceDestroyed");

            }
        });
        mSurfaceView = findViewById(R.id.mSurfaceView);
        // SurfaceHolder callbacks run on the main thread as the layout's surface is created,
        // resized and torn down. Each one only logs, so nothing is drawn or released here.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceCreated");


            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceChanged");

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                LogUtils.e("XXXXXXXXXXXXXX", "surfaceDestroyed");

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
