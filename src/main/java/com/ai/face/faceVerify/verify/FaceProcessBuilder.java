/*
 * Collects every setting for one face-verify run (base image, thresholds, motion-liveness options,
 * license, callback and compare duration) into one object. Callers chain the nested Builder's
 * setters, then create() passes the Builder to the constructor, which copies each value out
 * through the Builder's static accessors. Values are read at create time, so later Builder changes
 * do not reach an object that was already created. Only compareDurationTime and
 * motionLivenessStepSize stay writable afterwards, through the two "2" setters, which
 * FaceVerifyUtils.setDetectorParams uses to replace out-of-range values.
 */
package com.ai.face.faceVerify.verify;

import android.content.Context;
import android.graphics.Bitmap;

import com.ai.face.faceVerify.verify.liveness.MotionLivenessMode;
import com.ai.face.faceVerify.verify.liveness.MotionLivenessType;

public class FaceProcessBuilder {
    public final Bitmap baseBitmap;   //需要比对的底片
    public final Context context;
    /**
     * Similarity a 1:1 comparison must exceed. The Builder defaults it to 0.85, and
     * FaceVerifyUtils only warns when it lies outside 0.75–0.95.
     */
    public final float threshold;
    public final float silentLivenessThreshold;
    public final ProcessCallBack processCallBack;
    /**
     * Stays -1 when the Builder's setter is never called.
     */
    public final int exceptMotionLivelessType;
    public final MotionLivenessType livenessType;
    public final MotionLivenessMode livenessDetectionMode;
    /**
     * Given in seconds per the Builder's setter docs; the default is 20.
     */
    public final int motionLivenessTimeOut;     //动作识别超时时间
    public final String license;
    /**
     * Not final, so FaceVerifyUtils can reset it to 5000 when it lies outside 3000–6000 ms.
     */
    public int compareDurationTime;    //比对多长时间,默认5000毫秒
    /**
     * Not final, so FaceVerifyUtils can reset it to 0 when it lies outside 0–2; the default is 2.
     */
    public int motionLivenessStepSize;  //动作步骤大小


    /**
     * Reads each of the Builder's twelve fields through its static accessor. The Bitmap, Context
     * and callback references are shared with the Builder rather than copied.
     */
    public FaceProcessBuilder(FaceProcessBuilder.Builder builder) {
        this.context = Builder.getContext(builder);
        this.livenessDetectionMode = Builder.getLivenessDetectionMode(builder);
        this.baseBitmap = Builder.getBaseBitmap(builder);
        this.processCallBack = Builder.getProcessCallBack(builder);
        this.threshold = Builder.getThreshold(builder);
        this.exceptMotionLivelessType = Builder.getExceptMotionLivelessType(builder);
        this.motionLivenessTimeOut = Builder.getMotionLivenessTimeOut(builder);
        this.motionLivenessStepSize = Builder.getMotionLivenessStepSize(builder);
        this.silentLivenessThreshold = Builder.getSilentLivenessThreshold(builder);
        this.livenessType = Builder.getLivenessType(builder);
        this.license = Builder.getLicenseKey(builder);
        this.compareDurationTime = Builder.getCompareDurationTime(builder);
    }

    public int getMotionLivenessStepSize() {
        return motionLivenessStepSize;
    }

    public int getCompareDurationTime() {
        return compareDurationTime;
    }

    public ProcessCallBack getProcessCallBack() {
        return this.processCallBack;
    }

    //用户动作活体识别需要排除的动作
    public int getExceptMotionLivelessType() {
        return exceptMotionLivelessType;
    }

    public Bitmap getBaseBitmap() {
        return this.baseBitmap;
    }

    public Context getContext() {
        return this.context;
    }


    /**
     * 用户动作活体检测类型
     */
    public MotionLivenessType getLivenessType() {
        return livenessType;
    }

    public String getLicenseKey() {
        return license;
    }

    public float getSilentLivenessThreshold() {
        return silentLivenessThreshold;
    }

    public MotionLivenessMode getLivenessDetectionMode() {
        return livenessDetectionMode;
    }

    public float getThreshold() {
        return threshold;
    }

    public int getMotionLivenessTimeOut() {
        return motionLivenessTimeOut;
    }

    /**
     * Fluent builder: every setter stores its argument unchecked and returns this. Range checks
     * happen only later, in FaceVerifyUtils.setDetectorParams.
     */
    public static class Builder {
        private Context context;
        private Bitmap baseBitmap;    //需要比对的底片
        private float threshold = 0.85f;   //默认比对阈值
        private ProcessCallBack processCallBack;
        private int exceptMotionLivelessType = -1;  //需要排除的动作活体类型
        /**
         * Has no default, so it stays null unless setLivenessType is called; baseBitmap,
         * processCallBack and license behave the same way.
         */
        private MotionLivenessType livenessType;  //本次提交用户动作活体检测类型
        private float silentLivenessThreshold = 0.88f;  //静默活体阈值
        private String license; //授权码
        private MotionLivenessMode livenessDetectionMode = MotionLivenessMode.FAST; //用户动作活体检测模式
        private int motionLivenessTimeOut = 20;  //用户动作活体识别超时时间
        private int motionLivenessStepSize = 2;  //用户动作活体检测的动作步骤数目
        private int compareDurationTime = 5 * 1000; //比对时间

        /**
         * Only the context is required up front; every other field keeps its default until its
         * setter runs.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The outer constructor reads the Builder's state through these static accessors, one per
         * field, passing the Builder in.
         */
        public static Bitmap getBaseBitmap(FaceProcessBuilder.Builder builder) {
            return builder.baseBitmap;
        }

        public static Context getContext(FaceProcessBuilder.Builder builder) {
            return builder.context;
        }


        public static ProcessCallBack getProcessCallBack(FaceProcessBuilder.Builder builder) {
            return builder.processCallBack;
        }

        public static float getThreshold(FaceProcessBuilder.Builder builder) {
            return builder.threshold;
        }

        public static int getExceptMotionLivelessType(FaceProcessBuilder.Builder builder) {
            return builder.exceptMotionLivelessType;
        }

        public static MotionLivenessType getLivenessType(FaceProcessBuilder.Builder builder) {
            return builder.livenessType;
        }

        public static float getSilentLivenessThreshold(FaceProcessBuilder.Builder builder) {
            return builder.silentLivenessThreshold;
        }

        public static String getLicenseKey(FaceProcessBuilder.Builder builder) {
            return builder.license;
        }

        public static MotionLivenessMode getLivenessDetectionMode(FaceProcessBuilder.Builder builder) {
            return builder.livenessDetectionMode;
        }

        public static int getMotionLivenessTimeOut(FaceProcessBuilder.Builder builder) {
            return builder.motionLivenessTimeOut;
        }

        public static int getMotionLivenessStepSize(FaceProcessBuilder.Builder builder) {
            return builder.motionLivenessStepSize;
        }

        public static int getCompareDurationTime(FaceProcessBuilder.Builder builder) {
            return builder.compareDurationTime;
        }

        /**
         * Each call builds a new FaceProcessBuilder from the Builder's current values, so one
         * Builder can produce several configurations.
         */
        public FaceProcessBuilder create() {
            FaceProcessBuilder faceProcessBuilder = new FaceProcessBuilder(this);
            return faceProcessBuilder;
        }

        public FaceProcessBuilder.Builder setBaseBitmap(Bitmap baseBitmap) {
            this.baseBitmap = baseBitmap;
            return this;
        }

        public FaceProcessBuilder.Builder setProcessCallBack(ProcessCallBack processCallBack) {
            this.processCallBack = processCallBack;
            return this;
        }

        /**
         * @param threshold 1:1 比较阈值
         */
        public FaceProcessBuilder.Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /**
         * @param exceptMotionLivelessType 需要排除动作活体类型
         */
        public FaceProcessBuilder.Builder setExceptMotionLivelessType(int exceptMotionLivelessType) {
            this.exceptMotionLivelessType = exceptMotionLivelessType;
            return this;
        }

        /**
         * @param livenessType 本次提交用户动作活体检测类型
         */
        public FaceProcessBuilder.Builder setLivenessType(MotionLivenessType livenessType) {
            this.livenessType = livenessType;
            return this;
        }

        /**
         * @param silentLivenessThreshold 静默活体阈值
         */
        public FaceProcessBuilder.Builder setSilentLivenessThreshold(float silentLivenessThreshold) {
            this.silentLivenessThreshold = silentLivenessThreshold;
            return this;
        }

        public FaceProcessBuilder.Builder setLicenseKey(String license) {
            this.license = license;
            return this;
        }

        public FaceProcessBuilder.Builder setLivenessDetectionMode(MotionLivenessMode livenessDetectionMode) {
            this.livenessDetectionMode = livenessDetectionMode;
            return this;
        }

        /**
         * @param motionLivenessTimeOut 用户动作活体检测超时时间，单位秒
         */
        public FaceProcessBuilder.Builder setMotionLivenessTimeOut(int motionLivenessTimeOut) {
            this.motionLivenessTimeOut = motionLivenessTimeOut;
            return this;
        }

        /**
         * @param motionLivenessStepSize 动作步骤数目，0-2
         */
        public FaceProcessBuilder.Builder setMotionLivenessStepSize(int motionLivenessStepSize) {
            // Accepts any int. setDetectorParams replaces values above 2 or below 0 with 0 and
            // shows a toast.
            this.motionLivenessStepSize = motionLivenessStepSize;
            return this;
        }

        /**
         * @param compareDurationTime 设置比对时间，最少3秒，最多6秒，默认5秒
         */
        public FaceProcessBuilder.Builder setCompareDurationTime(int compareDurationTime) {
            // The value is in milliseconds, with a default of 5 * 1000. setDetectorParams replaces
            // anything outside 3000–6000 with 5000, so for example 8000 becomes 5000.
            this.compareDurationTime = compareDurationTime;
            return this;
        }


    }

    /**
     * Lets setDetectorParams overwrite the duration after create(), because the Builder's setter
     * cannot reach an object that was already built.
     */
    public void setCompareDurationTime2(int compareDurationTime) {
        this.compareDurationTime = compareDurationTime;
    }

    /**
     * Serves the same role for the step size, which setDetectorParams resets to 0 when it is out
     * of range.
     */
    public void setMotionLivenessStepSize2(int motionLivenessStepSize) {
        this.motionLivenessStepSize = motionLivenessStepSize;
    }

}
