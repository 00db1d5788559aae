/*
 * Front end for face verification. setDetectorParams builds the FaceVerifyProcessImpl from a
 * FaceProcessBuilder, checks the license and settings, and checks the base face image's quality.
 * Frames then reach the processor through goVerify, goVerifyWithBitmap or goVerifyWithIR, while
 * pauseProcess, retryVerify and destroyProcess control it. setDetectorParams must run first: the
 * frame methods log and return when no processor exists, but pauseProcess and retryVerify call it
 * without that check.
 */
package com.ai.face.faceVerify.verify;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.ImageProxy;

import com.ai.face.base.baseImage.FaceAIUtils;
import com.ai.face.lib.R;
import com.ndk.face.FaceAIModelInterface;

/**
 * 人脸验证
 * Face Verify Utils
 */
public class FaceVerifyUtils {
    private FaceLivenessProcessor processor;

    public enum BitmapType {IR, RGB}  //当前要处理的是红外还是RGB

    //主动销毁释放
    public void destroyProcess() {
        if (processor != null) {
            processor.release();
        }
    }

    //主动暂停检测，可通过retryVerify()继续
    public void pauseProcess() {
        processor.handleFaceLost();
    }

    /**
     * 继续检测活体和比对
     */
    public void retryVerify() {
        processor.reset();
    }

    /**
     * 启动比对检测器，设置检测参数
     */
    public void setDetectorParams(FaceProcessBuilder builder) {
        // The processor is built before the checks below and receives the same builder object that
        // those checks may change.
        processor = new FaceVerifyProcessImpl(builder);
        FaceAIModelInterface.checkLicense(builder.getLicenseKey());

        // Thresholds outside their ranges only trigger a toast; the values are kept as given.
        if (builder.getThreshold() > 0.95F || builder.getThreshold() < 0.75F) {
            Toast.makeText(builder.getContext(), R.string.threshold_scope_tips,
                    Toast.LENGTH_LONG).show();
        }

        if (builder.getSilentLivenessThreshold() > 0.99F || builder.getSilentLivenessThreshold() < 0.8F) {
            Toast.makeText(builder.getContext(), R.string.silent_threshold_scope_tips,
                    Toast.LENGTH_LONG).show();
        }

        // Step size and compare duration are corrected in place, each with a toast: for example, a
        // step size of 3 becomes 0 and 2000 ms becomes 5000 ms.
        if (builder.getMotionLivenessStepSize() > 2 || builder.getMotionLivenessStepSize() < 0) {
            builder.setMotionLivenessStepSize2(0);
            Toast.makeText(builder.getContext(), R.string.liveness_step_size,
                    Toast.LENGTH_LONG).show();
        }

        if (builder.getCompareDurationTime() > 6 * 1000 || builder.getCompareDurationTime() < 3 * 1000) {
            builder.setCompareDurationTime2(5 * 1000);
            Toast.makeText(builder.getContext(), R.string.compare_time_scope_tips,
                    Toast.LENGTH_LONG).show();
        }

        // Timeouts above 22 or below 9 seconds show the same toast and are otherwise kept.
        if (builder.getMotionLivenessTimeOut() > 22) {
            Toast.makeText(builder.getContext(), R.string.timeout_scope_tips,
                    Toast.LENGTH_LONG).show();
        }
        if (builder.getMotionLivenessTimeOut() < 9) {
            Toast.makeText(builder.getContext(), R.string.timeout_scope_tips,
                    Toast.LENGTH_LONG).show();
        }
        // A missing base image only warns here; FaceVerifyProcessImpl then reports error -6 on
        // each aligned frame.
        if (builder.getBaseBitmap() == null) {
            Toast.makeText(builder.getContext(), R.string.no_base_face_bitmap,
                    Toast.LENGTH_LONG).show();
        }

        // Quality failures of the base image go to the builder's callback, with code and message
        // swapped into onFailed's argument order. Success needs no action.
        FaceAIUtils.Companion.getInstance((Application) builder.getContext().getApplicationContext())
                .checkFaceQuality(builder.getBaseBitmap(), new FaceAIUtils.Callback() {
                    @Override
                    public void onFailed(String oneNotice, int oneCode) {
                        builder.getProcessCallBack().onFailed(oneCode, oneNotice);
                    }

                    @Override
                    public void onSuccess(Bitmap baseFaceBitmap) {

                    }
                });

        Log.e("FaceAISDK", "\n\n");
        Log.e("FaceAISDK", "关于 About FaceAISDK：https://sdk-docs.example/android");
        Log.e("FaceAISDK", "\n\n");

    }

    /**
     * @param imageProxy CameraX 回调的IImage
     * @param frameRotation   图像需要顺时针旋转的角度
     */
    @Deprecated
    public void goVerify(ImageProxy imageProxy, int frameRotation) {
        if (processor == null) {
            Log.e("AI", "没有初始化，init failed。please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        if (imageProxy != null && imageProxy.getHeight() <= 1280 && imageProxy.getWidth() > 1500) {
        }

        // frameRotation is the clockwise rotation the frame still needs, and it is passed on
        // together with the raw CameraX image.
        processor.processImageProxy(imageProxy,frameRotation);
    }

    /**
     * @param rotateBitmap 已旋转好的图像
     */
    public void goVerifyWithBitmap(Bitmap rotateBitmap) {
        if (processor == null) {
            Log.e("AI", "没有初始化，init failed。please call faceDetectorUtils.setDetectorParams()");
            return;
        }
        // The bitmap must already be upright, because no rotation is passed.
        processor.processFrame(rotateBitmap);
    }

    /**
     * @param rgbBitmap 可见光 RGB 图片
     * @param irBitmap  红外 IR 图片
     */
    public void goVerifyWithIR(Bitmap rgbBitmap, Bitmap irBitmap) {
        if (processor == null) {
            Log.e("AI", "没有初始化，init failed,please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        if (rgbBitmap.getHeight() <= 1280 && rgbBitmap.getWidth() > 1500) {
        }


        if (irBitmap.getHeight() <= 1280 && irBitmap.getWidth() > 1500) {
        }

        if (irBitmap.getWidth() == rgbBitmap.getWidth() && irBitmap.getHeight() != rgbBitmap.getHeight()) {
        }

        // Both frames are handed to the processor together as one RGB/IR pair.
        processor.processPreviewFrame(rgbBitmap, irBitmap);
    }

    /**
     * Non-deprecated entry point that forwards unchanged to goVerify.
     */
    public void goVerifyWithImageProxy(ImageProxy image, int rotationDegrees) {
        goVerify(image, rotationDegrees);
    }
}
