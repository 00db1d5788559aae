package com.melromex.kid.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UriUtils {

    /**
     * uri的图片复制出来后缩小读取；失败返回null
     */
    public static Bitmap ImageSizeCompress(Context context, Uri uri) {
        File file = FileUtils.uriToFile(context, uri);
        return file == null ? null : BitmapUtil.getSmallBitmap(file.getPath());
    }

    /**
     * 相册返回的图片路径：媒体库的DATA列，没有时复制到缓存后的路径
     */
    public static String getImagePath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        File file = FileUtils.uriToFile(context, uri);
        return file == null ? null : file.getPath();
    }

    /**
     * url里"?"后面的参数，key=value
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                params.put(pair, "");
            }
        }
        return params;
    }

    /**
     * Whether link is a page of the site that startUrl belongs to: its host is startUrl's parent
     * domain or lies under it. "a.b.example" gives parent "b.example"; a host with one dot is its
     * own parent, and "xb.example" does not match. The link is read strictly; the start URL
     * leniently, as callers build it with unencoded query values.
     */
    public static boolean isSameSite(String link, String startUrl) {
        if (link == null || link.isEmpty() || startUrl == null) {
            return false;
        }
        try {
            String host = new URI(link).getHost();
            String base = Uri.parse(startUrl).getHost();
            if (host == null || base == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            base = base.toLowerCase(Locale.ROOT);
            String parent = base;
            int dot = base.indexOf('.');
            if (dot > 0 && base.indexOf('.', dot + 1) > 0) {
                parent = base.substring(dot + 1);
            }
            return host.equals(parent) || host.endsWith("." + parent);
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
