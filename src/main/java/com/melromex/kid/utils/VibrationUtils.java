package com.melromex.kid.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationUtils {

    /**
     * Vibrates with the on/off pattern (ms); repeat is the index to repeat from, -1 for once.
     */
    public static void vibrateWithPattern(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        }
    }
}
