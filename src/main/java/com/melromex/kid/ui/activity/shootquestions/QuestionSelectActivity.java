/*
 * Shows a captured photo, picks one question region inside the aim frame passed in by the camera
 * screen, and lets the user rotate, redraw or confirm it before it is cropped to a file. onCreate
 * reads the photo path, frame and view size from the intent and wires the buttons and overlay
 * listeners, then startSegmentation loads, orients and segments the bitmap on a background
 * executor. showResult hands the bitmap and chosen box to the overlay. confirmSelection crops the
 * first selected box on a second executor, saves it as a JPEG, posts the path in a TakePhotoEvent
 * and closes. workingBitmap is shared by the UI thread, the crop thread and onDestroy, and the
 * crop and onDestroy lock on the bitmap before using or recycling it.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.eventbus.TakePhotoEvent;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.CameraCaptureActivity;
import com.melromex.kid.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionSelectActivity extends BaseActivity {
    public static final String EXTRA_PHOTO_PATH = "photoPath";
    public static final String EXTRA_FRAME_RECT = "frameRect";
    public static final String EXTRA_VIEW_SIZE  = "viewSize";

    private String    photoPath;
    private ImageView ivPhoto;
    private QuestionOverlayView overlay;
    private TextView  tvBanner;
    private LinearLayout llSegmenting;
    private TextView  tvManual;
    private TextView  tvRetake;
    private TextView  tvRotate;
    private TextView  tvConfirm;

    /** Bitmap currently shown (already rotated upright). */
    private Bitmap workingBitmap;
    /** Aim frame in normalised coords of working bitmap. */
    private RectF  frameRect;
    /**
     * Size of the capture view that the incoming frame was normalised against; both stay 0 without
     * the extra, and viewNormToBitmapNorm then returns the frame unchanged.
     */
    private float  viewW, viewH;
    /**
     * Blocks repeated confirm taps while a crop is running; it is cleared on the UI thread
     * whatever the crop result.
     */
    private boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0xFF000000, false);
        setContentView(R.layout.activity_question_select);
        this.setRootViewFitsSystemWindows(this);
        this.setBackButton();
        this.setToolbarTitle("调整题目");

        photoPath = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        float[] fr = getIntent().getFloatArrayExtra(EXTRA_FRAME_RECT);
        // frameRect stays null on a missing or malformed extra, and startSegmentation then treats
        // this as a load failure and finishes.
        if (fr != null && fr.length == 4) {
            frameRect = new RectF(fr[0], fr[1], fr[2], fr[3]);
        }
        float[] vs = getIntent().getFloatArrayExtra(EXTRA_VIEW_SIZE);
        if (vs != null && vs.length == 2) {
            viewW = vs[0];
            viewH = vs[1];
        }

        ivPhoto     = findViewById(R.id.ivPhoto);
        overlay     = findViewById(R.id.questionOverlay);
        tvManual    = findViewById(R.id.tvManual);
        tvRetake    = findViewById(R.id.tvRetake);
        tvRotate    = findViewById(R.id.tvRotate);
        tvConfirm   = findViewById(R.id.btnConfirm);
        tvBanner    = findViewById(R.id.tvBanner);
        llSegmenting = findViewById(R.id.llSegmenting);
        tvConfirm.setText("确定");

        tvRetake.setOnClickListener(v -> retake());
        tvRotate.setOnClickListener(v -> rotatePhoto());
        tvManual.setOnClickListener(v -> toggleManualMode());
        tvConfirm.setOnClickListener(v -> confirmSelection());
        // The banner is shown only when segmentation found no usable box, so tapping it also
        // switches to manual drawing if that is not already on.
        tvBanner.setOnClickListener(v -> {
            tvBanner.setVisibility(View.GONE);
            if (!overlay.isManualMode()) {
                toggleManualMode(); // open manual picker when fallback happens
            }
        });

        overlay.setOnSelectionChangeListener(new QuestionOverlayView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(int count) {
                tvManual.setText(overlay.isManualMode() ? "取消框选" : "手动框选");
            }

            @Override
            public void onBoxDrawnTooSmall() {
                showToast("框选区域太小，请重新框选");
            }
        });

        // Copies the overlay's zoom and pan onto the ImageView so that the photo and the drawn
        // boxes stay aligned.
        overlay.setOnViewportChangeListener((scale, centerX, centerY, offX, offY) -> {
            ivPhoto.setPivotX(centerX);
            ivPhoto.setPivotY(centerY);
            ivPhoto.setScaleX(scale);
            ivPhoto.setScaleY(scale);
            ivPhoto.setTranslationX(offX);
            ivPhoto.setTranslationY(offY);
        });

        startSegmentation();
    }

    private void startSegmentation() {
        llSegmenting.setVisibility(View.VISIBLE);
        QuestionSegmentor.executor().execute(() -> {
            Bitmap bmp = QuestionSegmentor.loadWorkingBitmap(photoPath);
            if (bmp == null || frameRect == null) {
                if (bmp != null) bmp.recycle();
                runOnUiThread(() -> {
                    if (isDestroyed() || isFinishing()) return;
                    showToast("图片加载失败，请重拍");
                    finish();
                });
                return;
            }
            // Mapping uses the unrotated bitmap's size, so it must run before rotation; the
            // rotation step then turns the already-mapped normalised rect.
            frameRect = viewNormToBitmapNorm(frameRect, viewW, viewH, bmp.getWidth(), bmp.getHeight());

            final int rot = QuestionSegmentor.detectUprightRotationDegrees(bmp);
            if (rot != 0) {
                Bitmap rotated = QuestionSegmentor.rotateBitmap(bmp, rot);
                bmp.recycle();
                bmp = rotated;
                frameRect = QuestionSegmentor.rotateNormalizedRectCw(frameRect, rot);
                runOnUiThread(() -> {
                    if (!isDestroyed() && !isFinishing()) {
                        showToast("已自动转正图片方向");
                    }
                });
            }

            final Bitmap finalBmp = bmp;

            QuestionSegmentor.segment(bmp, (b, boxes) -> {
                if (isDestroyed() || isFinishing()) {
                    finalBmp.recycle();
                    return;
                }
                // Box choice falls back in order: a box inside the frame, then (only after
                // auto-rotation) the box whose centre is closest to the frame's, then the frame
                // itself with the banner shown.
                RectF singleBox = QuestionSegmentor.pickBoxInFrame(boxes, frameRect);
                if (singleBox == null && rot != 0) {
                    singleBox = nearestToCenter(boxes, frameRect);
                }
                if (singleBox == null) {
                    singleBox = new RectF(frameRect);
                    tvBanner.setVisibility(View.VISIBLE);
                } else  {
                    tvBanner.setVisibility(View.GONE);
                }
                showResult(finalBmp, singleBox);
            });
        });
    }

    /**
     * Compares straight-line distance between centres, and a tie keeps the earlier box; an empty
     * list returns null. Example: frame centre (0.5, 0.5), box centres (0.4, 0.5) and (0.5, 0.8)
     * give 0.1 and 0.3, so the first box wins.
     */
    private static RectF nearestToCenter(List<RectF> boxes, RectF target) {
        RectF best = null;
        float bestDist = Float.MAX_VALUE;
        for (RectF b : boxes) {
            float dx = b.centerX() - target.centerX();
            float dy = b.centerY() - target.centerY();
            float d = (float) Math.hypot(dx, dy);
            if (d < bestDist) { bestDist = d; best = b; }
        }
        return best;
    }

    private void showResult(Bitmap bmp, RectF singleBox) {
        llSegmenting.setVisibility(View.GONE);
        workingBitmap = bmp;
        ivPhoto.setImageBitmap(workingBitmap);
        // The aspect is set before the box, so the overlay can place the normalised box on the
        // displayed image.
        overlay.setBitmapAspect(workingBitmap.getWidth(), workingBitmap.getHeight());
        overlay.setSingleBox(singleBox);
    }

    private void toggleManualMode() {
        boolean manual = overlay.isManualMode();
        overlay.setManualMode(!manual);
        tvManual.setText(!manual ? "取消框选" : "手动框选");
        if (!manual) {
            showToast("在图片上拖动即可重新框选题目");
        }
    }

    private void confirmSelection() {
        if (submitting) return;

        // Only the first selected box is cropped; the others are ignored.
        List<RectF> boxes = overlay.getSelectedBoxes();
        if (boxes.isEmpty()) {
            showToast("请先框选要解答的题目");
            return;
        }

        Bitmap src = workingBitmap;
        if (src == null || src.isRecycled()) {
            showToast("图片加载失败，请重拍");
            return;
        }

        final RectF box = boxes.get(0);

        submitting = true;
        tvConfirm.setEnabled(false);
        tvConfirm.setText("处理中…");

        QuestionSegmentor.cropExecutor().execute(() -> {
            String p = cropAndSave(box);
            runOnUiThread(() -> {
                submitting = false;
                tvConfirm.setEnabled(true);
                tvConfirm.setText("确定");
                if (p == null) {
                    showToast("保存失败，请重试");
                    return;
                }
                EventBus.getDefault().post(new TakePhotoEvent(p, -88));
                finish();
            });
        });
    }

    private String cropAndSave(RectF box) {
        Bitmap src = workingBitmap;
        if (src == null || src.isRecycled()) return null;
        Bitmap crop;
        try {
            // onDestroy recycles under the same lock, so the bitmap cannot be recycled mid-crop,
            // and isRecycled is checked again once the lock is held.
            synchronized (src) {
                if (src.isRecycled()) return null;
                int w = src.getWidth();
                int h = src.getHeight();
                // The box is clamped to [0,1] and scaled to pixels, with width and height forced
                // to at least 1. Example: w=1000 and left=right=0.2 give l=200, r=200,
                // cw=max(200,201)-200=1. A box left at 1.0 gives l=w, createBitmap throws, and the
                // catch returns null.
                int l = Math.round(Math.max(0f, box.left) * w);
                int t = Math.round(Math.max(0f, box.top) * h);
                int r = Math.round(Math.min(1f, box.right) * w);
                int b = Math.round(Math.min(1f, box.bottom) * h);
                int cw = Math.max(r, l + 1) - l;
                int ch = Math.max(b, t + 1) - t;
                crop = Bitmap.createBitmap(src, l, t, cw, ch);
            }
        } catch (Exception e) {
            return null;
        }
        try {
            File segcolPath = new File(Config.getNumDir() + "/image");
            if (!segcolPath.exists()) {
                segcolPath.mkdirs();
            }
            // The file name is derived from the current time, so each confirm writes a new file.
            String name = FileUtils.stringToMD5("qsel_" + System.currentTimeMillis()).toLowerCase();
            File mFile = new File(segcolPath, name + ".jpg");
            FileOutputStream fos = new FileOutputStream(mFile);
            crop.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            return mFile.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts a new capture screen and closes this one, and the current photo is dropped.
     */
    private void retake() {
        startActivity(new Intent(this, CameraCaptureActivity.class));
        finish();
    }

    private void rotatePhoto() {
        // Rotates by 90 degrees and keeps the overlay boxes, the viewport and frameRect in step
        // with the new bitmap.
        if (workingBitmap == null || workingBitmap.isRecycled()) return;
        Bitmap rotated = QuestionSegmentor.rotateBitmap(workingBitmap, 90);
        Bitmap oldBmp = workingBitmap;
        workingBitmap = rotated;

        // The new bitmap is shown before the old one is recycled, so the view is never left
        // drawing a recycled bitmap.
        ivPhoto.setImageBitmap(workingBitmap);
        oldBmp.recycle();

        overlay.setBitmapAspect(workingBitmap.getWidth(), workingBitmap.getHeight());
        overlay.rotateBoxesCw();
        overlay.resetViewport();

        if (frameRect != null) {
            frameRect = QuestionSegmentor.rotateNormalizedRectCw(frameRect, 90);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared before recycling, so a crop thread that reads it afterwards sees
        // null and returns early.
        Bitmap b = workingBitmap;
        workingBitmap = null;
        if (b != null && !b.isRecycled()) {
            synchronized (b) {
                b.recycle();
            }
        }
    }

    /**
     * 把相对于 ImageView 的归一化坐标（[0,1] 相对于 view）
     * 映射为相对于 bitmap 原图的归一化坐标。假设 ivPhoto 以 scaleType=centerCrop 展示。
     */
    private static RectF viewNormToBitmapNorm(RectF viewRect, float vw, float vh,
                                              int bw, int bh) {
        // Maps through the same scale and centring that centerCrop uses. Example: a 1000x2000 view
        // over a 3000x4000 bitmap gives scale=max(0.333,0.5)=0.5, display 1500x2000, offX=250,
        // offY=0, so view left 0.1 becomes (100+250)/1500≈0.233. Invalid sizes, or a result that
        // falls outside [0,1], return a copy of the input rect.
        if (viewRect == null || vw <= 0 || vh <= 0 || bw <= 0 || bh <= 0) {
            return viewRect == null ? null : new RectF(viewRect);
        }
        float scale = Math.max(vw / (float) bw, vh / (float) bh);
        float dispW = bw * scale;
        float dispH = bh * scale;
        float offX = (dispW - vw) / 2f;
        float offY = (dispH - vh) / 2f;

        float left   = (viewRect.left   * vw + offX) / dispW;
        float top    = (viewRect.top    * vh + offY) / dispH;
        float right  = (viewRect.right  * vw + offX) / dispW;
        float bottom = (viewRect.bottom * vh + offY) / dispH;
        RectF result = new RectF(left, top, right, bottom);
        if (!result.intersect(0f, 0f, 1f, 1f) || result.isEmpty()) {
            return new RectF(viewRect);
        }
        return result;
    }

}
