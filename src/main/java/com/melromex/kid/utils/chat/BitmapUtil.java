/*
 * Works out the on-screen size of a chat image from a bitmap, fitting the longer side within 400
 * and raising the shorter side to at least 150. The bitmap is re-encoded to JPEG and its bounds
 * are read back to get the pixel width and height. Those two numbers drive the two-branch scaling,
 * and the result is returned as an ImageSize, or null when there is no usable bitmap.
 */
package com.melromex.kid.utils.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @desc 获取图片尺寸的具体操作
 */
public class BitmapUtil {
    /**
     * 将bitmap转换成实际展示的大小，缩放至宽度不超过400，高度不超过400，最小不能小于150
     *
     * @param map
     */
    public static ImageSize getImageSize(Bitmap map) {
        if (null != map && !map.isRecycled()) {
            ImageSize size = new ImageSize();
            // 将bitmap压缩为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the re-encode close to the source; only the decoded dimensions are
            // used afterwards.
            map.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    opts);
            // 获取图片的原始宽度与高度
            int picWidth = opts.outWidth;
            int picHeight = opts.outHeight;

            // Compares width with height: 800x300 and 600x500 take the width branch, while a
            // square or taller image takes the height branch.
            if (picWidth > picHeight) {
                if (picWidth >= 400) {
                    size.setWidth(400);
                    // The height keeps the aspect ratio with integer division, so 800x300 becomes
                    // 400x150.
                    size.setHeight((400 * picHeight) / picWidth);
                } else {
                    size.setWidth(picWidth);
                    size.setHeight(picHeight);
                }
                // This tests the original height, not the scaled one: 1000x300 scales to 400x120
                // and is kept, while 1000x100 gets height 150 and a computed width of 1500, capped
                // to 400.
                if (picHeight < 150) {
                    size.setHeight(150);
                    int width = (150 * picWidth)/picHeight;
                    if (width > 400){
                        size.setWidth(400);
                    }else {
                        size.setWidth(width);
                    }
                }
            } else {
                if (picHeight >= 400) {
                    size.setHeight(400);
                    int width = (400 * picWidth)/picHeight;
                    size.setWidth(width);
                } else {
                    size.setHeight(picHeight);
                    size.setWidth(picWidth);
                }
                if (picWidth < 150) {
                    size.setWidth(150);
                    int height = (150 * picHeight)/picWidth;
                    if (height >400){
                        size.setHeight(400);
                    }else {
                        size.setHeight(height);
                    }
                }
            }
            return size;
        }
        // A null or recycled bitmap yields no size.
        return null;
    }
}
