package com.king.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for zxing-lite 1.x's CameraManager: opens the back camera onto a surface for
 * previewing and lights its torch on request.
 */
public class CameraManager {
    private Camera camera;

    public synchronized void openDriver(SurfaceHolder holder, boolean torch) throws IOException {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        camera.setPreviewDisplay(holder);
        setTorch(torch);
        camera.startPreview();
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
