package com.melromex.kid.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.List;

/**
 * 图片拼接工具类（横向/竖向拼接多张图片）
 */
public class ImageMergeUtils {
    private static final String TAG = "ImageMergeUtils";
    // 默认图片格式
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

    /**
     * 拼接方向枚举
     */
    public enum MergeDirection {
        HORIZONTAL, // 横向拼接（左到右）
        VERTICAL    // 竖向拼接（上到下）
    }

    /**
     * 核心拼接方法
     *
     * @param bitmapList 待拼接的Bitmap列表（不能为空）
     * @param direction  拼接方向（横向/竖向，null时为横向）
     * @param spacing    图片间距（像素）
     * @param bgColor    拼接后背景色
     * @param isSameSize 是否要求所有图片尺寸一致（true：自动调整为最小尺寸；false：按原尺寸拼接）
     * @return 拼接后的Bitmap（null表示拼接失败）
     */
    public static Bitmap mergeImages(List<Bitmap> bitmapList, MergeDirection direction,
                                     int spacing, int bgColor, boolean isSameSize) {
        // 1. 校验输入参数
        if (bitmapList == null || bitmapList.isEmpty()) {
            Log.e(TAG, "bitmapList is empty");
            return null;
        }
        if (direction == null) {
            direction = MergeDirection.HORIZONTAL;
        }

        // 2. 计算目标尺寸
        int targetWidth = 0;
        int targetHeight = 0;
        int itemWidth = 0;
        int itemHeight = 0;

        // 统一尺寸时找最小尺寸
        if (isSameSize) {
            // Starting from Integer.MAX_VALUE lets the first non-null bitmap set the minimum.
            // Every drawn tile then gets the smallest width and smallest height found, even if
            // these come from different images.
            itemWidth = Integer.MAX_VALUE;
            itemHeight = Integer.MAX_VALUE;
            for (Bitmap bitmap : bitmapList) {
                if (bitmap == null) continue;
                itemWidth = Math.min(itemWidth, bitmap.getWidth());
                itemHeight = Math.min(itemHeight, bitmap.getHeight());
            }
        }

        // 3. 计算总尺寸
        int imageCount = bitmapList.size();
        for (int i = 0; i < imageCount; i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                Log.w(TAG, "skip null/recycled bitmap at index: " + i);
                continue;
            }
            int w = isSameSize ? itemWidth : bitmap.getWidth();
            int h = isSameSize ? itemHeight : bitmap.getHeight();

            if (direction == MergeDirection.HORIZONTAL) {
                targetWidth += w;
                targetHeight = Math.max(targetHeight, h);
            } else {
                targetHeight += h;
                targetWidth = Math.max(targetWidth, w);
            }
        }

        // 补充间距
        if (direction == MergeDirection.HORIZONTAL) {
            // Gaps are counted from the list size, skipped entries included. For example, 3 slots
            // with spacing 10 add 20 px.
            targetWidth += (imageCount - 1) * spacing;
        } else {
            targetHeight += (imageCount - 1) * spacing;
        }

        // This is reached when every entry was skipped or spacing is negative. Returning null here
        // keeps a zero or negative size away from createBitmap, which rejects it.
        if (targetWidth <= 0 || targetHeight <= 0) {
            Log.e(TAG, "invalid total size: " + targetWidth + "x" + targetHeight);
            return null;
        }

        // 4. 创建目标 Bitmap
        Bitmap mergedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, DEFAULT_CONFIG);
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawColor(bgColor);

        // 配置 Paint（抗锯齿+滤波）
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // 5. 绘制每张图片
        int currentX = 0;
        int currentY = 0;

        for (Bitmap bitmap : bitmapList) {
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }

            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            int dstWidth = isSameSize ? itemWidth : srcWidth;
            int dstHeight = isSameSize ? itemHeight : srcHeight;

            // 垂直于拼接方向居中
            int topPadding = 0;
            int leftPadding = 0;
            if (direction == MergeDirection.HORIZONTAL) {
                // Centers the tile across the strip. For example, targetHeight 100 and dstHeight
                // 60 leave 20 px above.
                topPadding = (targetHeight - dstHeight) / 2;
                leftPadding = currentX;
            } else {
                topPadding = currentY;
                leftPadding = (targetWidth - dstWidth) / 2;
            }

            // 不使用 srcRect，仅指定目标区域
            Rect dstRect = new Rect(
                    leftPadding,
                    topPadding,
                    leftPadding + dstWidth,
                    topPadding + dstHeight
            );
            // A null source rect draws the whole bitmap scaled into dstRect. With isSameSize,
            // larger images are scaled down, not cropped, and their aspect ratio can change.
            canvas.drawBitmap(bitmap, null, dstRect, paint);

            if (direction == MergeDirection.HORIZONTAL) {
                // Spacing is added only after drawn bitmaps, so skipped entries take no room
                // between tiles.
                currentX += dstWidth + spacing;
            } else {
                currentY += dstHeight + spacing;
            }
        }

        return mergedBitmap;
    }

    /**
     * 快捷方法：横向拼接（默认白色背景、间距10px、统一尺寸）
     */
    public static Bitmap mergeHorizontal(List<Bitmap> bitmapList) {
        // Equivalent to mergeImages with HORIZONTAL, a 10 px gap, white background and uniform
        // tile size.
        return mergeImages(bitmapList, MergeDirection.HORIZONTAL, 10, Color.WHITE, true);
    }

    /**
     * 快捷方法：竖向拼接（默认白色背景、间距10px、统一尺寸）
     */
    public static Bitmap mergeVertical(List<Bitmap> bitmapList) {
        return mergeImages(bitmapList, MergeDirection.VERTICAL, 10, Color.WHITE, true);
    }
}
