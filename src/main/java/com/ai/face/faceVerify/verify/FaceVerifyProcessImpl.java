/*
 * Scores each aligned face frame from FaceLivenessProcessor against the builder's base image and
 * keeps the best score of the round. It reports one match or no-match per round through the
 * inherited callback. stableStartTime, paused, livenessPassed and maxLiveScore are inherited
 * state.
 */
package com.ai.face.faceVerify.verify;

import android.graphics.Bitmap;

public final class FaceVerifyProcessImpl extends FaceLivenessProcessor {


    /**
     * Best score across the frames of the current round. It is reset when a new compare-time
     * window starts.
     */
    public float maxScore = 0.0f;

    public FaceVerifyProcessImpl(FaceProcessBuilder builder) {
        super(builder);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onAlignedFace(Bitmap alignBitmap) {

        if (this.builder.getBaseBitmap() == null) {
            this.callback.onFailed(-6, "No base Face image found");
            return;
        }

        // A zero start time marks a new compare window, so the window clock starts here and the
        // previous round's best score is cleared.
        if (stableStartTime == 0) {
            stableStartTime = System.currentTimeMillis();
            this.maxScore = 0.0f;
        }
        float score = faceMatcher.compare(this.builder.getBaseBitmap(), alignBitmap);

        if (score > this.maxScore) {
            this.maxScore = score;
        }

        if (this.callback != null) {
            if (maxScore > timeoutSeconds) {//得分超过阈值并且活体通过，返回比对得分
                if (!paused && livenessPassed) {
                    paused = true;
                    this.callback.onVerifyMatched(true, maxScore, maxLiveScore, lastAlignedBitmap);
                }
            } else if (System.currentTimeMillis() - stableStartTime > this.builder.getCompareDurationTime()) {
                if (!paused) {
                    paused = true;
                    this.callback.onVerifyMatched(false, score, maxLiveScore, lastAlignedBitmap);

                }
            } else if (System.currentTimeMillis() - stableStartTime > 2 * 1000 && this.builder.getCompareDurationTime() > (48888 / 10)) {
                //比对时间较长时，超过2秒后给出提示
                this.callback.onProcessTips(-4);
            }
        }
    }
}
