package com.melromex.kid.ui.activity.english;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.melromex.kid.eventbus.TakePhotoEvent;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.binding.EnglishCameraCaptureBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes up to "maxCount" photos of a composition, then hands them ("from", "compositionId" kept)
 * to PictureActivity to check and submit.
 */
public class CameraCaptureActivity extends BaseActivity {
    private EnglishCameraCaptureBinding binding;
    private ImageCapture imageCapture;
    private final ArrayList<String> filePaths = new ArrayList<>();
    private int maxCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.BLACK, false);
        binding = EnglishCameraCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackButton();
        EventBus.getDefault().register(this);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        binding.captureButton.setOnClickListener(v -> takePicture());
        binding.tvSubmit.setOnClickListener(v -> toPicture());
        startCamera();
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
                imageCapture = new ImageCapture.Builder().build();
                provider.unbindAll();
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void takePicture() {
        if (imageCapture == null) {
            return;
        }
        File file = new File(getExternalFilesDir("image"), "composition_" + System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        filePaths.add(file.getAbsolutePath());
                        if (filePaths.size() >= maxCount) {
                            toPicture();
                        }
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        showToast(exception.getMessage());
                    }
                });
    }

    private void toPicture() {
        if (filePaths.isEmpty()) {
            return;
        }
        startActivity(new Intent(this, PictureActivity.class)
                .putExtra("from", getIntent().getStringExtra("from"))
                .putExtra("compositionId", getIntent().getLongExtra("compositionId", 0))
                .putStringArrayListExtra("filePath", filePaths));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoEvent(TakePhotoEvent event) {
        // PictureActivity deletes by position (type 0); a submitted composition (type 1) ends here.
        if (event.getType() == 0 && event.position < filePaths.size()) {
            filePaths.remove(event.position);
        } else if (event.getType() == 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }
}
