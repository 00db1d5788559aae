package com.melromex.kid.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 图片处理工具类
 */
public class ImageProcessor {
    /**
     * 将ImageView中的图片设置为黑白并锐化
     *
     * @param imageView 要处理的ImageView
     */
    public static void applyBlackWhiteSharpen(ImageView imageView) {
        // 获取ImageView中的Bitmap
        imageView.buildDrawingCache();
        // This reads the view's rendered content, so the bitmap has the view's size and not the
        // drawable's size.
        Bitmap originalBitmap = imageView.getDrawingCache();

        if (originalBitmap != null) {
            // 设置为黑白
            Bitmap bwBitmap = toBlackWhite(originalBitmap);
            // 锐化
            Bitmap sharpenedBitmap = sharpen(bwBitmap);

            // 设置处理后的图片到ImageView
            imageView.setImageBitmap(sharpenedBitmap);

            // 清理资源
            if (originalBitmap != sharpenedBitmap) {
                imageView.destroyDrawingCache();
            }
            if (bwBitmap != sharpenedBitmap) {
                bwBitmap.recycle();
            }
        }
    }

    /**
     * 将图片转换为黑白
     *
     * @param bitmap 原始图片
     * @return 黑白图片
     */
    private static Bitmap toBlackWhite(Bitmap bitmap) {
        // ARGB_8888 keeps the source alpha, which the sharpen step later copies through.
        Bitmap bwBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bwBitmap);
        Paint paint = new Paint();

        // 创建颜色矩阵，将饱和度设为0，转换为黑白
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance and leaves alpha unchanged.
        colorMatrix.setSaturation(0);

        // 应用颜色矩阵
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);

        // 绘制图片
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bwBitmap;
    }

    /**
     * 对图片进行锐化处理
     *
     * @param bitmap 原始图片
     * @return 锐化后的图片
     */
    private static Bitmap sharpen(Bitmap bitmap) {
        // 锐化核
        float[] sharpenKernel = {
                0, -1, 0,
                -1, 5, -1,
                0, -1, 0
        };

        // The kernel weights sum to 1 (5 - 4), so flat areas keep their value. For example, a
        // uniform 100 gives 5*100 - 4*100 = 100, and only edges are amplified.
        Bitmap sharpenedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] resultPixels = new int[width * height];

        // 对每个像素应用锐化核
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int centerIndex = y * width + x;
                float r = 0, g = 0, b = 0;

                // 应用锐化核
                for (int ky = -1; ky <= 1; ky++) {
                    for (int kx = -1; kx <= 1; kx++) {
                        int pixelIndex = (y + ky) * width + (x + kx);
                        float kernelValue = sharpenKernel[(ky + 1) * 3 + (kx + 1)];

                        r += ((pixels[pixelIndex] >> 16) & 0xFF) * kernelValue;
                        g += ((pixels[pixelIndex] >> 8) & 0xFF) * kernelValue;
                        b += (pixels[pixelIndex] & 0xFF) * kernelValue;
                    }
                }

                // 限制颜色值范围在0-255之间
                int red = clamp((int) r);
                int green = clamp((int) g);
                int blue = clamp((int) b);

                // 组合回像素值（保持Alpha通道）
                resultPixels[centerIndex] = (pixels[centerIndex] & 0xFF000000) | (red << 16) | (green << 8) | blue;
            }
        }

        sharpenedBitmap.setPixels(resultPixels, 0, width, 0, 0, width, height);
        return sharpenedBitmap;
    }

    /**
     * 限制颜色值范围在0-255之间
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
