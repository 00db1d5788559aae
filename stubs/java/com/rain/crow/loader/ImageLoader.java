package com.rain.crow.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the com.rain.crow photo picker's ImageLoader (not served): draws one picture of
 * the picker's grid.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView, boolean isShowThumb);
}
