package com.melromex.kid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ai.face.base.view.CameraXFragment;
import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: a box round each face found, with its name and score, scaled
 * from the analysed frame to the preview.
 */
public class FaceSearchGraphicOverlay extends View {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> rects = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();

    public FaceSearchGraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(Color.GREEN);
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(14 * density);
    }

    public void drawRect(List<FaceSearchResult> results, CameraXFragment fragment) {
        synchronized (rects) {
            rects.clear();
            labels.clear();
            for (FaceSearchResult result : results) {
                Rect rect = result.getRect();
                if (rect == null) {
                    continue;
                }
                rects.add(new RectF(rect.left * fragment.getScaleX(), rect.top * fragment.getScaleY(),
                        rect.right * fragment.getScaleX(), rect.bottom * fragment.getScaleY()));
                labels.add(result.getFaceName() + " " + result.getFaceScore());
            }
        }
        postInvalidate();
    }

    public void clearRect() {
        synchronized (rects) {
            rects.clear();
            labels.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (rects) {
            for (int i = 0; i < rects.size(); i++) {
                RectF rect = rects.get(i);
                canvas.drawRect(rect, boxPaint);
                canvas.drawText(labels.get(i), rect.left, rect.top - textPaint.descent(), textPaint);
            }
        }
    }
}
