package com.melromex.kid.utils;

import android.widget.TextView;

/**
 * The 3-2-1 countdown before a run: each second the next number shows (repeat), then end.
 */
public class CountTimerUtil {
    private static final int COUNT = 3;

    public static void start(TextView view, AnimationState state) {
        state.start();
        for (int i = 0; i <= COUNT; i++) {
            int left = COUNT - i;
            view.postDelayed(() -> {
                if (left > 0) {
                    view.setText(String.valueOf(left));
                    state.repeat();
                } else {
                    state.end();
                }
            }, i * 1000L);
        }
    }

    public interface AnimationState {
        void start();

        void repeat();

        void end();
    }
}
