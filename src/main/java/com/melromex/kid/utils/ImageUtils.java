package com.melromex.kid.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {
    /**
     * Resolves the Uri to a file path through the MediaStore DATA column, then decodes the file
     * downsampled. A null or empty cursor, or a missing path, gives null.
     */
    public static Bitmap bitmapFactory(Context context, Uri uri) {
        // path -> data for system pic
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String absoluteFilePath = cursor.moveToFirst() && columnIndex != -1
                ? cursor.getString(columnIndex) : null;
        cursor.close();
        if (absoluteFilePath == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 先只读取图片尺寸，此时把options.inJustDecodeBounds 设为true
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absoluteFilePath, options);

        // 然后将options.inJustDecodeBounds再设为false
        options.inJustDecodeBounds = false;
        // The target is one fifth of each original dimension.
        options.inSampleSize = caculateSampleSize(options, options.outWidth / 5,
                options.outHeight / 5);
        return BitmapFactory.decodeFile(absoluteFilePath, options);
    }

    private static int caculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int inSampleSize = 1; // 1表示不缩放，如果该值等于 2，那么图片宽高为原始的 1/2
        if (originalWidth > width || originalHeight > height) {
            int halfWidth = originalWidth / 2;
            int halfHeight = originalHeight / 2;
            // Doubles until half the size fits the target. For example, 4000x3000 with a target of
            // 800x600 ends at 4, giving 1000x750.
            while (halfWidth / inSampleSize > width || halfHeight / inSampleSize > height) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
