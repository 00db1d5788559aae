/*
 * FileProvider subclass whose authority is the app's package name plus ".fileProvider", which the
 * manifest provider entry must match.
 */
package com.ai.face.base.utils;

import android.content.Context;

import androidx.core.content.FileProvider;

public class FaceFileProviderUtils extends FileProvider {

    /**
     * @param context Context
     * @return String
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileProvider";
    }

}
