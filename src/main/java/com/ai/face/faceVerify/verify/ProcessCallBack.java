/*
 * Receives the processor's tip codes and results; subclasses must implement onProcessTips and may
 * override the other empty hooks.
 */
package com.ai.face.faceVerify.verify;

import android.graphics.Bitmap;

/*
处理回调
 */
public abstract class ProcessCallBack {
   public abstract void onProcessTips(int tips);
   public void onTimeCountDown(float countDown){

   }
    public void onVerifyMatched(boolean matched, float minDistance, float threshold, Bitmap alignedFaceBitmap){

    }
    public void onFailed(int code,String message){
    }
    public void onMotionAliveCheckPass(boolean matched,  Bitmap alignedFaceBitmap){

    }
}
