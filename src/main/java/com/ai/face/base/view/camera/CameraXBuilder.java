/*
 * Holds camera settings (lens facing, linear zoom, rotation and a CameraXFragment.SIZE) as an
 * immutable object built through the nested Builder. Callers chain setters on Builder and call
 * create(). The private constructor copies the values once, and they are read back only through
 * the getters.
 */
package com.ai.face.base.view.camera;

import android.content.Context;
import android.view.Surface;

import androidx.camera.core.CameraSelector;

import com.ai.face.base.view.CameraXFragment;

public class CameraXBuilder {
    private final float linearZoom;
    private final CameraXFragment.SIZE size;
    private final int cameraLensFacing;
    private final int rotation;

    public int getCameraLensFacing() {
        return cameraLensFacing;
    }

    public float getLinearZoom() {
        return linearZoom;
    }

    public int getRotation() {
        return rotation;
    }

    public CameraXFragment.SIZE getSize() {
        return size;
    }

    /**
     * Only Builder.create() reaches this constructor. Each instance therefore reflects the
     * builder's state at the moment create() was called, and later setter calls on the same
     * builder leave it unchanged.
     */
    private CameraXBuilder(Builder builder) {
        this.linearZoom = builder.getLinearZoom();
        this.size = builder.getSize();
        this.cameraLensFacing = builder.getCameraLensFacing();
        this.rotation = builder.getRotation();
    }

    /**
     * 建造者模式实现类
     */
    public static class Builder {
        private Context context;
        /**
         * These defaults apply when a setter is never called: front lens, Surface.ROTATION_0,
         * SIZE.DEFAULT and this small zoom value. No setter checks its argument.
         */
        private float linearZoom = 0.001f;
        private CameraXFragment.SIZE size = CameraXFragment.SIZE.DEFAULT;
        private int cameraLensFacing = CameraSelector.LENS_FACING_FRONT;
        private int rotation = Surface.ROTATION_0;

        public Builder setCameraLensFacing(int cameraLensFacing) {
            this.cameraLensFacing = cameraLensFacing;
            return this;
        }

        public Builder setLinearZoom(float linearZoom) {
            this.linearZoom = linearZoom;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setSize(CameraXFragment.SIZE size) {
            this.size = size;
            return this;
        }

        public CameraXBuilder create() {
            return new CameraXBuilder(this);
        }

        private int getCameraLensFacing() {
            return cameraLensFacing;
        }

        private float getLinearZoom() {
            return linearZoom;
        }

        private int getRotation() {
            return rotation;
        }

        private CameraXFragment.SIZE getSize() {
            return size;
        }
    }
}
