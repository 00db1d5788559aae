/*
 * Renders text as a QR code bitmap with ZXing and can overlay a centred logo. createQRCodeBitmap
 * collects optional encoder hints, asks QRCodeWriter for a bit matrix and paints each module in
 * one of two colours into an ARGB_8888 bitmap. When a logo is supplied, it then passes the result
 * to addLogo. Empty content, negative sizes and a WriterException from encoding are reported by
 * returning null.
 */
package com.melromex.kid.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码
     *
     * @param content          二维码的内容
     * @param width            二维码的宽
     * @param height           二维码的高
     * @param characterSet     字符集,为空时不设置
     * @param errorCorrection  二维码的容错程度:L低,M,Q,H高,为空时不设置
     * @param margin           边距
     * @param onColor          深色
     * @param offColor         浅色
     * @param logo             中间的logo图
     * @param logoPercent      中间的logo图所占比例
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String characterSet, String errorCorrection,
                                            String margin, int onColor, int offColor,
                                            Bitmap logo, float logoPercent){
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                // All hints are passed as strings. ZXing accepts string forms such as "UTF-8" for
                // the character set, "L", "M", "Q" or "H" for error correction, and a numeric
                // string such as "1" for the margin.
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];

            // The matrix is copied row by row into a row-major array at index y * width + x; with
            // width 300, module (5, 2) lands at index 605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        //判断该点是否需要染色
                        pixels[y * width + x] = onColor;
                    } else {
                        pixels[y * width + x] = offColor;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride width match the row-major layout used to fill pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            /** 5.为二维码添加logo图标 */
            if (logo != null) {
                // addLogo returns a new bitmap, so the plain QR bitmap is replaced rather than
                // drawn on.
                bitmap = addLogo(bitmap, logo, logoPercent);
            }

            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught; it is printed, and null is returned below.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap, float logoPercent) {
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        //传值不合法时使用0.2F
        if (logoPercent < 0 || logoPercent > 1) {
            // With the 0.2 fallback, the logo covers a fifth of the code's width and height.
            logoPercent = 0.2F;
        }
        /** 1.获取原图片和Logo图片各自的宽、高值 */
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        /** 2.计算画布缩放的宽高比 */
        float scaleWidth = srcWidth * logoPercent / logoWidth;
        float scaleHeight = srcHeight * logoPercent / logoHeight;

        /** 3.使用Canvas绘制,sx、sy为画布缩放的宽高比 */
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The QR code is drawn first, before the canvas is scaled, so only the logo draw is
        // affected by the scale.
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // Scaling about the canvas centre keeps the logo centred. In the example above, the logo
        // is placed at 150..250 before scaling and ends at 160..240, an 80-pixel square, which is
        // 20% of 400.
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logoBitmap, srcWidth / 2 - logoWidth / 2,
                srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }
}
