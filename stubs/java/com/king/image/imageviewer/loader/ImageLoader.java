package com.king.image.imageviewer.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for ImageViewer's ImageLoader (com.king.image:imageviewer, not served): puts one
 * image (path, Uri or URL) into a view.
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, Object image);
}
