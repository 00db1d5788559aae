package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's speech evaluator (MSC SDK, not served): it keeps its parameters and has
 * no evaluation engine, so an evaluation ends at once with an error to the listener.
 */
public class SpeechEvaluator {
    private final Map<String, String> params = new HashMap<>();

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        listener.onError(new SpeechError("no speech evaluation engine"));
        return 20001;
    }

    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
    }
}
