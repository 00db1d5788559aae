/*
 * Camera screen that scans QR codes through a CaptureHelper, and can also decode a QR code from a
 * picked image. Without camera permission, onCreate shows a toast, requests the permission and
 * finishes. Otherwise it builds the layout, the views and the helper in that order and starts the
 * helper; the pause, resume, destroy and touch hooks forward to the helper only when it exists. A
 * picked image returned with request code 1 is decoded off the main thread and returned as the
 * SCAN_RESULT extra. The torch button toggles the flash and mirrors its state in the view's
 * selected flag.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.eventbus.H5Event;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;
import com.melromex.kid.R;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CaptureActivity extends BaseActivity implements OnCaptureCallback {
    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivMyTorch;
    TextView tvChoosePicture;
    TextView tvTitle;
    TextView tvMessage;
    /**
     * Request code used for the camera permission request in initData.
     */
    int REQUEST_EXTERNAL_STORAGE = 100;

    /**
     * Requests camera permission only when it is not already granted.
     */
    private void initData() {
        String[] PERMISSION_STORAGE = {Manifest.permission.CAMERA};
        //检测权限
        if (ContextCompat.checkSelfPermission(this, PERMISSION_STORAGE[0])
                != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            //申请权限
            ActivityCompat.requestPermissions(this, PERMISSION_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());

        tvTitle = findViewById(R.id.title);
        tvMessage = findViewById(R.id.tvMessage);
        tvChoosePicture = findViewById(R.id.tvChoosePicture);
        // Title and message come from the title and message intent extras; missing extras leave
        // the views empty.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvMessage.setText(getIntent().getStringExtra("message"));
        tvChoosePicture.setOnClickListener(view -> {
            try {
                // Posted sticky so that a subscriber registered later still receives selectDevice
                // after this screen finishes.
                EventBus.getDefault().postSticky(new H5Event("selectDevice"));
                finish();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
        setRootViewFitsSystemWindows(this);
    }

    /**
     * Downscales the image with BitmapUtil, copies its ARGB pixels into an array of width times
     * height ints (a 400 by 300 bitmap gives 120000), and runs the QR reader over a
     * hybrid-binarized luminance source. It returns the decoded text, or an empty string when no
     * code is found or the code fails the checksum or format checks.
     */
    private String scanningImage(String path) {
        Map<DecodeHintType, String> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 可以解析的编码类型

        // 1、形成Bitmap
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 2、下面才是真正的解析二维码的代码
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            com.google.zxing.Result result = reader.decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            LogUtils.e(e);
        } catch (ChecksumException e) {
            LogUtils.e(e);
        } catch (FormatException e) {
            LogUtils.e(e);
        }
        return "";
    }


    /**
     * Static accessor used by the anonymous torch listener in initUI, together with getHelperOf.
     */
    public static View getTorchView(CaptureActivity captureActivity) {
        return captureActivity.ivMyTorch;
    }

    public static CaptureHelper getHelperOf(CaptureActivity captureActivity) {
        return captureActivity.mCaptureHelper;
    }

    public boolean isContentView(@LayoutRes int layoutResID) {
        return true;
    }

    /**
     * 获取布局ID
     */
    public int getLayoutId() {
        return R.layout.zxl_capture;
    }

    public int getSurfaceViewId() {
        return R.id.surfaceView;
    }

    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /**
     * 初始化业务逻辑
     */
    public void initCaptureHelper() {
        // Relies on surfaceView and viewfinderView already being looked up, which is why initUI
        // calls this after its findViewById calls.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.frontLightMode(FrontLightMode.AUTO);
    }

    @Deprecated
    public CameraManager getCameraManager() {
        return mCaptureHelper.getCameraManager();
    }

    public void initUI() {
        surfaceView = findViewById(getSurfaceViewId());
        ivMyTorch = findViewById(R.id.ivMyTorch);
        ivMyTorch.setSelected(false);
        int viewfinderViewId = getViewfinderViewId();
        // A zero id skips the lookup and leaves viewfinderView null when it is handed to the
        // helper.
        if (viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }

        initCaptureHelper();

        //------------设置手电筒监听---------------
        ivMyTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch is switched to the opposite of the current selected flag before that
                // flag is flipped, so the torch and the flag change together; swapping these two
                // lines would set the torch back to its old state.
                getHelperOf(CaptureActivity.this).getCameraManager().setTorch(!getTorchView(CaptureActivity.this).isSelected());
                getTorchView(CaptureActivity.this).setSelected(!getTorchView(CaptureActivity.this).isSelected());
            }
        });
    }

    public int getIvTorchId() {
        return R.id.ivTorch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without camera permission the activity finishes before any view or helper exists,
            // leaving mCaptureHelper null; the lifecycle overrides below check for that.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showToast(getString( R.string.camara_permission));
                initData();
                finish();
            } else {
                // initBar(0) gives a transparent status bar; the helper's onCreate must come after
                // initUI has created the helper.
                initBar(0, false);
                setContentView(R.layout.activity_capture);
                setBackButton();
                initView();
                initUI();
                mCaptureHelper.onCreate();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // super runs first, so BaseActivity dismisses its common dialog before the helper is
        // released.
        super.onDestroy();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCaptureHelper != null) {
            mCaptureHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1 with RESULT_OK is handled; every result still reaches super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final String path = UriUtils.getImagePath(CaptureActivity.this, data);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Decoding runs on a new thread, and setResult and finish are called from it, with an
            // empty SCAN_RESULT when nothing was decoded.
            new Thread(() -> {
                try {
                    String result = scanningImage(path);
                    LogUtils.e("CaptureActivity", "result-->" + result);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("SCAN_RESULT", result);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    自定义toolbar，将其放在状态栏下方
    * */
    @Override
    public void setRootViewFitsSystemWindows(Activity activity) {
        RelativeLayout toolbar = activity.findViewById(R.id.toolbar);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.y95)
        );
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(activity);
        toolbar.setLayoutParams(layoutParams);
    }
}
