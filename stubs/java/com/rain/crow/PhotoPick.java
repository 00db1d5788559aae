package com.rain.crow;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rain.crow.bean.MediaData;
import com.rain.crow.impl.PhotoSelectCallback;
import com.rain.crow.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.rain.crow photo picker (not served): hands the choice to the system's
 * content picker and gives the callback up to maxCount of the pictures picked. The system picker
 * draws its own grid, so the image loader is only kept.
 */
public class PhotoPick {
    /** Values of the library's options, under the obfuscated names its callers use. */
    public static final int c = 0;
    public static final int d = 1;

    public static class Builder {
        private final ComponentActivity activity;
        private ImageLoader imageLoader;
        private int maxCount = 1;
        private PhotoSelectCallback callback;

        public Builder(ComponentActivity activity) {
            this.activity = activity;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder callback(PhotoSelectCallback callback) {
            this.callback = callback;
            return this;
        }

        /*
         * The library's other options, under the obfuscated names its callers use: l, g and f take
         * a value, j, d, c, k and m a switch. The system picker has none of them, so they are only
         * taken.
         */
        public Builder l(int value) {
            return this;
        }

        public Builder g(int value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder j(boolean on) {
            return this;
        }

        public Builder d(boolean on) {
            return this;
        }

        public Builder c(boolean on) {
            return this;
        }

        public Builder k(boolean on) {
            return this;
        }

        public Builder m(boolean on) {
            return this;
        }

        public void start() {
            List<ActivityResultLauncher<String>> holder = new ArrayList<>();
            holder.add(activity.getActivityResultRegistry().register("com.rain.crow.PhotoPick",
                    new ActivityResultContracts.GetMultipleContents(), uris -> {
                        holder.get(0).unregister();
                        ArrayList<MediaData> list = new ArrayList<>();
                        for (Uri uri : uris) {
                            if (list.size() < maxCount) {
                                list.add(new MediaData(uri.toString()));
                            }
                        }
                        if (callback != null && !list.isEmpty()) {
                            callback.selectResult(list);
                        }
                    }));
            holder.get(0).launch("image/*");
        }
    }
}
