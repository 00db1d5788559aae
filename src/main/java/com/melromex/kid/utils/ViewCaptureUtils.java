/*
 * Captures a View into a bitmap, scales it and writes it compressed to a file in the app's
 * webImage folder. captureScaleCompressAndSave chains captureViewEfficiently, scaleBitmap,
 * generateRandomFileName and compressAndSaveBitmap, recycling each intermediate bitmap once the
 * next one exists. Each step is public and can also be used alone, and captureScrollView draws a
 * scroll view's whole content rather than only the part on screen.
 */
package com.melromex.kid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.melromex.kid.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图
 * 保存压缩后的图片
 */
public class ViewCaptureUtils {

    private static final String TAG = "ViewCaptureUtils";
    private static final int DEFAULT_QUALITY = 80;

    /**
     * 核心功能：截图并保存压缩后的图片从一个View
     * @param view 要截图的View
     * @param scale 缩放比例
     * @param format 图片格式
     * @param quality 图片质量 (0-100)，仅对JPEG和WEBP有效
     * @return 保存的文件路径，失败返回null
     */
    public static String captureScaleCompressAndSave(View view, float scale,
                                                     Bitmap.CompressFormat format,
                                                     int quality) {
        // 1. 捕获View的Bitmap
        Bitmap originalBitmap = captureViewEfficiently(view);
        if (originalBitmap == null) {
            return null;
        }

        // 2. 缩放Bitmap
        Bitmap scaledBitmap = scaleBitmap(originalBitmap, scale);
        // createScaledBitmap can return the same instance when the size is unchanged, e.g. at
        // scale 1, so the original is recycled only when a new bitmap was made.
        if (scaledBitmap != originalBitmap) {
            originalBitmap.recycle(); // 及时回收原始bitmap
        }

        //生成随机文件名，用于临时保存截图
        String fileExtension = format == Bitmap.CompressFormat.JPEG ? "jpg"
                : format == Bitmap.CompressFormat.PNG ? "png" : "webp";
        String filePath = generateRandomFileName(view.getContext(), fileExtension);

        // 3. 压缩并保存Bitmap
        boolean success = compressAndSaveBitmap(scaledBitmap, filePath, format, quality);
        // Recycled whether or not saving succeeded, so callers only ever get back the path.
        scaledBitmap.recycle(); // 回收缩放后的bitmap

        return success ? filePath : null;
    }

    /**
     * Uses the first child's height rather than the scroll view's, so content scrolled off screen
     * is included. For example, a view 1080 wide with 3000 pixels of content yields a 1080x3000
     * bitmap. The child must be laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        if (scrollView == null) {
            return null;
        }

        // 获取滚动视图的内容高度
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return null;
        }

        int height = child.getHeight();
        int width = scrollView.getWidth();

        // 创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建Canvas并绘制
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }


    /**
     * 核心功能：截图
     * @param view 要截图的View
     * @return 截图Bitmap
     */
    public static Bitmap captureViewEfficiently(View view) {
        if (view == null) {
            return null;
        }

        // 使用传统的DrawingCache
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache();
        // The cache is released just below, so a copy is taken first; a null cache yields null.
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        return bitmap;
    }

    /**
     * 核心功能：压缩Bitmap并保存到文件
     * @param bitmap 要保存的Bitmap
     * @param filePath 保存路径
     * @param format 压缩格式
     * @param quality 图片质量 (0-100)，仅对JPEG和WEBP有效
     * @return 保存是否成功
     */
    public static boolean compressAndSaveBitmap(Bitmap bitmap, String filePath,
                                                Bitmap.CompressFormat format,
                                                int quality) {
        // Null inputs return false without touching the file system.
        if (bitmap == null || filePath == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean result = false;

        try {
            // 确保目录存在
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            fos = new FileOutputStream(file);

            // 压缩并保存
            result = bitmap.compress(format, quality, fos);

        } catch (IOException e) {
            android.util.Log.e(TAG, "Error saving bitmap: " + e.getMessage());
            result = false;
        } finally {
            // The stream is closed on every path; an error on close is printed but does not change
            // the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 生成随机文件名，扩展名固定为.jpg
     */
    public static String generateRandomFileName(Context context, String extension) {

        // The name is the lower-case MD5 of the current millisecond time, so two calls within the
        // same millisecond get the same path.
        return Config.getFileSPath() + File.separator
                + "webImage/" + FileUtils.stringToMD5(""+System.currentTimeMillis()).toLowerCase() + ".jpg";
    }

    /**
     * 额外功能1：缩放Bitmap
     * @param originalBitmap 原始Bitmap
     * @param scale 缩放比例
     * @return 缩放后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, float scale) {
        if (originalBitmap == null) {
            return null;
        }

        // Dimensions are truncated toward zero; a 1080x1920 bitmap at scale 0.5 becomes 540x960,
        // and at 0.3 becomes 324x576. A scale that gives a zero dimension makes createScaledBitmap
        // throw.
        int newWidth = (int) (originalBitmap.getWidth() * scale);
        int newHeight = (int) (originalBitmap.getHeight() * scale);

        return scaleBitmap(originalBitmap, newWidth, newHeight);
    }

    /**
     * 额外功能2：缩放Bitmap到指定尺寸
     * @param originalBitmap 原始Bitmap
     * @param width 目标宽度
     * @param height 目标高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int width, int height) {
        if (originalBitmap == null) {
            return null;
        }

        // Passing true applies bilinear filtering, which gives smoother edges when resizing.
        return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
    }
}
