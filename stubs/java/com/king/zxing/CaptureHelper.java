package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for zxing-lite 1.x's CaptureHelper (served versions lack it): previews the back
 * camera on the SurfaceView while the activity is resumed and reads frames with ZXing until a
 * code is found. The code goes to the OnCaptureCallback; when that returns false the activity
 * finishes with it as the SCAN_RESULT extra.
 */
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final CameraManager cameraManager = new CameraManager();
    private final MultiFormatReader reader = new MultiFormatReader();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private OnCaptureCallback onCaptureCallback;
    private FrontLightMode frontLightMode = FrontLightMode.AUTO;
    private boolean hasSurface, resumed, found;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        onCaptureCallback = callback;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        frontLightMode = mode;
        return this;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onCreate() {
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            start();
        }
    }

    public void onPause() {
        resumed = false;
        cameraManager.closeDriver();
    }

    public void onDestroy() {
        decoder.shutdownNow();
    }

    /**
     * The stand-in does not zoom, so touches are not used.
     */
    public void onTouchEvent(MotionEvent event) {
    }

    private void start() {
        try {
            cameraManager.openDriver(surfaceView.getHolder(), frontLightMode == FrontLightMode.ON);
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestFrame() {
        Camera camera = cameraManager.getCamera();
        if (camera != null && !found) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.execute(() -> {
            String text = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (ReaderException | IllegalArgumentException e) {
                // No code in this frame.
            } finally {
                reader.reset();
            }
            String result = text;
            activity.runOnUiThread(() -> {
                if (result != null && !found) {
                    found = true;
                    onResult(result);
                } else if (resumed) {
                    requestFrame();
                }
            });
        });
    }

    private void onResult(String result) {
        if (onCaptureCallback != null && onCaptureCallback.onResultCallback(result)) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", result));
        activity.finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
