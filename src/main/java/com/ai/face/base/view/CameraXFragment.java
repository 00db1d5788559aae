/*
 * Shows a CameraX preview in a fragment and hands every analysis frame to an optional listener.
 * Settings travel from newInstance through the argument bundle into fields in onCreate.
 * onCreateView keeps the inflated root so that bindCamera, run from onViewCreated, can find the
 * PreviewView. bindCamera builds matching preview and analysis use cases for the chosen size,
 * binds them to this fragment's lifecycle and applies the zoom. The first analysed frame fixes
 * scaleX and scaleY, and screen brightness is set while resumed and put back on stop.
 */
package com.ai.face.base.view;

import android.graphics.ImageFormat;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ai.face.base.utils.BrightnessUtil;
import com.ai.face.base.view.camera.CameraXBuilder;
import com.melromex.kid.R;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class CameraXFragment extends Fragment {

    /**
     * Called on the analysis executor's single worker thread, not the main thread. The frame is
     * closed right after the call returns, so the listener must not keep it.
     */
    public interface onAnalyzeData {
        void analyze(@NonNull ImageProxy image);
    }

    public enum SIZE {
        DEFAULT,
        MIDDLE,
        HIGH_DEP,
    }

    public onAnalyzeData analyseListener;

    /**
     * In bindCamera, any value other than LENS_FACING_FRONT selects the back camera.
     */
    public int cameraLensFacing = CameraSelector.LENS_FACING_FRONT;

    /**
     * DEFAULT lets CameraX pick the resolution. MIDDLE asks for 960x720 and HIGH_DEP for
     * 1920x1080, for both preview and analysis.
     */
    public SIZE size = SIZE.DEFAULT;

    /**
     * Passed to setLinearZoom, which takes values from 0.0 (no zoom) to 1.0 (maximum zoom).
     */
    public float linearZoom = 0.01f;

    /**
     * Used as the target rotation of both the preview and the analysis use case.
     */
    public int rotation = 0;

    public int getCameraLensFacing() {
        return cameraLensFacing;
    }

    public ProcessCameraProvider processCameraProvider;

    public CameraSelector cameraSelector;

    public PreviewView previewView;

    public View rootView;

    /**
     * Preview pixels per image pixel. Zero means not yet computed; both values are filled in once,
     * from the first analysed frame.
     */
    public float scaleX = 0.0f;
    public float scaleY = 0.0f;

    /**
     * Read in onViewCreated before the camera is bound, and restored in onStop.
     */
    public float savedBrightness;

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Deprecated
    public static CameraXFragment newInstance(int cameraLensFacing, float linearZoom, int rotation) {
        CameraXFragment fragment = new CameraXFragment();
        Bundle args = new Bundle();
        args.putInt("CAMERA_LENS_FACING", cameraLensFacing);
        args.putFloat("CAMERA_LINEAR_ZOOM", linearZoom);
        args.putInt("CAMERA_ROTATION", rotation);
        args.putSerializable("CAMERA_SIZE", SIZE.DEFAULT);
        fragment.setArguments(args);
        return fragment;
    }

    public static CameraXFragment newInstance(CameraXBuilder cameraXBuilder) {
        CameraXFragment fragment = new CameraXFragment();
        Bundle args = new Bundle();
        args.putInt("CAMERA_LENS_FACING", cameraXBuilder.getCameraLensFacing());
        args.putFloat("CAMERA_LINEAR_ZOOM", cameraXBuilder.getLinearZoom());
        args.putInt("CAMERA_ROTATION", cameraXBuilder.getRotation());
        args.putSerializable("CAMERA_SIZE", cameraXBuilder.getSize());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraLensFacing = getArguments().getInt("CAMERA_LENS_FACING", CameraSelector.LENS_FACING_FRONT);
            linearZoom = getArguments().getFloat("CAMERA_LINEAR_ZOOM", 0.01f);
            rotation = getArguments().getInt("CAMERA_ROTATION", 0);
            // Both newInstance variants store CAMERA_SIZE, and bindCamera switches on the value
            // read here.
            size = (SIZE) getArguments().getSerializable("CAMERA_SIZE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because bindCamera looks up the PreviewView from it once the camera
        // provider is ready.
        rootView = inflater.inflate(R.layout.fragment_verify, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brightness is set to 1 while the fragment is resumed. onStop puts back the value saved
        // in onViewCreated.
        BrightnessUtil.setBrightness(requireActivity(), 1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        BrightnessUtil.setBrightness(requireActivity(), savedBrightness);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved before binding so that onStop can restore it.
        savedBrightness = BrightnessUtil.getBrightness(requireActivity());
        bindCamera();
    }

    public final void bindCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        // The listener runs on the main executor once the provider future completes, so the view
        // lookups below happen on the UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                // A failure here is only logged. Binding is still attempted below, and any
                // exception from it is caught and logged as well.
                processCameraProvider = cameraProviderFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                Log.e("FaceAI SDK", "\n" + "cameraProviderFuture.get() 发生错误！" + "\n" + e.toString());
            }

            Preview preview = null;
            ImageAnalysis imageAnalysis = null;
            switch (size) {
                case DEFAULT:
                    preview = new Preview.Builder()
                            .setTargetRotation(rotation)
                            .build();

                    imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .setTargetRotation(rotation)
                            .build();
                    break;
                case MIDDLE:
                    preview = new Preview.Builder()
                            .setTargetRotation(rotation)
                            .setTargetResolution(new Size(960, 720))
                            .build();
                    imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .setTargetRotation(rotation)
                            .setTargetResolution(new Size(960, 720))
                            .build();
                    break;
                case HIGH_DEP:
                    preview = new Preview.Builder()
                            .setTargetRotation(rotation)
                            .setTargetResolution(new Size(1920, 1080))
                            .build();
                    imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .setTargetRotation(rotation)
                            .setTargetResolution(new Size(1920, 1080))
                            .build();
                    break;
            }

            if (cameraLensFacing == CameraSelector.LENS_FACING_FRONT) {
                cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
            } else {
                cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            }

            previewView = rootView.findViewById(R.id.previewView);

            // COMPATIBLE makes PreviewView render through a TextureView.
            previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);

            imageAnalysis.setAnalyzer(Executors.newSingleThreadExecutor(), image -> {
                // CameraX analysis delivers YUV_420_888 by default. Any other format aborts this
                // frame with an exception.
                if (image.getFormat() != ImageFormat.YUV_420_888) {
                    throw new IllegalArgumentException("Invalid image format");
                }

                // w becomes the shorter image side and h the longer, so the ratios follow the
                // preview's orientation. For example, a 640x480 frame on a 1080x1440 portrait
                // preview gives w=480 and h=640, so scaleX=1080/480=2.25 and scaleY=1440/640=2.25.
                // On a 1440x1080 landscape preview the divisors swap, and both factors are again
                // 2.25.
                if (scaleX == 0.0 || scaleY == 0.0) {
                    float w = image.getWidth();
                    float h = image.getHeight();
                    if (!(w < h)) {
                        w = image.getHeight();
                        h = image.getWidth();
                    }
                    if (previewView.getWidth() > previewView.getHeight()) {
                        scaleX = previewView.getWidth() / h;
                        scaleY = previewView.getHeight() / w;
                    } else {
                        scaleX = previewView.getWidth() / w;
                        scaleY = previewView.getHeight() / h;
                    }
                }
                if (analyseListener != null) {
                    analyseListener.analyze(image);
                }
                // The frame must be closed before CameraX delivers the next one. Under
                // KEEP_ONLY_LATEST, frames that arrive in the meantime are dropped in favour of
                // the newest.
                image.close();
            });

            try {
                Preview finalPreview = preview;
                // Binding to this fragment lets CameraX start and stop the camera with the
                // fragment's lifecycle. The zoom and the surface provider are applied to the bound
                // camera afterwards.
                Camera camera = processCameraProvider.bindToLifecycle(this, cameraSelector, finalPreview, imageAnalysis);
                camera.getCameraControl().setLinearZoom(linearZoom);
                finalPreview.setSurfaceProvider(previewView.getSurfaceProvider());
            } catch (Exception e) {
                Log.e("CameraX error", "FaceAI SDK:" + e.getMessage());
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    public void setOnAnalyzerListener(onAnalyzeData onAnalyzeData) {
        this.analyseListener = onAnalyzeData;

    }

    @Deprecated
    public void switchCamera() {
        // Only the selector field is toggled; the camera is not rebound here. The field must
        // already have been set by bindCamera.
        if (cameraSelector.getLensFacing() == CameraSelector.LENS_FACING_FRONT) {
            cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        } else
            cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
    }
}
