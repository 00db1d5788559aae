package com.ai.face.core.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Stand-in for the FaceAI SDK's face aligner (not served): rotates the image about the eyes'
 * midpoint so the eyes (landmarks 0 and 1) lie level.
 */
public class FaceAligner {

    public static Bitmap align(Bitmap bitmap, PointF[] landmarks) {
        PointF l = landmarks[0], r = landmarks[1];
        float degrees = (float) Math.toDegrees(Math.atan2(r.y - l.y, r.x - l.x));
        Matrix matrix = new Matrix();
        matrix.setRotate(-degrees, (l.x + r.x) / 2, (l.y + r.y) / 2);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
