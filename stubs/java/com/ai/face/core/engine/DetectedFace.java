package com.ai.face.core.engine;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Stand-in for the FaceAI SDK's detected face (native SDK, not served): a box (left, top, right,
 * bottom), its detection score and five landmarks (eyes, nose, mouth corners).
 */
public class DetectedFace {
    public float left, top, right, bottom, score;
    public PointF[] landmarks;

    public DetectedFace(float left, float top, float right, float bottom, float score, PointF[] landmarks) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.score = score;
        this.landmarks = landmarks;
    }

    public float getScore() {
        return score;
    }

    /** The landmarks the aligner levels the face by. */
    public PointF[] getAngle() {
        return landmarks;
    }

    public String getInfo() {
        return "score=" + score + " box=" + toRect();
    }

    public void scaleTo(int width, int height) {
        transform(width, height);
    }

    /** Orders the corners so left <= right and top <= bottom. */
    public void normalize() {
        float l = Math.min(left, right), r = Math.max(left, right);
        float t = Math.min(top, bottom), b = Math.max(top, bottom);
        left = l;
        right = r;
        top = t;
        bottom = b;
    }

    public void clipTo(int width, int height) {
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(width, right);
        bottom = Math.min(height, bottom);
    }

    /** Scales a box given in 0..1 to a width x height image. */
    public void transform(int width, int height) {
        left *= width;
        right *= width;
        top *= height;
        bottom *= height;
    }

    public Rect toRect() {
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    public Rect transform2Rect() {
        return toRect();
    }

    public Rect getRect() {
        return toRect();
    }
}
