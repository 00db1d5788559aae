/*
 * Holds one face-search hit: the face's bounding Rect, the matched name and its similarity score.
 * All three can be changed after construction through the setters.
 */
package com.ai.face.faceSearch.utils;

import android.graphics.Rect;

public class FaceSearchResult {
    private String faceName;
    private float faceScore;    //人脸相似度得分
    private Rect rect;

    public FaceSearchResult(Rect rect, String faceName, float faceScore) {
        this.rect = rect;
        this.faceName = faceName;
        this.faceScore = faceScore;
    }

    public String getFaceName() {
        return faceName;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public Rect getRect() {
        return rect;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public String toString() {
        // Prints only the name and the score; the Rect is left out of the text.
        return "FaceSearchResult{" +
                "faceName='" + faceName + '\'' +
                ", faceScore=" + faceScore +
                '}';
    }

}
