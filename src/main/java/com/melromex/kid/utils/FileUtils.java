package com.melromex.kid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.melromex.kid.constant.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件、图片、MD5
 */
public class FileUtils {

    private final String dirPath;

    public FileUtils(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * 目录下的文件（目录不存在时先建目录，文件本身不创建）
     */
    public File createFile(String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * 32位大写MD5
     */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 16位MD5（32位的中间16位，小写）
     */
    public static String get16MD5(String text) {
        return stringToMD5(text).substring(8, 24).toLowerCase();
    }

    public static String boitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String fileToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 存成jpg，返回路径；失败返回null
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new FileUtils(Config.getFileSPath() + "/tempimage")
                .createFile(stringToMD5("" + System.currentTimeMillis()).toLowerCase() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * content://等uri复制到缓存目录的文件；file://直接返回
     */
    public static File uriToFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new FileUtils(context.getCacheDir().getPath() + "/uri")
                .createFile(stringToMD5(uri.toString()).toLowerCase());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file;
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 自律积分等级，每100分一级
     */
    public static String getSelfLv(Double points) {
        return "LV" + (points.intValue() / 100 + 1);
    }

    /**
     * 距离下一级还差的积分
     */
    public static String getSelfLvTip(Double points) {
        return "（距下一级还差" + (100 - points.intValue() % 100) + "分）";
    }
}
