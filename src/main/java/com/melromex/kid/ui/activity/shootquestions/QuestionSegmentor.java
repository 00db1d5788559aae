package com.melromex.kid.ui.activity.shootquestions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the question boxes on a photo for QuestionSelectActivity. Boxes and rects are normalised
 * to the bitmap ([0,1] on both axes). The boxes come from QuestionDetectionModel; while the model
 * is not available the list is empty and the screen falls back to the aim frame.
 */
final class QuestionSegmentor {
    /** Longest side of the working bitmap. */
    private static final int MAX_SIDE = 2048;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService CROP_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Callback {
        /** Runs on the main thread. */
        void onSegmented(Bitmap bitmap, List<RectF> boxes);
    }

    private QuestionSegmentor() {
    }

    static ExecutorService executor() {
        return EXECUTOR;
    }

    static ExecutorService cropExecutor() {
        return CROP_EXECUTOR;
    }

    /** The photo scaled down to at most MAX_SIDE and turned as its EXIF says; null if unreadable. */
    static Bitmap loadWorkingBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception ignored) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Bitmap rotated = rotateBitmap(bitmap, degrees);
        bitmap.recycle();
        return rotated;
    }

    /**
     * Degrees to turn the bitmap clockwise so its text stands upright. The EXIF turn is already
     * applied by loadWorkingBitmap and nothing here reads the content's direction, so this is 0.
     */
    static int detectUprightRotationDegrees(Bitmap bitmap) {
        return 0;
    }

    static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The rect as it lies after the bitmap is turned clockwise by degrees (a multiple of 90). */
    static RectF rotateNormalizedRectCw(RectF r, int degrees) {
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return new RectF(1f - r.bottom, r.left, 1f - r.top, r.right);
            case 180:
                return new RectF(1f - r.right, 1f - r.bottom, 1f - r.left, 1f - r.top);
            case 270:
                return new RectF(r.top, 1f - r.right, r.bottom, 1f - r.left);
            default:
                return new RectF(r);
        }
    }

    /** Detects the question boxes on this thread and hands them to the callback on the main thread. */
    static void segment(Bitmap bitmap, Callback callback) {
        List<RectF> found = QuestionDetectionModel.getInstance().detect(bitmap);
        List<RectF> boxes = found == null ? new ArrayList<>() : found;
        MAIN.post(() -> callback.onSegmented(bitmap, boxes));
    }

    /** Of the boxes whose centre lies in the frame, the one sharing the most area with it; else null. */
    static RectF pickBoxInFrame(List<RectF> boxes, RectF frame) {
        RectF best = null;
        float bestArea = 0f;
        for (RectF box : boxes) {
            if (!frame.contains(box.centerX(), box.centerY())) {
                continue;
            }
            RectF shared = new RectF(box);
            float area = shared.intersect(frame) ? shared.width() * shared.height() : 0f;
            if (best == null || area > bestArea) {
                best = box;
                bestArea = area;
            }
        }
        return best;
    }
}
