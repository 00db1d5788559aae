/*
 * Callback contract for base-image capture: onCompleted delivers the accepted photo with its best
 * liveness score, and onProcessTips reports progress codes such as these constants.
 */
package com.ai.face.base.baseImage;

import android.graphics.Bitmap;

public abstract class BaseImageCallBack {

    public static final int NO_FACE = -1;

    public static final int MANY_FACE = -2;
    public static final int SMALL_FACE = -3;

    public static final int AlIGN_FAILED = -6;

    public static final int NOT_REAL_HUMAN = -4;

    public static final int REAL_HUMAN = -5;

    public abstract void onCompleted(Bitmap baseImage, float livenessScore);

    //-1 no face 2 many faces 3 Image too small 4 fake face 5 real face 6 align failed
    public abstract void onProcessTips(int type);

}
