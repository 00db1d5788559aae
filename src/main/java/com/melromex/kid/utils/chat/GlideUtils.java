/*
 * Loads a chat image URL with Glide into a custom target and resizes the ImageView's layout to the
 * size BitmapUtil computes for it. It then loads the fetched drawable into the view. The view's
 * layout params must be RelativeLayout.LayoutParams, because they are cast directly.
 */
package com.melromex.kid.utils.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melromex.kid.R;

public class GlideUtils {

    /**
     * 使用glide加载图片
     *
     * @param mContext
     * @param url
     * @param imageView
     */
    public static void loadChatImage(Context mContext, String url, final ImageView imageView) {
        //图片加载失败显示的占位图
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_img_failed)
                .error(R.mipmap.default_img_failed);
        // Only onResourceReady is overridden, so the view is resized and filled only after a
        // successful load.
        Glide.with(mContext).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Any drawable type (e.g. an animated GIF) is turned into a bitmap for sizing.
                Bitmap bitmap = toBitmap(resource);
                //获取图片实际布局大小
                ImageSize size = BitmapUtil.getImageSize(bitmap);
                //获取ImageView布局参数
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                //实际布局避免无效空白区域，需要将父布局设置为实际图片布局大小
                imageParams.width = size.getWidth();
                imageParams.height = size.getHeight();
                //设置布局
                imageView.setLayoutParams(imageParams);
                //显示图片
                Glide.with(mContext).load(resource).apply(options).into(imageView);
            }
        });
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a bitmap are drawn onto a new ARGB_8888 bitmap. Math.max guards
        // against the -1 intrinsic size of drawables with no natural size, since createBitmap
        // rejects sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the canvas so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
