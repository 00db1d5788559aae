/*
 * Groups the int status codes of the face search process. Negative codes (-3 to -1) cover an
 * unsupported camera, a bad face library and a restart. Codes 0 to 10 run from engine start-up
 * through searching to liveness, mask, threshold, face count and face size checks.
 */
package com.ai.face.faceSearch.search;

/**
 * Abstract and holding only static constants, so it works as a namespace. The codes are not
 * declared in numeric order, so refer to them by name.
 */
public abstract class SearchProcessTipsCode {
    /**
     * 摄像头不支持
     */
    public static final int UN_SUPPORT_CAMERA = -3;

    /**
     * 人脸库不正确
     */
    public static final int FACE_DIR_EMPTY = -1;
    /**
     * 重新搜索
     */
    public static final int NO_MATCHED = -2;

    /**
     * 引擎初始化中
     */
    public static final int EMGINE_INITING = 0;

    /**
     * 搜索准备完毕
     */
    public static final int SEARCH_PREPARED = 1;

    /**
     * 人脸搜索中
     */
    public static final int SEARCHING = 2;

    /**
     * 没有活体人脸
     */
    public static final int NO_LIVE_FACE = 3;

    /**
     * 检测到口罩
     */
    public static final int MASK_DETECTION = 4;

    /**
     * 阈值有误
     */
    public static final int THRESHOLD_ERROR = 5;

    /**
     * 人脸太小
     */
    public static final int FACE_TOO_SMALL = 6;

    /**
     * 检测到人脸不止一个
     */
    public static final int TOO_MUCH_FACE = 7;
    /**
     * 同时只能检测一个人脸
     */
    public static final int ONLY_ONE_FACE = 8;
    /**
     * 人脸太大
     */
    public static final int FACE_TOO_LARGE = 9;
    /**
     * 人脸大小合适
     */
    public static final int FACE_SIZE_FIT = 10;
}
