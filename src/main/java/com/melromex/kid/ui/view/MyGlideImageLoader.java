/*
 * Loads a url into an ImageView using Glide, optionally with a thumbnail request shown while the
 * full image loads. It centre-crops when isShowThuml is true, cross-fades on completion and falls
 * back to the launcher icon on failure. The interface method delegates with no thumbnail url and
 * needThumbnail false.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melromex.kid.R;

import com.rain.crow.loader.ImageLoader;

public class MyGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, boolean isShowThuml) {
        displayImage(context, path, null, imageView, isShowThuml, false);
    }

    public void displayImage(Context context, String url, String thumbUrl, ImageView imageView, boolean isShowThuml, boolean needThumbnail) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        RequestBuilder<Drawable> builder;
        // Example: needThumbnail false with any thumbUrl, or true with thumbUrl empty, both give a
        // single request for url with no thumbnail.
        if (!needThumbnail || TextUtils.isEmpty(thumbUrl)) {
            builder = Glide.with(context).load(url);
        } else {
            // Cropping is applied here so the shared options already carry it when the thumbnail
            // request applies them.
            if (isShowThuml) {
                options.centerCrop();
            }
            builder = Glide.with(context)
                    .load(url)
                    .thumbnail(Glide.with(context).load(thumbUrl).apply(options));
        }
        if (isShowThuml) {
            options.centerCrop();
        }
        // If the url cannot be loaded, the launcher icon from resources is shown instead.
        options.error(context.getResources().getDrawable(R.mipmap.ic_launcher));
        builder.apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己添加
    }

}
