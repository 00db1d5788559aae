package com.ai.face.faceSearch.search;

import android.graphics.Bitmap;

import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.List;

/**
 * Only onProcessTips must be implemented. The other hooks default to doing nothing, so a subclass
 * overrides only the events it needs.
 */
public abstract class SearchProcessCallBack {

    /**
     * 搜索过程日志
     *
     * @param message 过程日志
     */
    public void onLog(String message) {
    }

    /**
     * 当前帧出现人脸
     *
     * @param list 检测到的人脸图信息
     */
    public void onFaceDetected(List<FaceSearchResult> list) {
    }

    /**
     * 在人脸库中匹配到相似性较高的人脸
     *
     * @param faceSearchResult 搜索人脸
     * @param faceFilter       搜索的人脸信息
     */
    public void onFaceMatched(List<FaceSearchResult> faceSearchResult, Bitmap faceFilter) {
    }

    /**
     * 人脸匹配过程提示
     *
     * @param tipsCode 状态码
     */
    public abstract void onProcessTips(int tipsCode);

    /**
     * 最相似的人脸
     *
     * @param name       姓名
     * @param similarity 相似度
     * @param bitmap     匹配到的人脸图像
     */
    public void onMostSimilar(String name, float similarity, Bitmap bitmap) {

    }
}
