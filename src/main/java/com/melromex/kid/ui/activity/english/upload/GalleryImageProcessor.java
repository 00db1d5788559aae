/*
 * Turns one source image into a new JPEG in a temp directory. It reads the image bounds, decodes
 * with a power-of-two sample size, applies the EXIF rotation, and rescales so the long edge falls
 * between 2560 and 3840 pixels. It then writes the JPEG at quality 85, rejects output over 20 MB
 * and stamps 200 DPI into the new file's EXIF. The source file is only read. Each intermediate
 * bitmap is recycled as soon as a new one replaces it, and the outer finally recycles whatever
 * bitmap is left.
 */
package com.melromex.kid.ui.activity.english.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 单张图片处理 — 客户端压缩 + 标记 200 DPI。
 * 约束：非破坏性（新建 JPEG）、长边缩放到 2560~3840 之间、≤20MB。
 */
public final class GalleryImageProcessor {

    private static final int MIN_LONG_EDGE = 2560;   // 长边 < 2560 时放大到 2560
    private static final int MAX_LONG_EDGE = 3840;   // 长边 > 3840 时缩小到 3840
    private static final int JPEG_QUALITY = 85;
    /**
     * Written by writeDpi as the rational 200/1 on both axes, with resolution unit 2, which EXIF
     * defines as inches.
     */
    private static final int DPI = 200;
    /**
     * 20 MiB, checked against the length of the written JPEG, not the source file.
     */
    private static final long MAX_FILE_BYTES = 20L * 1024 * 1024;

    private GalleryImageProcessor() {
    }

    /**
     * 负责单张图片的清洗与“上传打包”阶段的重度压缩。
     *
     * @param source   源文件
     * @param tempDir  临时目录
     * @param baseName 基础文件名
     */
    public static File process(File source, File tempDir, String baseName) throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("源文件不存在");
        }
        // mkdirs runs only when the directory is missing, and a failure aborts before any
        // decoding.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            throw new IOException("无法创建临时目录");
        }

        // 仅读取图块宽高，不分配内存
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), boundsOptions);
        // When the decoder cannot read the file, the width and height are not filled with positive
        // values, so a non-image stops here without allocating pixels.
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            throw new IOException("图片解码失败");
        }

        // 计算安全降采样倍率，防 OOM
        int maxDim = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        int sampleSize = 1;
        // Doubles only while the halved long edge still reaches 3840, so decoding never drops
        // below the upper bound. Example: a 12000 px long edge gives 6000 ≥ 3840, so the size
        // becomes 2; 12000/4 = 3000 < 3840 stops the loop, and about 6000 px is decoded. A 5000 px
        // edge keeps 1.
        while (maxDim / (sampleSize * 2) >= MAX_LONG_EDGE) {
            sampleSize *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap raw = BitmapFactory.decodeFile(source.getAbsolutePath(), decodeOptions);
        if (raw == null) {
            throw new IOException("图片解码失败");
        }

        Bitmap finalBitmap = raw;
        try {
            // Rotation runs before measuring, so w and h below are the upright dimensions that the
            // scaled output keeps.
            int rotation = readRotation(source);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(finalBitmap, 0, 0,
                        finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                // createBitmap may return the same instance, and recycling it then would destroy
                // the result.
                if (rotated != finalBitmap) {
                    finalBitmap.recycle();
                }
                finalBitmap = rotated;
            }
            int w = finalBitmap.getWidth();
            int h = finalBitmap.getHeight();
            int curMax = Math.max(w, h);
            
            // 将长边限定在 2560~3840 之间：过大缩小，过小放大
            int targetMax = curMax > MAX_LONG_EDGE ? MAX_LONG_EDGE
                    : (curMax >= MIN_LONG_EDGE ? curMax : MIN_LONG_EDGE);

            if (targetMax != curMax) {
                float scale = (float) targetMax / curMax;
                // Example: 6000x4000 gives scale 0.64 and 3840x2560. Math.max(1, …) keeps a very
                // thin image from rounding a side to 0, which createScaledBitmap rejects.
                int newW = Math.max(1, Math.round(w * scale));
                int newH = Math.max(1, Math.round(h * scale));
                Bitmap scaled = Bitmap.createScaledBitmap(finalBitmap, newW, newH, true);
                if (scaled != finalBitmap) {
                    finalBitmap.recycle();
                }
                finalBitmap = scaled;
            }

            // Any existing file with the same baseName in tempDir is overwritten.
            File out = new File(tempDir, baseName + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(out);
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)) {
                    throw new IOException("图片压缩失败");
                }
                fos.flush();
            } finally {
                if (fos != null) {
                    try {
                        // Close errors are swallowed, and the existence and length checks below
                        // catch a missing or empty result.
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (!out.exists() || out.length() == 0) {
                throw new IOException("图片保存失败");
            }
            // The oversized file is deleted, so the caller never gets a path to it.
            if (out.length() > MAX_FILE_BYTES) {
                out.delete();
                throw new IOException("图片超过 20MB");
            }
            // Runs only after the size check and rewrites the saved file in place. A failure in it
            // is only logged, so the returned JPEG may lack the DPI tags.
            writeDpi(out);
            return out;
        } finally {
            // Covers success and every exception path. The bitmap is no longer needed once the
            // file holds the encoded data.
            if (!finalBitmap.isRecycled()) {
                finalBitmap.recycle();
            }
        }
    }

    /**
     * Maps only the three plain rotation orientations to degrees. Mirrored orientations, a missing
     * tag and any read error give 0, so such images stay as decoded.
     */
    private static int readRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static void writeDpi(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, DPI + "/1");
            exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, DPI + "/1");
            exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, "2");
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
