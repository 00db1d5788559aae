package com.ai.face.base.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** Stand-in for the FaceAI SDK's crop helper (not served): the part of the image inside rect. */
public class BitmapCropper {

    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
