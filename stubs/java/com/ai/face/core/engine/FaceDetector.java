package com.ai.face.core.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.Vector;

/**
 * Stand-in for the FaceAI SDK's face detector (native engine and model, not served). With no model
 * it recognises no faces: it takes the part of the picture unlike its border (a colour channel
 * more than 48 off the border's mean) as the one face, its bounds as the face box and its five
 * landmarks (eyes, nose, mouth corners) placed in that box. A blank frame has no face.
 * detect gives the box in pixels and drops a face whose shorter side is under minFaceSize;
 * detectFaces gives it in 0..1 of the picture, as its callers scale it. Landmarks are in pixels.
 */
public class FaceDetector {

    public FaceDetector(AssetManager assets) {
    }

    public Vector<DetectedFace> detect(Bitmap bitmap, int minFaceSize) {
        Vector<DetectedFace> faces = find(bitmap);
        if (!faces.isEmpty() && Math.min(faces.get(0).right - faces.get(0).left, faces.get(0).bottom - faces.get(0).top) < minFaceSize) {
            faces.clear();
        }
        return faces;
    }

    public Vector<DetectedFace> detectFaces(Bitmap bitmap, int rotate) {
        Vector<DetectedFace> faces = find(bitmap);
        for (DetectedFace face : faces) {
            face.left /= bitmap.getWidth();
            face.right /= bitmap.getWidth();
            face.top /= bitmap.getHeight();
            face.bottom /= bitmap.getHeight();
        }
        return faces;
    }

    private static Vector<DetectedFace> find(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    r += Color.red(px[y * w + x]);
                    g += Color.green(px[y * w + x]);
                    b += Color.blue(px[y * w + x]);
                    n++;
                }
            }
        }
        int left = w, top = h, right = -1, bottom = -1, unlike = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                if (Math.abs(Color.red(c) - r / n) > 48 || Math.abs(Color.green(c) - g / n) > 48 || Math.abs(Color.blue(c) - b / n) > 48) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                    unlike++;
                }
            }
        }
        Vector<DetectedFace> faces = new Vector<>();
        if (unlike > 0) {
            float fw = right - left, fh = bottom - top;
            PointF[] landmarks = {
                    new PointF(left + fw * 0.3f, top + fh * 0.4f), new PointF(left + fw * 0.7f, top + fh * 0.4f),
                    new PointF(left + fw * 0.5f, top + fh * 0.6f),
                    new PointF(left + fw * 0.35f, top + fh * 0.8f), new PointF(left + fw * 0.65f, top + fh * 0.8f)};
            faces.add(new DetectedFace(left, top, right, bottom, unlike / (fw * fh), landmarks));
        }
        return faces;
    }
}
