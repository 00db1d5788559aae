/*
 * Runs face liveness checks on camera frames and passes the aligned face crop onward. Each frame
 * enters through processImageProxy, processFrame or processPreviewFrame, which skip frames while
 * busy, after time-out, when paused or after a lost face, and then call processFace. processFace
 * finds the largest face, checks its width, checks the IR frame in IR modes and starts background
 * silent anti-spoofing. It then aligns and crops the face and either drives ML Kit motion steps
 * through checkFaceStep or hands the crop to the subclass via onAlignedFace. reset must run before
 * frames arrive (the constructor calls it), and all outcomes reach the caller as ProcessCallBack
 * tip codes.
 */
package com.ai.face.faceVerify.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.ImageProxy;

import com.ai.face.base.utils.DataConvertUtils;
import com.ai.face.faceVerify.verify.liveness.MotionLivenessMode;
import com.ai.face.faceVerify.verify.liveness.MotionLivenessType;
import com.ai.face.lib.R;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.silent.engine.AntiSpoofingEngine;
import com.silent.engine.FaceBox;

import app.face.ModelChecker;
import embedding.FaceEmbedder;
import motion.MotionChecker;
import logging.AiLogger;
import crop.BitmapCropper;
import mlkitdetector.DetectorHolder;
import facedetect.DetectedFace;
import facedetect.FaceAligner;
import facedetect.LocalFaceDetector;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 *  人脸 照片处理
 */
public abstract class FaceLivenessProcessor {

    public Context context;
    public LocalFaceDetector faceDetector;
    public FaceEmbedder modelAssets;
    /**
     * Set and cleared around checkFaceStep so an ML Kit result arriving mid-check is dropped.
     */
    public boolean isProcessing = false;
    public boolean tipShown = false;

    /**
     * Index into stepActions of the action being checked; once it exceeds stepCount - 1 every step
     * has passed.
     */
    public int passedStepCount = 0;
    public int stepCount = 2;  //动作个数
    /**
     * Sized while field initializers run, when stepCount still holds 2, so the array has two slots
     * whatever the builder later assigns to stepCount.
     */
    public final int[] stepActions = new int[stepCount];

    /**
     * Recent faces handed to MotionChecker for the current action; cleared after each passed step
     * so the next action starts from an empty history.
     */
    public final List faceBuffer = new ArrayList<>();
    /**
     * Time the final motion step passed; processFace delivers the result only once 1500 ms have
     * elapsed since it.
     */
    public long completeTime = 0;

    /**
     * Time of the last passed step; later checks wait until 1000 ms after it.
     */
    public long lastStepTime = 0;
    public FaceProcessBuilder builder; //构造参数

    public Bitmap lastAlignedBitmap;
    public MotionLivenessType livenessType = MotionLivenessType.NONE;
    public CountDownTimer countDownTimer;
    /**
     * Set on the first frame with exactly one face; face misses are counted only after it is set.
     */
    public long firstFaceTime = 0;
    /**
     * Once this exceeds 1, every frame entry point returns at once until reset clears it.
     */
    public int noFaceCount = 0;
    public ProcessCallBack callback;
    public boolean timeUp = false;
    public boolean paused = false;
    public long stableStartTime = 0;
    public boolean isAnalyzing = false;
    /**
     * Overwritten in the constructor by builder.getThreshold().
     */
    public float timeoutSeconds = 8.5f;

    public AntiSpoofingEngine antiSpoofingEngine;
    /**
     * Static, so the 2500 that reset assigns in the IR and IR_MOTION modes applies to every
     * instance.
     */
    public static long motionTimeoutMs = 1900;
    /**
     * Volatile because the silent-detection worker thread writes these flags while frame and
     * listener code read them.
     */
    public volatile boolean isSilentDetecting = false;
    public volatile boolean livenessPassed = false;
    public boolean engineReady  = false;
    /**
     * Highest anti-spoofing score seen since reset. It starts at 0.10, so lower scores never
     * replace it, and the NONE mode sets it to 1.
     */
    public float maxLiveScore = 0.10f;
    /**
     * Running per-measure maximum ("big_") and minimum ("small_") values filled by
     * collectFaceMetrics.
     */
    public Map<String,Float> faceMetrics = new HashMap<>();

    // MlKit
    public DetectorHolder mlKitDetector;

    /**
     * Reads all settings from the builder before reset, which depends on context, livenessType and
     * builder being set.
     */
    public FaceLivenessProcessor(FaceProcessBuilder faceProcessBuilder) {
        this.builder = faceProcessBuilder;
        context = faceProcessBuilder.getContext();
        livenessType = faceProcessBuilder.getLivenessType();
        stepCount = faceProcessBuilder.getMotionLivenessStepSize();
        callback = faceProcessBuilder.getProcessCallBack();
        timeoutSeconds = faceProcessBuilder.getThreshold();
        try {
            // If either model fails to load, the IOException is only printed and the field stays
            // null.
            faceDetector = new LocalFaceDetector(context.getAssets());
            modelAssets = new FaceEmbedder(context.getAssets());
        } catch (IOException e) {
            e.printStackTrace();
        }
        reset();
    }

    /**
     * 检测人脸
     */
    public final void detectFaces(Bitmap bitmap) {
        // Sends the aligned crop to ML Kit with rotation 0. Results arrive asynchronously to
        // checkFaceStep, and a failure only reports tip 10 and logs.
        if (mlKitDetector.getDetector() == null) return;
        Task<List<Face>> task = mlKitDetector.getDetector().process(
                InputImage.fromBitmap(bitmap, 0));
        task.addOnSuccessListener(this::checkFaceStep);
        task.addOnFailureListener(e -> {
            if (callback != null) callback.onProcessTips(10);
            AiLogger.error("AI", e.getMessage());
        });
    }

    /**
     * Stops the countdown and frees the native anti-spoofing engine.
     */
    public void release() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (antiSpoofingEngine != null) {
            antiSpoofingEngine.destroy();
        }
    }

    /**
     * Reports tip -7 only after a face has been seen; the timer is cancelled only when a callback
     * exists.
     */
    public void handleFaceLost() {
        if (firstFaceTime > 0) {
            if (callback != null) {
                callback.onProcessTips(-7);
                if (countDownTimer != null) countDownTimer.cancel();
            }
        }
    }

    /**
     * Clears per-attempt progress and rebuilds the detectors for the current livenessType.
     */
    public void reset() {
        paused = false;
        timeUp = false;
        passedStepCount = 0;
        stableStartTime = 0;
        firstFaceTime = 0;
        noFaceCount = 0;
        maxLiveScore = 0.10f;
        isAnalyzing = false;
        tipShown = false;
        livenessPassed = false;
        // Only the three motion modes are timed, using the builder's motion time-out in seconds.
        if (livenessType.equals(MotionLivenessType.MOTION) || livenessType.equals(MotionLivenessType.IR_MOTION) || livenessType.equals(MotionLivenessType.SILENT_MOTION)) {
            startCountDown(builder.getMotionLivenessTimeOut());
        }
        ModelChecker.getInstance(context).verifyModelState(context, false, livenessType);
        // The IR and SILENT modes build ML Kit mode 2 directly, while the motion modes go through
        // initFaceDetector, which also draws new step actions.
        switch (livenessType) {
            case IR:
                antiSpoofingEngine = new AntiSpoofingEngine(context.getAssets());
                boolean success = antiSpoofingEngine.init();
                isSilentDetecting = false;
                engineReady = success;
                motionTimeoutMs = 2500;
                mlKitDetector = DetectorHolder.create(2);
                break;
            // Plain motion needs no anti-spoofing, so the silent stage is marked as passed up
            // front.
            case MOTION:
                livenessPassed = true;
                initFaceDetector();
                break;
            case IR_MOTION:
                antiSpoofingEngine = new AntiSpoofingEngine(context.getAssets());
                boolean success1 = antiSpoofingEngine.init();
                isSilentDetecting = false;
                engineReady = success1;
                initFaceDetector();
                motionTimeoutMs = 2500;
                break;
            case SILENT_MOTION:
                antiSpoofingEngine = new AntiSpoofingEngine(context.getAssets());
                boolean success2 = antiSpoofingEngine.init();
                isSilentDetecting = false;
                engineReady = success2;
                initFaceDetector();
                break;
            case SILENT:
                antiSpoofingEngine = new AntiSpoofingEngine(context.getAssets());
                boolean success3 = antiSpoofingEngine.init();
                isSilentDetecting = false;
                engineReady = success3;
                mlKitDetector = DetectorHolder.create(2);
                break;
            // With no liveness at all, both the pass flag and the score are set to pass values.
            case NONE:
                livenessPassed = true;
                maxLiveScore = 1f;
                break;
            default:
                break;
        }
    }

    /**
     * Draws actions in 1..5. (a + 1) % 5 + 1 moves a value two places with wrap-around (1→3, 3→5,
     * 4→1, 5→2), so it avoids the excluded type and keeps the two actions distinct.
     */
    public final void generateStepActions() {
        Random random = new SecureRandom();
        // Any stepCount other than 1 takes the two-action branch.
        if (stepCount == 1) {
            stepActions[0] = random.nextInt(5) + 1;
            if (stepActions[0] == builder.getExceptMotionLivelessType()) {
                stepActions[0] =  (stepActions[0] + 1) % 5 + 1;
            }
        } else {
            stepActions[0] = random.nextInt(5) + 1;
            if (stepActions[0] == builder.getExceptMotionLivelessType()) {
                stepActions[0] =  (stepActions[0] + 1) % 5 + 1;
            }
            // Example: first action 5 gives (6 % 5) + 1 = 2. If 2 is excluded, it moves to 4.
            stepActions[1] =  (stepActions[0] + 1) % 5 + 1;
            if (stepActions[1] == builder.getExceptMotionLivelessType()) {
                stepActions[1] =  (stepActions[1] + 1) % 5 + 1;
            }
        }
    }

    /**
     * 检测人脸是否通过
     */
    public final void checkFaceStep(List<Face> faces) {
        // Runs as the ML Kit success listener for each crop sent by detectFaces.
        if (faces.isEmpty()) return;
        // After the last step has passed, later ML Kit results are ignored.
        if (passedStepCount > stepCount - 1 && callback != null) return;
        if (isProcessing) {
            return;
        }
        isProcessing = true;
        // With several faces the user is warned, but the first face is still checked.
        if (faces.size() > 1) {
            Toast.makeText(context, R.string.too_much_faces_tips, Toast.LENGTH_SHORT).show();
        }
        Face face = faces.get(0);
        int requiredAction = stepActions[passedStepCount];
        // The prompt for the current action is sent once per step and re-armed after each pass.
        if (!tipShown) {
            if (callback != null) {
                callback.onProcessTips(requiredAction);
                tipShown = true;
            }
        }
        boolean passed = false;
        // The first step is checked at once; after any pass, results within the next 1000 ms are
        // discarded without checking.
        if (lastStepTime == 0) {
            passed = MotionChecker.checkMotion(requiredAction, face, faceBuffer, builder.getLivenessDetectionMode());
        } else if (System.currentTimeMillis() > lastStepTime + 1000) {
            passed = MotionChecker.checkMotion(requiredAction, face, faceBuffer, builder.getLivenessDetectionMode());
        }
        if (passed) {
            lastStepTime = System.currentTimeMillis();
            passedStepCount++;
            tipShown = false;
            faceBuffer.clear();
            // Completion is recorded only when a callback exists: completeTime, a vibration and
            // tip 20.
            if (passedStepCount > stepCount - 1) {
                if (callback != null) {
                    completeTime = System.currentTimeMillis();
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Pattern is a 100 ms delay, 200 ms on, 100 ms off, 200 ms on; -1 means it
                    // does not repeat.
                    vibrator.vibrate(new long[]{100, 200, 100, 200}, -1);
                    callback.onProcessTips(20);
                }
            }
        }
        isProcessing = false;
    }

    /**
     * 采集人脸特征数据
     */
    public final void detectFaceMetrics(Bitmap bitmap) {
        // Runs for every aligned crop in every mode, feeding collectFaceMetrics asynchronously.
        if (mlKitDetector.getDetector() == null) return;
        Task<List<Face>> task = mlKitDetector.getDetector().process(
                InputImage.fromBitmap(bitmap, 0));
        task.addOnSuccessListener(this::collectFaceMetrics);
        task.addOnFailureListener(e -> {
            if (callback != null) callback.onProcessTips(10);
            AiLogger.error("AI", e.getMessage());
        });
    }

    /**
     * The argument is in seconds and is converted to milliseconds.
     */
    public final void startCountDown(long timeoutSeconds) {
        long millisInFuture = timeoutSeconds * 1000;
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fraction of time remaining. For example, 3000 ms left of 10000 gives 0.3.
                float progress = millisUntilFinished / (float) millisInFuture;
                callback.onTimeCountDown(progress);
            }
            @Override
            public void onFinish() {
                // Time-out reports 1.0 and tip -2, then sets timeUp, which stops all frame entry
                // points.
                if (callback != null) {
                    callback.onTimeCountDown(1.0f);
                    callback.onProcessTips(-2);
                    timeUp = true;
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Receives the aligned face crop. Non-motion modes send one every frame; motion modes send one
     * only after completion and only when the builder has a base bitmap.
     */
    public abstract void onAlignedFace(Bitmap alignedBitmap);

    /**
     * Converts the camera image using the given rotation and runs the shared pipeline.
     */
    public void processImageProxy(ImageProxy imageProxy,int Rotation) {
        if (timeUp || paused) return;
        // Frames arriving while one is still being analysed are dropped, not queued.
        if (isAnalyzing) return;
        if (noFaceCount > 1) return;
        isAnalyzing = true;
        Bitmap bitmap = DataConvertUtils.imageProxy2Bitmap(imageProxy,Rotation, false);
        try {
            processFace(null, bitmap);
        } catch (Exception e) {
            Log.e("process error", e.toString());
        }
        isAnalyzing = false;
    }

    /**
     * Same gating as processImageProxy, for a bitmap that is already decoded.
     */
    public void processFrame(Bitmap bitmap) {
        if (timeUp || paused) return;
        if (isAnalyzing) return;
        if (noFaceCount > 1) return;
        isAnalyzing = true;
        try {
            processFace(null, bitmap);
        } catch (Exception e) {
            Log.e("process error", e.toString());
        }
        isAnalyzing = false;
    }

    /**
     * Keeps a running maximum and minimum of each expression and angle across frames. Null
     * probabilities, and exact-zero angles or mouth gaps, are skipped.
     */
    public final void collectFaceMetrics(List<Face> faces) {
        if (faces.isEmpty()) return;
        Face face = faces.get(0);

        // 单次采集的数据
        Float smilingProbability = face.getSmilingProbability();
        Float rightEyeOpenProbability = face.getRightEyeOpenProbability();
        float headEulerAngleX = face.getHeadEulerAngleX();
        float headEulerAngleY = face.getHeadEulerAngleY();
        float headEulerAngleZ = face.getHeadEulerAngleZ();
        float mouthOpenRatio = getMouthOpenRatio(face);

        // 更新 metrics 数据 - 最大值与最小值
        if (smilingProbability != null && (faceMetrics.get("big_smile") == null || smilingProbability > faceMetrics.get("big_smile")))
            faceMetrics.put("big_smile", smilingProbability);
        if (smilingProbability != null && (faceMetrics.get("small_smile") == null || smilingProbability < faceMetrics.get("small_smile")))
            faceMetrics.put("small_smile", smilingProbability);
        if (rightEyeOpenProbability != null && (faceMetrics.get("big_eye") == null || rightEyeOpenProbability > faceMetrics.get("big_eye")))
            faceMetrics.put("big_eye", rightEyeOpenProbability);
        if (rightEyeOpenProbability != null && (faceMetrics.get("small_eye") == null || rightEyeOpenProbability < faceMetrics.get("small_eye")))
            faceMetrics.put("small_eye", rightEyeOpenProbability);
        if (headEulerAngleX != 0.0 && (faceMetrics.get("big_angleX") == null || headEulerAngleX > faceMetrics.get("big_angleX")))
            faceMetrics.put("big_angleX", headEulerAngleX);
        if (headEulerAngleX != 0.0 && (faceMetrics.get("small_angleX") == null || headEulerAngleX < faceMetrics.get("small_angleX")))
            faceMetrics.put("small_angleX", headEulerAngleX);
        if (headEulerAngleY != 0.0 && (faceMetrics.get("big_angleY") == null || headEulerAngleY > faceMetrics.get("big_angleY")))
            faceMetrics.put("big_angleY", headEulerAngleY);
        if (headEulerAngleY != 0.0 && (faceMetrics.get("small_angleY") == null || headEulerAngleY < faceMetrics.get("small_angleY")))
            faceMetrics.put("small_angleY", headEulerAngleY);
        if (headEulerAngleZ != 0.0 && (faceMetrics.get("big_angleZ") == null || headEulerAngleZ > faceMetrics.get("big_angleZ")))
            faceMetrics.put("big_angleZ", headEulerAngleZ);
        if (headEulerAngleZ != 0.0 && (faceMetrics.get("small_angleZ") == null || headEulerAngleZ < faceMetrics.get("small_angleZ")))
            faceMetrics.put("small_angleZ", headEulerAngleZ);
        // The -0.0 that getMouthOpenRatio returns when lips are missing compares equal to 0.0, so
        // those frames are skipped here.
        if (mouthOpenRatio != 0.0 && (faceMetrics.get("big_mouseOpen") == null || mouthOpenRatio > faceMetrics.get("big_mouseOpen")))
            faceMetrics.put("big_mouseOpen", mouthOpenRatio);
        if (mouthOpenRatio != 0.0 && (faceMetrics.get("small_mouseOpen") == null || mouthOpenRatio < faceMetrics.get("small_mouseOpen")))
            faceMetrics.put("small_mouseOpen", mouthOpenRatio);

        // 打印日志
        Log.e("SmallMotion", "单次 HeadEulerAngleX: " + headEulerAngleX);
        Log.e("SmallMotion", "单次EyeOpen: " + rightEyeOpenProbability);

        // 比较最大值与最小值的差异
        if (faceMetrics.get("big_smile") != null && faceMetrics.get("small_smile") != null && faceMetrics.get("big_smile") - faceMetrics.get("small_smile") > 0.01f) {
            faceMetrics.get("big_smile").floatValue();
            faceMetrics.get("small_smile").floatValue();
        }
        if (faceMetrics.get("big_eye") != null && faceMetrics.get("small_eye") != null && faceMetrics.get("big_eye") - faceMetrics.get("small_eye") > 0.001f) {
            faceMetrics.get("big_eye").floatValue();
            faceMetrics.get("small_eye").floatValue();
        }
        if (faceMetrics.get("big_angleX") != null && faceMetrics.get("small_angleX") != null && faceMetrics.get("big_angleX") - faceMetrics.get("small_angleX") > 1f) {
            faceMetrics.get("big_angleX").floatValue();
            faceMetrics.get("small_angleX").floatValue();
        }
        if (faceMetrics.get("big_angleY") != null && faceMetrics.get("small_angleY") != null && faceMetrics.get("big_angleY") - faceMetrics.get("small_angleY") > 1f) {
            faceMetrics.get("big_angleY").floatValue();
            faceMetrics.get("small_angleY").floatValue();
        }
        if (faceMetrics.get("big_angleZ") != null && faceMetrics.get("small_angleZ") != null && faceMetrics.get("big_angleZ") - faceMetrics.get("small_angleZ") > 1f) {
            faceMetrics.get("big_angleZ").floatValue();
            faceMetrics.get("small_angleZ").floatValue();
        }
        if (faceMetrics.get("big_mouseOpen") != null && faceMetrics.get("small_mouseOpen") != null && faceMetrics.get("big_mouseOpen") - faceMetrics.get("small_mouseOpen") > 0.1f) {
            faceMetrics.get("big_mouseOpen").floatValue();
            faceMetrics.get("small_mouseOpen").floatValue();
        }

        Log.e("SmallMotion", "------------------\n\n");
    }

    /**
     * The only entry point that supplies an IR frame, which the IR modes check for a face.
     */
    public void processPreviewFrame(Bitmap irCame, Bitmap normal) {
        if (timeUp || paused) return;
        if (isAnalyzing) return;
        if (noFaceCount > 1) return;
        isAnalyzing = true;
        try {
            processFace(irCame, normal);
        } catch (Exception e) {
            Log.e("process error", e.toString());
        }
        isAnalyzing = false;
    }


    // 计算嘴部张开程度
    public final float getMouthOpenRatio(Face face) {
        // Returns the vertical pixel gap between the middle points of the upper lip's bottom
        // contour and the lower lip's top contour. For example, y 120 and y 132 give 12.
        List<FaceContour> all =  face.getAllContours();
        FaceContour upperLip = null;
        FaceContour lowerLip = null;
        for (FaceContour contour : all) {
            if (contour.getFaceContourType() == FaceContour.UPPER_LIP_BOTTOM) {
                upperLip = contour;
            }
            if (contour.getFaceContourType() == FaceContour.LOWER_LIP_TOP) {
                lowerLip = contour;
            }
        }
        // Without both contours, -0.0 is returned.
        if (upperLip == null || lowerLip == null) return -0.00f;
        float upperY = upperLip.getPoints().get(upperLip.getPoints().size() / 2).y;
        float lowerY = lowerLip.getPoints().get(lowerLip.getPoints().size() / 2).y;
        return lowerY - upperY;
    }

    /**
     * 静默活体检测
     */
    public void detectSilentLiveness (Bitmap bitmap,int w,int h,Rect faceRect) {
        // Runs only in the anti-spoofing modes and only until the check has passed. It is skipped
        // while the engine is not ready or a previous check is still running.
        if (!livenessType.equals(MotionLivenessType.SILENT) && !livenessType.equals(MotionLivenessType.IR)
                && !livenessType.equals(MotionLivenessType.IR_MOTION) && !livenessType.equals(MotionLivenessType.SILENT_MOTION)) return;
        if (livenessPassed) return;
        if (!engineReady) return;
        if (isSilentDetecting) return;

        // Scoring runs off the frame thread, so its verdict lands in livenessPassed and
        // maxLiveScore and does not affect the frame that started it.
        new Thread(() -> {
            isSilentDetecting = true;
            try {
                android.graphics.Rect r = faceRect;
                FaceBox faceBox = new FaceBox(r.left, r.top, r.right, r.bottom, 0.0f);
                byte[] nv21Data = DataConvertUtils.bitmapToNv21(bitmap, w, h);
                // The engine scores the face box on an NV21 copy of the frame.
                float value = antiSpoofingEngine .detectLive(nv21Data, w, h, 0, faceBox);
                AiLogger.debug("Silent","Value : " + value);
                if (value > maxLiveScore) maxLiveScore = value;
                // Passes once the best score seen so far exceeds the builder's threshold, even if
                // later frames score lower.
                if (maxLiveScore > builder.getSilentLivenessThreshold()) {
                    livenessPassed = true;
                }
            } catch (Exception ignored) {
            } finally {
                // Cleared even when scoring throws, so a later frame can start a new check.
                isSilentDetecting = false;
            }
        }).start();
    }

    /**
     * Processes one frame end to end, with any steps it skips listed in the overview. The 500 ms
     * sleeps block the calling thread while isAnalyzing stays set, so frames are dropped
     * meanwhile.
     */
    public final void processFace(Bitmap irCame, Bitmap normal) throws InterruptedException {
        if (normal == null) {
            // Toasts must be shown on the main thread, so the message is posted to its looper.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, R.string.keep_face_visible, Toast.LENGTH_SHORT).show());
            return;
        }

        int w = normal.getWidth(), h = normal.getHeight();
        // 1) 人脸检测
        Vector<DetectedFace> faces = faceDetector.detect(normal, 100);
        // The first miss after a face was seen reports tip -3. The second reports -7 and stops the
        // timer, after which the entry points reject frames.
        if (faces.isEmpty()) {
            if (firstFaceTime > 0) noFaceCount++;
            if (callback != null) {
                if (noFaceCount <= 1) {
                    callback.onProcessTips(-3);
                } else {
                    callback.onProcessTips(-7);
                    if (countDownTimer != null) countDownTimer.cancel();
                }
            }
            return;
        }
        // The first-face time starts only on a frame with exactly one face.
        if (faces.size() > 1) {
        } else {
            if (firstFaceTime == 0) {
                firstFaceTime = System.currentTimeMillis();
            }
        }
        // 取最大人脸
        DetectedFace largest = faces.get(0);
        // Keeps the face with the largest getSize when several are found.
        for (DetectedFace f : faces) {
            if (f.getSize() > largest.getSize()) largest = f;
        }
        android.graphics.Rect faceRect = largest.getRect();
        // 人脸距离/宽度判断：防止过近/过远
        int faceWidth = faceRect.right - faceRect.left;
        // Example with a 720x1280 frame: widths below 216 (720*6/20) or below 140 give tip -9,
        // widths above 468 (720*13/20) give tip -8, and anything else gives tip -10.
        int minScreen = Math.min(w, h);
        if (faceWidth < (minScreen * 6) / 20 || faceWidth < 140) {
            callback.onProcessTips(-9);
            Thread.sleep(500);
            return;
        } else if (faceWidth > (minScreen * 13) / 20) {
            callback.onProcessTips(-8);
            Thread.sleep(500);
            return;
        }
        callback.onProcessTips(-10);
        if (livenessType.equals(MotionLivenessType.IR) || livenessType.equals(MotionLivenessType.IR_MOTION)) {
            // Tip -30 means no IR frame was passed; -31 means the IR frame had no face while the
            // color frame had one, and that frame is dropped.
            if (irCame == null) {
                callback.onProcessTips(-30);
            } else {
                // In IR modes, a color face with no face on the IR frame drops the frame.
                Vector<DetectedFace> faces2 = faceDetector.detect(irCame, 100);
                if (faces2.isEmpty()) {
                    if (!faces.isEmpty()) {
                        callback.onProcessTips(-31);
                        return;
                    }
                } else {
                    DetectedFace largest2 = faces2.get(0);
                    for (DetectedFace f : faces2) {
                        if (f.getSize() > largest2.getSize()) largest2 = f;
                    }
                }
            }
        }
        // 静默检测
        if (livenessType.equals(MotionLivenessType.SILENT) || livenessType.equals(MotionLivenessType.IR) || livenessType.equals(MotionLivenessType.IR_MOTION) || livenessType.equals(MotionLivenessType.SILENT_MOTION)) {
            // Starts the background anti-spoofing check in every mode except MOTION and NONE.
            detectSilentLiveness(normal, w, h, faceRect);
        }
        // 2) 对齐
        Bitmap alignedBitmap = FaceAligner.align(normal, largest.landmarks);
        // Kept for later reads from outside this method.
        lastAlignedBitmap = alignedBitmap;
        // 对齐后再次检测
        Vector<DetectedFace> alignedFaces = faceDetector.detect(alignedBitmap, 140);
        // If re-detection on the aligned image finds no face, the frame is dropped after logging
        // the string resource id.
        if (alignedFaces.isEmpty()) {
            AiLogger.debug("AI",String.valueOf(R.string.face_detect_failed_after_align));
            return;
        }
        DetectedFace alignedDet = alignedFaces.get(0);
        // The rectangle is adjusted, then clamped to the original frame size so the crop stays
        // within bounds.
        alignedDet.adjustRect();
        alignedDet.clampRect(w, h);
        Bitmap alignedFaceBitmap = BitmapCropper.crop(alignedBitmap, alignedDet.getRect());
        detectFaceMetrics(alignedFaceBitmap);
        // In motion modes, crops go to ML Kit until every step has passed. After that the detector
        // is closed and the timer stopped.
        if (livenessType.equals(MotionLivenessType.SILENT_MOTION) || livenessType.equals(MotionLivenessType.IR_MOTION) || livenessType.equals(MotionLivenessType.MOTION)) {
            if (passedStepCount <= stepCount - 1) {
                detectFaces(alignedFaceBitmap);
            } else {
                mlKitDetector.close();
                if (countDownTimer != null) countDownTimer.cancel();

                // The result waits 1500 ms after the final step; until then frames yield nothing.
                // It then goes to onMotionAliveCheckPass when there is no base bitmap, otherwise
                // to onAlignedFace.
                if (System.currentTimeMillis() > completeTime + 1500) {
                    if (builder.getBaseBitmap() == null) {
                        callback.onMotionAliveCheckPass(true, alignedFaceBitmap);
                    } else {
                        onAlignedFace(alignedFaceBitmap);
                    }
                }
            }
        } else { // 非动作活体
            onAlignedFace(alignedFaceBitmap);
        }
    }


    /**
     * Must run before motion checking, because checkFaceStep reads stepActions and detectFaces
     * uses mlKitDetector.
     */
    public final void initFaceDetector() {
        generateStepActions();
        // The FAST detection mode selects ML Kit mode 1; every other mode selects 2.
        mlKitDetector = DetectorHolder.create(builder.getLivenessDetectionMode().equals(MotionLivenessMode.FAST) ? 1 : 2);
    }
}
