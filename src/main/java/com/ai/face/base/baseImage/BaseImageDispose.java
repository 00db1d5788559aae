/*
 * Turns a stream of camera bitmaps into one accepted face photo. dispose hands each frame to
 * processFrame, which needs exactly one face of at least 188 pixels from the asset-based
 * FaceDetector. Until livenessPassed is set, frames go to runLivenessCheck on a worker thread.
 * After that, the cropped face goes through ML Kit in detectFaces and onFacesDetected, which check
 * the eyes and head angles and wait for 1500 ms of steady pose. disposing is set at the start of a
 * frame and cleared when it finishes, so only one frame is in flight, and completed blocks all
 * frames once onCompleted has fired.
 */
package com.ai.face.base.baseImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.ai.face.core.engine.ModelChecker;

import com.ai.face.base.utils.DataConvertUtils;
import com.ai.face.faceVerify.verify.liveness.MotionLivenessType;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.silent.engine.AntiSpoofingEngine;
import com.silent.engine.FaceBox;

import logging.AiLogger;

import com.ai.face.base.utils.FileResolver;

import com.ai.face.base.utils.BitmapCropper;

import com.ai.face.core.engine.DetectorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import com.ai.face.core.engine.DetectedFace;
import com.ai.face.core.engine.FaceDetector;

public class BaseImageDispose {
    public static final String TAG = BaseImageDispose.class.getSimpleName();


    /**
     * Asset-based detector that processFrame uses to find exactly one face of at least 188 pixels.
     */
    public FaceDetector faceDetector = null;
    /**
     * True while a frame is being handled; dispose drops new frames until a finishing path sets it
     * back to false.
     */
    public boolean disposing = false;
    /**
     * Set only after onCompleted has been called; retry clears it.
     */
    public boolean completed = false;
    public Context context;
    public BaseImageCallBack callBack;

    public BaseImageDispose(Context context, BaseImageCallBack callBack) {
        this(context);
        this.callBack = callBack;
    }

    /**
     * Field initializers have already run here, so livenessEnabled is true when initEngine is
     * called and mode starts at 2.
     */
    public BaseImageDispose(Context context) {
        this.context = context;
        try {
            // A failure to load the detector from the assets is only logged, which leaves
            // faceDetector null.
            faceDetector = new FaceDetector(context.getAssets());
        } catch (Exception e) {
            Log.e("faceAi", e.toString());
        }
        initEngine();
        ModelChecker.getInstance(context).verifyModelState(context, true, MotionLivenessType.NONE);

    }

    /**
     * mode picks the pose thresholds in onFacesDetected; any value other than 0 or 1 gets the
     * strictest set.
     */
    public BaseImageDispose(Context context, int mode, BaseImageCallBack callBack) {
        this(context);
        this.callBack = callBack;
        this.mode = mode;
    }


    public void dispose(Bitmap bitmap) {
        if (disposing || completed) return;//avoid multi calls when it is disposing
        processFrame(bitmap);
    }

    @Deprecated
    public Bitmap cropFaceBitmapDeprecated(Bitmap input) {
        if (input == null) return null;

        int width = input.getWidth();
        int height = input.getHeight();

        Vector<DetectedFace> detectedFaceVector = faceDetector.detect(input, 188);
        if (detectedFaceVector.isEmpty()) {
            if (callBack != null) {
                callBack.onProcessTips(BaseImageCallBack.NO_FACE);
            }
            Log.e("Add Face", "No face detected");
            disposing = false;
            return null;
        }

        if (detectedFaceVector.size() > 1) {
            if (callBack != null) {
                callBack.onProcessTips(BaseImageCallBack.MANY_FACE);
            }
            Log.e("Add Face", "Too many Faces ");
            disposing = false;
            return null;
        }

        DetectedFace bestFace = detectedFaceVector.get(0);

        bestFace.normalize();
        bestFace.clipTo(input.getWidth(), input.getHeight());

        Rect rectCrop = bestFace.toRect();
        Bitmap cropBitmap = BitmapCropper.crop(input, rectCrop);

        return cropBitmap;
    }


    /**
     * Set on the first frame that reaches the liveness step; runLivenessCheck measures its 2000 ms
     * timeout from here.
     */
    public long livenessStartTime;
    /**
     * Volatile because the liveness worker thread sets it while processFrame reads it on the
     * caller's thread.
     */
    public volatile boolean livenessPassed;


    /**
     * Clearing the start time lets the next frame open a fresh 2000 ms window; bestLiveScore is
     * kept.
     */
    public void reSetAliveCheck() {
        livenessPassed = false;
        livenessStartTime = 0;
        disposing = false;
    }

    public boolean livenessEnabled = true;
    public boolean engineReady = false;

    public AntiSpoofingEngine engine;
    /**
     * True while a liveness worker thread is running; runLivenessCheck starts no new check while
     * it is set.
     */
    public volatile boolean detecting = false;

    // 初始化时调用
    public final void initEngine() {
        // The engine is built only when liveness is on; engineReady records whether init succeeded
        // and gates runLivenessCheck.
        if (livenessEnabled) {
            this.engine = new AntiSpoofingEngine(context.getAssets());
            this.engineReady = engine.init();
        }
    }

    /**
     * Release the detector resources
     */
    public void release() {
        // Closes the ML Kit detector holder used by detectFaces.
        detectorHolder.close();
    }

    /**
     * To Save Photo
     *
     * @param image     Image
     * @param savePath  Save Path
     * @param imageName Photo Name
     */
    public void saveBaseImage(Bitmap image, String savePath, String imageName, int size) {

        if (image == null) {
            return;
        }

        // Every saved photo is resized to 222 by 222 pixels, whatever the source aspect ratio.
        image = Bitmap.createScaledBitmap(image, 222, 222, true);
        if (image == null) {
            return;
        }

        FileResolver fileUtil = new FileResolver(savePath);

        File file = fileUtil.getFile(imageName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 100; an IOException is logged and the method returns
            // without rethrowing.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("Save Base Image", "Save Error： " + e.toString());
        }

    }


    /**
     * Lets the flow run again after completion: liveness must pass anew and bestLiveScore returns
     * to its starting value, while livenessStartTime keeps its earlier value.
     */
    public void retry() {
        completed = false;
        livenessPassed = false;
        disposing = false;
        stableStartTime = 0L;
        bestLiveScore = 0.0123F;
    }

    public void setDisposing(boolean disposing) {
        this.disposing = disposing;
    }

    /**
     * Time the current steady pose began, or 0 when no steady run is in progress.
     */
    public long stableStartTime = 0L;
    /**
     * Set by processFrame from the full frame; detectFaces and onFacesDetected compare the crop
     * width against its shorter side.
     */
    public int frameHeight = 1;
    public int frameWidth = 1;
    public Bitmap lastBitmap;
    /**
     * Highest liveness score seen so far, starting at 0.0123; it is passed to onCompleted.
     */
    public float bestLiveScore = 0.0123f;
    /**
     * Holds the ML Kit detector that detectFaces uses; release closes it.
     */
    public final DetectorHolder detectorHolder = DetectorHolder.create(2);


    public int mode = 2; // 0=宽松, 1=推荐(自拍), 2=严格挑最佳(默认)


    public final void detectFaces(Bitmap bitmap) {
        if (detectorHolder.getDetector() == null) {
            AiLogger.error("Silent", "faceDetector == null");
            return;
        }
        final int argW = bitmap.getWidth();
        final int minSide = Math.min(frameWidth, frameHeight);
        // The crop must be at least 188 pixels wide and at least a quarter of the frame's shorter
        // side. For a 1080 by 1920 frame, a 250 pixel crop gives 1000 < 1080 and is rejected,
        // while a 300 pixel crop gives 1200 and passes.
        if (bitmap.getWidth() < 188 || argW * 4 < minSide) {
            callBack.onProcessTips(BaseImageCallBack.SMALL_FACE);
            disposing = false;
            return;
        }
        // Kept so that onFacesDetected, which runs later in ML Kit's callback, can deliver this
        // same bitmap.
        lastBitmap = bitmap;
        // Passed with rotation 0, so ML Kit reads the crop as it stands.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        detectorHolder.getDetector().process(image)
                .addOnSuccessListener(this::onFacesDetected)
                .addOnFailureListener(e -> {
                    if (callBack != null) {
                        // Tip code 10 marks an ML Kit processing failure.
                        callBack.onProcessTips(10);
                    }

                    AiLogger.error("Silent", "G Face error:" + e.getMessage().toString());
                });
    }

    public final void onFacesDetected(List<Face> detectedFaceVector) {
        // No face in the crop: the frame is dropped without any tip.
        if (detectedFaceVector.isEmpty()) {
            disposing = false;
            return;
        }

        Face bestFace = detectedFaceVector.get(0);

        // The defaults are the strictest set (mode 2): yaw 7, roll 4.5 and pitch 8 degrees, and
        // eye openness of at least 0.25. Mode 1 and then mode 0 widen each limit.
        float angle = 7;
        float rollAngle = 4.5f;
        float yesAngle = 8f;

        float eyelidsCloseVale = 0.25f;

        if (mode == 1) {
            angle = 11;
            rollAngle = 6.6f;
            yesAngle = 12;
            eyelidsCloseVale = 0.19f;

        }

        if (mode == 0) {
            angle = 19;
            rollAngle = 10f;
            yesAngle = 20f;
            eyelidsCloseVale = 0.15f;

        }

        // A missing eye probability counts as 0, which is below every threshold, so such a face is
        // treated as having closed eyes.
        final float lEye = bestFace.getLeftEyeOpenProbability() == null ? 0f : bestFace.getLeftEyeOpenProbability();
        final float rEye = bestFace.getRightEyeOpenProbability() == null ? 0f : bestFace.getRightEyeOpenProbability();
        // Either eye below the threshold rejects the frame; for example, in mode 2 an eye at 0.2
        // gives tip 36.
        final boolean eyesClosed = (lEye < eyelidsCloseVale) || (rEye < eyelidsCloseVale);

        if (eyesClosed) {
            callBack.onProcessTips(36);
            stableStartTime = 0L;
            disposing = false;
            return; // keep streaming
        }


        AiLogger.debug(TAG, "左右检测:  " + bestFace.getHeadEulerAngleY());
        // Each failed angle check sends its own tip (31 or 32 for yaw, 35 for roll either way, 33
        // or 34 for pitch), restarts the steadiness timer and frees the pipeline for the next
        // frame.
        if (bestFace.getHeadEulerAngleY() < -angle) {
            callBack.onProcessTips(32);
            stableStartTime = 0L;
            disposing = false;
            return;
        } else if (bestFace.getHeadEulerAngleY() > angle) {
            callBack.onProcessTips(31);
            stableStartTime = 0L;
            disposing = false;
            return;
        }

        AiLogger.debug(TAG, "歪头检测:  " + bestFace.getHeadEulerAngleZ());
        if (bestFace.getHeadEulerAngleZ() < -rollAngle) {
            callBack.onProcessTips(35);
            stableStartTime = 0L;
            disposing = false;
            return;
        } else if (bestFace.getHeadEulerAngleZ() > rollAngle) {
            callBack.onProcessTips(35);
            stableStartTime = 0L;
            disposing = false;
            return;
        }

        AiLogger.debug(TAG, "上下点头:  " + bestFace.getHeadEulerAngleX());
        if (bestFace.getHeadEulerAngleX() < -yesAngle) {
            callBack.onProcessTips(34);
            stableStartTime = 0L;
            disposing = false;
            return;
        } else if (bestFace.getHeadEulerAngleX() > yesAngle) {
            callBack.onProcessTips(33);
            stableStartTime = 0L;
            disposing = false;
            return;
        }
        // Tip 30 reports an acceptable pose on every passing frame, before the steadiness wait.
        callBack.onProcessTips(30);

        // 人脸稳定 1500ms 后触发

        if (stableStartTime == 0L) stableStartTime = System.currentTimeMillis();
        // A capture needs 1500 ms of consecutive acceptable frames, counted from the first one;
        // any rejected frame in between zeroes stableStartTime and starts the count over.
        long delMs = 1500;

        if (System.currentTimeMillis() - stableStartTime < delMs) {
            disposing = false; // 继续等待稳定
            return;
        }

        // 1500ms 已满足：重置计时，进入一次性抓拍
        stableStartTime = 0L;

        if (lastBitmap != null && callBack != null) {
            final int argW = lastBitmap.getWidth();
            final int minSide = Math.min(frameWidth, frameHeight);
            // Unlike in detectFaces, both conditions must hold here for SMALL_FACE. A crop that
            // passed detectFaces lands here only when it is exactly 188 pixels wide and exactly a
            // quarter of the shorter side.
            if (lastBitmap.getWidth() <= 188 && argW * 4 <= minSide) {
                callBack.onProcessTips(BaseImageCallBack.SMALL_FACE);
            } else {
                callBack.onCompleted(lastBitmap, bestLiveScore);
                completed = true; // 只触发一次
            }
        }
        disposing = false;
    }

    public final void processFrame(Bitmap bitmap) {
        // Set first so dispose rejects overlapping frames; on the ML Kit path, clearing it is left
        // to detectFaces and onFacesDetected.
        disposing = true;

        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();

        int minFaceSize = 188;
        Vector<DetectedFace> facesVector = faceDetector.detect(bitmap, minFaceSize);
        if (facesVector.isEmpty()) {
            if (callBack != null) callBack.onProcessTips(BaseImageCallBack.NO_FACE);
            disposing = false;
            return;
        }
        if (facesVector.size() > 1) {
            if (callBack != null) callBack.onProcessTips(BaseImageCallBack.MANY_FACE);
            disposing = false;
            return;
        }

        DetectedFace face = facesVector.get(0);
        // normalize and clipTo run before toRect so the box lies within the bitmap, both for
        // cropping and for the liveness engine.
        face.normalize();
        face.clipTo(bitmap.getWidth(), bitmap.getHeight());
        Rect faceBox = face.toRect();

        // Started on the first single-face frame and reset only by reSetAliveCheck.
        if (livenessStartTime == 0) livenessStartTime = System.currentTimeMillis();
        if (!livenessPassed && livenessEnabled) {
            runLivenessCheck(bitmap, bitmap.getWidth(), bitmap.getHeight(), faceBox);
            // Cleared at once because the check runs on its own thread; later frames keep
            // arriving, and runLivenessCheck's guard skips them while a check runs.
            disposing = false;
        } else {
            // Once liveness has passed, only the face crop is sent on to the pose checks.
            Bitmap cropped = BitmapCropper.crop(bitmap, faceBox);
            detectFaces(cropped);
        }
    }

    /**
     * The second and third arguments receive the bitmap's width and height from processFrame.
     */
    public void runLivenessCheck(Bitmap bitmap, int length, int width, Rect rect) {
        // Returns at once when the engine failed to init, a check is already running, or liveness
        // has already passed.
        if (!engineReady || detecting || livenessPassed) return;

        new Thread(() -> {
            detecting = true;
            try {
                FaceBox detectedFace = new FaceBox(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom, 0
                );
                // detectLive receives the whole frame as NV21 bytes, with the face box in frame
                // coordinates.
                byte[] nv21 = DataConvertUtils.bitmapToNv21(bitmap, length, width);

                float score = engine.detectLive(nv21, length, width, 0, detectedFace);
                if (score > bestLiveScore) {
                    bestLiveScore = score;
                }
                AiLogger.debug("Silent", "Silent Value: " + score);
                // A best score above 0.80 passes. Because only the maximum is compared, scores of
                // 0.6 and then 0.85 pass on the second check.
                if (bestLiveScore > 0.80) {
                    livenessPassed = true;
                } else {
                    // If no such score arrives within 2000 ms of livenessStartTime, livenessPassed
                    // is still set so later frames move on to the pose checks, and NOT_REAL_HUMAN
                    // is reported once.
                    if (System.currentTimeMillis() - livenessStartTime > 2000L) {
                        livenessPassed = true;
                        callBack.onProcessTips(BaseImageCallBack.NOT_REAL_HUMAN);
                    }
                }
            } catch (Exception e) {
                // a failed liveness check is ignored
            } finally {
                detecting = false;
            }
        }).start();
    }

}
