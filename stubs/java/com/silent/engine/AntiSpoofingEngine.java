package com.silent.engine;

import android.content.res.AssetManager;

/**
 * Stand-in for the silent (anti-spoofing) liveness engine (native SDK and model, not served):
 * there is no model to load, so init fails and a face never scores as live.
 */
public class AntiSpoofingEngine {

    public AntiSpoofingEngine(AssetManager assets) {
    }

    public boolean init() {
        return false;
    }

    public float detectLive(byte[] nv21, int width, int height, int orientation, FaceBox box) {
        return 0f;
    }
}
