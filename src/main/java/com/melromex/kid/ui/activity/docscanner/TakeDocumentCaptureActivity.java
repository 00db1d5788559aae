/*
 * Shows a back-camera preview with CameraX, saves a tapped shot as a JPEG under the configured
 * image directory, and then opens the question crop screen with that file. onCreate asks for
 * camera permission if it is missing and otherwise starts the camera. The permission callback
 * starts the camera once access is granted. takePhoto depends on startCamera having built
 * imageCapture, and filePath is shared state that takePhoto writes and startCrop reads after the
 * save finishes. The screen closes when a TakePhotoEvent is posted on EventBus, which it registers
 * for in onCreate and unregisters from in onDestroy.
 */
package com.melromex.kid.ui.activity.docscanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.eventbus.TakePhotoEvent;

import com.google.common.util.concurrent.ListenableFuture;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.shootquestions.QuestionSelectActivity;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class TakeDocumentCaptureActivity extends BaseActivity {
    private PreviewView previewView;
    /**
     * Null until the provider listener in startCamera runs, and it stays null if binding fails.
     * takePhoto returns early while it is null, so a tap before binding does nothing.
     */
    private ImageCapture imageCapture;
    private ExecutorService cameraExecutor;
    /**
     * Matched in onRequestPermissionsResult, so only the answer to this screen's own camera
     * request starts the camera.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;


    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The provider future completes asynchronously. The listener runs on the main executor, so
        // the surface hookup and lifecycle binding happen on the UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // Reports the preview's current size in pixels, which is zero if the view has not
                // been laid out yet.
                LogUtils.e("XXXXXXXXXXXXX", "Width:" + previewView.getWidth() + ",Height:" + previewView.getHeight());

                // Latency-minimizing mode favours a fast shutter over image quality.
                imageCapture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // Unbinding first clears any use cases bound earlier, so the bind below starts
                // from nothing instead of conflicting with them.
                cameraProvider.unbindAll();
                // Binding to this activity's lifecycle makes CameraX open and close the camera as
                // the activity starts and stops.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            } catch (ExecutionException | InterruptedException e) {
                // On failure only the stack trace is printed. No preview appears, and captures
                // stay disabled through the null check in takePhoto.
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void takePhoto() {
        if (imageCapture == null) return;

        // The image folder is created on demand, since the capture cannot write into a missing
        // directory.
        File dir = new File(Config.getNumDir() + "/image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the lowercase MD5 text of the current millisecond timestamp. The path is
        // kept in the field because startCrop reads it later, after the asynchronous save.
        filePath = Config.getNumDir() + "/image/" + FileUtils.stringToMD5("" + System.currentTimeMillis()).toLowerCase() + ".jpg";
        File photoFile = new File(filePath);
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        // The callbacks run on the main executor, so they can start an activity or show a Toast
        // directly.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // The crop screen is opened only once the file has been fully written, so it never
                // receives a partial image.
                launchCrop(TakeDocumentCaptureActivity.this);
            }

            @Override
            public void onError(@NonNull ImageCaptureException e) {
                // The camera's error message is appended to the localized failure text.
                Toast.makeText(TakeDocumentCaptureActivity.this, getString(R.string.takedocumentcaptureactivity_fail_photo_text_001) + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String filePath = "";

    /**
     * Opens the question crop with the saved photo. This screen draws no smaller aim frame, so the
     * whole preview is the frame.
     */
    private void startCrop() {
        startActivity(new Intent(this, QuestionSelectActivity.class)
                .putExtra(QuestionSelectActivity.EXTRA_PHOTO_PATH, filePath)
                .putExtra(QuestionSelectActivity.EXTRA_FRAME_RECT, new float[]{0f, 0f, 1f, 1f})
                .putExtra(QuestionSelectActivity.EXTRA_VIEW_SIZE, new float[]{previewView.getWidth(), previewView.getHeight()}));
    }

    /**
     * Gives the anonymous capture callback an explicit way to call the private startCrop on a
     * given activity.
     */
    public static void launchCrop(TakeDocumentCaptureActivity activity) {
        activity.startCrop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(Color.BLACK, false);
        setContentView(R.layout.activity_document_capture_take);
        // This is paired with the unregister in onDestroy. Without that, EventBus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        setBackButton();
        previewView = findViewById(R.id.previewView);
        Button captureButton = findViewById(R.id.captureButton);
        captureButton.setOnClickListener(view -> takePhoto());
        // Created here and shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera starts only from onRequestPermissionsResult when the user grants the
            // request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            startCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                // On denial the preview never starts and the capture button has no effect.
                Toast.makeText(this, getString(R.string.takedocumentcaptureactivity_perm_camera_text_001), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Delivered on the main thread. Whatever code posts a TakePhotoEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoSuccess(TakePhotoEvent event) {
        finish();
    }
}
