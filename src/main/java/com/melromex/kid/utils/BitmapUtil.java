package com.melromex.kid.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melromex.kid.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩、保存和分享
 */
public class BitmapUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 按480x800缩小采样读图
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int sampleSize(int width, int height) {
        int size = 1;
        while (width / (size * 2) >= MAX_WIDTH && height / (size * 2) >= MAX_HEIGHT) {
            size *= 2;
        }
        return size;
    }

    /**
     * 缩小后按80%质量另存为jpg，返回新路径；读不出图时返回原路径
     */
    public static String compressImage(String path) {
        Bitmap bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File file = new FileUtils(Config.getFileSPath() + "/tempimage")
                .createFile(FileUtils.stringToMD5(path).toLowerCase() + ".jpg");
        return save(bitmap, file, 80) ? file.getPath() : path;
    }

    /**
     * 人脸图存到tempImage目录下的fileName
     */
    public static void saveFaceImage(Bitmap bitmap, String fileName) {
        save(bitmap, new FileUtils(Config.getFileSPath() + File.separator + "tempImage").createFile(fileName), 100);
    }

    private static boolean save(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * 存到系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * 系统分享，type为1分享图片，其他分享文件
     */
    public static void shareFile(Context context, String filePath, int type) {
        File file = new File(filePath);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.melromex.kid.fileProvider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == 1 ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
