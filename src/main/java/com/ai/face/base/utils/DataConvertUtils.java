/*
 * Converts between camera image formats and bitmaps. Camera frames from an ImageProxy go through
 * planesToNv21Buffer, which chooses a fast copy or a per-plane copy using isSemiPlanarLayout and
 * copyPlaneToNv21. NV21Data2Bitmap then encodes the NV21 bytes to JPEG, optionally through the
 * centerCropRect square, decodes them and turns the result with rotateAndFlip. In the other
 * direction, bitmapToNv21 and argbToNv21 build NV21 bytes from a bitmap, and bitmapToRgb drops the
 * fourth byte of each pixel.
 */
package com.ai.face.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import logging.AiLogger;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public class DataConvertUtils {
    public static ByteBuffer planesToNv21Buffer(Image.Plane[] planes, int width, int height) {
        // NV21 is a full Y plane followed by interleaved V and U at a quarter resolution each; for
        // 640 by 480, ySize is 307200 and the array holds 460800 bytes.
        int ySize = width * height;
        int nv21Size = ySize + ySize / 4 + ySize / 4;
        byte[] nv21 = new byte[nv21Size];
        // When the chroma planes share one interleaved block, V's first byte followed by the U
        // buffer already gives the V,U,V,U order; for 640 by 480 this copies 1 plus 153599 chroma
        // bytes.
        if (isSemiPlanarLayout(planes, width, height)) {
            planes[0].getBuffer().get(nv21, 0, ySize);
            ByteBuffer vBuffer = planes[2].getBuffer();
            ByteBuffer uBuffer = planes[1].getBuffer();
            vBuffer.get(nv21, ySize, 1);
            uBuffer.get(nv21, ySize + 1, 2 * ySize / 4 - 1);
        } else {
            // Otherwise each plane is copied sample by sample: Y densely from 0, V into the even
            // slots from ySize, and U into the odd slots from ySize plus 1.
            copyPlaneToNv21(planes[0], width, height, nv21, 0, 1);
            copyPlaneToNv21(planes[1], width, height, nv21, ySize + 1, 2);
            copyPlaneToNv21(planes[2], width, height, nv21, ySize, 2);
        }
        return ByteBuffer.wrap(nv21);
    }

    public static Bitmap rotateAndFlip(Bitmap b, int rotate, boolean hFlip, boolean vFlip) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        matrix.postScale(hFlip ? -1.0F : 1.0F, vFlip ? -1.0F : 1.0F);
        Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        // createBitmap can return the source itself when nothing changes. The source is recycled
        // only when a new bitmap came back, and in that case callers must not use b afterwards.
        if (rotatedBitmap != b) {
            b.recycle();
        }

        return rotatedBitmap;
    }

    @Nullable
    public static Bitmap NV21Data2Bitmap(ByteBuffer byteBuffer, int width, int height, int rotation, int borderSize, boolean mirrorX) {
        // Rewinding first copies the whole buffer up to its limit, whatever earlier reads did.
        byteBuffer.rewind();
        byte[] imageInBuffer = new byte[byteBuffer.limit()];
        byteBuffer.get(imageInBuffer, 0, imageInBuffer.length);

        try {
            YuvImage image = new YuvImage(imageInBuffer, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // A positive borderSize encodes only the centered square from centerCropRect;
            // otherwise the full frame is encoded.
            if (borderSize > 0) {
                image.compressToJpeg(centerCropRect(width, height, borderSize), 100, stream);
            } else {
                image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            }

            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());

            stream.close();

            // mirrorX becomes a horizontal flip applied after the rotation.
            return rotateAndFlip(bmp, rotation, mirrorX, false);
        } catch (Exception e) {
            Log.e("VisionProcessorBase", "Error: " + e.getMessage());
            // Any failure in encoding or decoding yields null.
            return null;
        }
    }

    public static byte[] bitmapToRgb(Bitmap bitmap) {
        // Assumes four bytes per pixel: the first three of each group are kept and the fourth is
        // dropped, so a 2 by 2 bitmap's 16 bytes become 12.
        ByteBuffer rgbaBuf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(rgbaBuf);

        byte[] rgbaArray = rgbaBuf.array();
        byte[] pixels = new byte[((rgbaArray.length / 4) * 3)];

        int count = rgbaArray.length / 4;
        int p0 = 0, p1 = 0, p2 = 0, rgbaIndex = 0;
        for (int i = 0; i < count; i++) {
            p0 = i * 3;
            p1 = p0 + 1;
            p2 = p1 + 1;
            rgbaIndex = i * 4;

            pixels[p0] = rgbaArray[rgbaIndex];
            pixels[p1] = rgbaArray[rgbaIndex + 1];
            pixels[p2] = rgbaArray[rgbaIndex + 2];
        }
        return pixels;
    }

    public static Rect getVerifyFaceRect(ImageProxy imageProxy, int padding) {
        int previewWidth = Objects.requireNonNull(imageProxy.getImage()).getWidth();
        int previewHeight = imageProxy.getImage().getHeight();
        // Orients the size as portrait, so previewWidth ends up as the shorter side.
        if (previewWidth > previewHeight) {
            previewWidth = previewHeight;
            previewHeight = Objects.requireNonNull(imageProxy.getImage()).getWidth();
        }
        int top, right, bottom;
        // For example, a 640 by 480 image with padding 20 becomes 480 wide and 640 high, giving
        // Rect(20, 100, 460, 540), a 440 pixel square centered vertically.
        top = previewHeight / 2 - previewWidth / 2 + padding;
        right = previewWidth - padding;
        bottom = previewHeight / 2 + previewWidth / 2 - padding;
        AiLogger.error("1NN1", previewWidth + "   " + previewHeight + "  " + padding + "  " + top + "  " + right + " " + bottom);
        return new Rect(padding, top, right, bottom);
    }

    public static Bitmap imageProxy2Bitmap(ImageProxy image, int faceRadius, boolean clip) {
        if (image.getImage() == null) {
            return null;
        }
        // faceRadius is passed on as the border size for centerCropRect, and clip as the
        // horizontal mirror flag.
        ByteBuffer buffer = planesToNv21Buffer(image.getImage().getPlanes(), image.getWidth(), image.getHeight());
        return NV21Data2Bitmap(buffer, image.getWidth(), image.getHeight(), image.getImageInfo().getRotationDegrees(),
                faceRadius, clip);
    }

    public static boolean isSemiPlanarLayout(Image.Plane[] planes, int width, int height) {
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        // Shifts V forward by one and trims U's last byte, then compares them. They match when
        // both are views of one V,U-interleaved block with V one byte ahead, and the remaining
        // count must be 2*w*h/4 - 2, e.g. 153598 for 640 by 480. Position and limit are restored
        // afterwards.
        int vBufferPosition = vBuffer.position();
        int uBufferLimit = uBuffer.limit();
        vBuffer.position(vBufferPosition + 1); // shift the V by one to check the pixel is same as uBuffer;
        uBuffer.limit(uBufferLimit - 1); // remove the last byte in UBuffer;
        boolean equal = vBuffer.remaining() == (2 * width * height / 4 - 2) && (vBuffer.compareTo(uBuffer) == 0);
        vBuffer.position(vBufferPosition);
        uBuffer.limit(uBufferLimit);

        return equal;
    }

    public static void copyPlaneToNv21(
            Image.Plane plane, int width, int height, byte[] nv21, int offset, int pixelStride) {
        ByteBuffer buffer = plane.getBuffer();
        // Reads use absolute get, so only the rewind changes the buffer position.
        buffer.rewind();

        int rowStride = plane.getRowStride();
        int bufferLimit = buffer.limit();

        // The row count is the limit divided by rowStride, rounded up so a shorter final row still
        // counts. A 640 by 480 Y plane with rowStride 640 gives 480 rows of 640 samples. A chroma
        // plane with rowStride 320 and limit 76800 gives 240 rows; 480/240 = 2, so each row has
        // 320 samples.
        int numRows = (bufferLimit + rowStride - 1) / rowStride;
        if (numRows == 0) {
            return;
        }

        // number of samples per row of this (possibly subsampled) plane
        int numCols = width / (height / numRows);
        int outputPos = offset;
        int rowStart = 0;

        for (int row = 0; row < numRows; row++) {
            int inputPos = rowStart;
            for (int col = 0; col < numCols; col++) {
                nv21[outputPos] = buffer.get(inputPos);
                outputPos += pixelStride;
                // Input advances by the plane's own pixel stride and output by the given
                // pixelStride, which lets U and V interleave.
                inputPos += plane.getPixelStride();
            }
            rowStart += rowStride;
        }
    }

    public static Rect centerCropRect(int width, int height, int borderSize) {

        // Border values above 18 are replaced by 11.
        if (borderSize > 18) {
            borderSize = 11;
        }

        int left, top, right, bottom;
        int half;

        // The square's half side is half the shorter dimension minus the border; 640 by 480 with
        // border 10 gives half 230 and Rect(90, 10, 550, 470).
        if (width > height) {
            half = height / 2 - borderSize;
            left = width / 2 - half;
            top = borderSize;
        } else {
            half = width / 2 - borderSize;
            left = borderSize;
            top = height / 2 - half;
        }
        right = width / 2 + half;
        bottom = height / 2 + half;
        AiLogger.error("faceAI", width + "   " + height + "  " + left + "  " + top + "  " + right + " " + bottom);
        return new Rect(left, top, right, bottom);
    }

    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        // Returns null when the bitmap is missing or smaller than the requested size; otherwise
        // the top-left width by height region is converted.
        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return argbToNv21(pixels, width, height);
    }

    public static byte[] argbToNv21(int[] argb, int width, int height) {
        int frameSize = width * height;
        byte[] yuv = new byte[frameSize * 3 / 2];

        int index = 0;
        int yIndex = 0;
        int uvIndex = frameSize;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = argb[index];
                int R = (pixel >> 16) & 0xff;
                int G = (pixel >> 8) & 0xff;
                int B = pixel & 0xff;

                // Integer BT.601 conversion to studio range; white (255, 255, 255) gives Y 235.
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is sampled from even rows and even pixel indices, V before U as NV21
                // requires; the length check keeps both writes inside the array.
                if (i % 2 == 0 && index % 2 == 0 && uvIndex < yuv.length - 2) {
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
                index++;
            }
        }
        return yuv;
    }
}
