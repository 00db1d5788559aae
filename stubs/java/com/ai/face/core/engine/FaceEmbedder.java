package com.ai.face.core.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Stand-in for the FaceAI SDK's face embedding model (native engine and model, not served): with
 * no model there is no embedding, so it gives an empty one.
 */
public class FaceEmbedder {

    public FaceEmbedder(AssetManager assets) {
    }

    public float[] extractEmbedding(Bitmap face) {
        return new float[0];
    }

    public float[] getFaceEmbedding(Bitmap face) {
        return extractEmbedding(face);
    }

    /** Cosine similarity of two embeddings; 0 when they differ in length or are empty. */
    public float compare(float[] a, float[] b) {
        if (a.length != b.length || a.length == 0) {
            return 0f;
        }
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        return na == 0 || nb == 0 ? 0f : (float) (dot / Math.sqrt(na * nb));
    }
}
