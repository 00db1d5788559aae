/*
 * Draws a crop rectangle over the content beneath it, dims everything outside it, and lets the
 * user drag one edge or move the whole rectangle. setImageSize seeds the rectangle from the view's
 * current size, so it needs to run after layout. ACTION_DOWN chooses the mode, which is kept in
 * shared fields until ACTION_UP, and each move redraws the view and hands the listener a copy of
 * the rectangle.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {

    public interface OnCropRectChangedListener {
        void onCropRectChanged(RectF newRect);
    }

    /**
     * In view coordinates; it stays all zeros until setImageSize is called.
     */
    private RectF cropRect = new RectF();
    private Paint paint = new Paint();
    private Paint cornerPaint = new Paint();
    private Paint shadePaint = new Paint();  // 用于绘制阴影背景

    private final float cornerSize = 50f;  // 角落线条的大小
    private final float minCropSize = 200f; // 裁剪框的最小尺寸

    private float lastTouchX;
    private float lastTouchY;
    private boolean isResizing = false; // 是否在调整裁剪框大小
    private boolean isMoving = false;   // 是否在移动裁剪框
    private int touchEdge = 0; // 当前触摸的边缘
    private OnCropRectChangedListener listener;

    public CropOverlayView(Context context) {
        super(context);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 设置裁剪框的画笔
        paint.setColor(0xFFFFFFFF); // 白色边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);  // 加粗边框

        // 设置角落线条的画笔
        cornerPaint.setColor(0xFFFFFFFF); // 白色角落线条
        cornerPaint.setStyle(Paint.Style.FILL);

        // 设置阴影画笔
        shadePaint.setColor(Color.parseColor("#99000000")); // 半透明黑色阴影
        shadePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Fits a rectangle with the image's aspect ratio into 80% of the view's shorter side and
     * centres it. For example, a 1000x800 view and a 2000x1000 image give imageAspect 2 >
     * viewAspect 1.25 and drawingSize 640, so the rectangle runs from (180, 240) to (820, 560).
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float imageAspect = (float) imageWidth / imageHeight;
        float viewAspect = viewWidth / viewHeight;

        float drawingSize = Math.min(viewWidth, viewHeight) * 0.8f;

        // A relatively wider image takes the full drawing width and a reduced height; otherwise it
        // takes the full drawing height and a reduced width.
        if (imageAspect > viewAspect) {
            cropRect.left = (viewWidth - drawingSize) / 2f;
            cropRect.top = (viewHeight - drawingSize / imageAspect) / 2f;
            cropRect.right = cropRect.left + drawingSize;
            cropRect.bottom = cropRect.top + drawingSize / imageAspect;
        } else {
            cropRect.left = (viewWidth - drawingSize * imageAspect) / 2f;
            cropRect.top = (viewHeight - drawingSize) / 2f;
            cropRect.right = cropRect.left + drawingSize * imageAspect;
            cropRect.bottom = cropRect.top + drawingSize;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制四个部分的阴影
        canvas.drawRect(0, 0, getWidth(), cropRect.top, shadePaint); // 上方阴影
        // The side strips span only the rectangle's height, so the translucent shade never
        // overlaps the top and bottom strips and darkens no area twice.
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadePaint); // 左侧阴影
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadePaint); // 右侧阴影
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadePaint); // 下方阴影

        // 绘制裁剪框
        canvas.drawRect(cropRect, paint);

        // 绘制四个角的白色线条
        drawCorner(canvas, cropRect.left, cropRect.top, true, true);     // 左上角
        drawCorner(canvas, cropRect.right, cropRect.top, false, true);   // 右上角
        drawCorner(canvas, cropRect.left, cropRect.bottom, true, false); // 左下角
        drawCorner(canvas, cropRect.right, cropRect.bottom, false, false);// 右下角
    }

    /**
     * Each corner gets two bars, 50 long and 10 thick, that run from the corner point inward along
     * its two edges.
     */
    private void drawCorner(Canvas canvas, float x, float y, boolean isLeft, boolean isTop) {
        float cornerLineSize = 10f;
        if (isLeft && isTop) {
            // 左上角
            canvas.drawRect(x, y, x + cornerSize, y + cornerLineSize, cornerPaint);
            canvas.drawRect(x, y, x + cornerLineSize, y + cornerSize, cornerPaint);
        } else if (!isLeft && isTop) {
            // 右上角
            canvas.drawRect(x - cornerSize, y, x, y + cornerLineSize, cornerPaint);
            canvas.drawRect(x - cornerLineSize, y, x, y + cornerSize, cornerPaint);
        } else if (isLeft && !isTop) {
            // 左下角
            canvas.drawRect(x, y - cornerLineSize, x + cornerSize, y, cornerPaint);
            canvas.drawRect(x, y - cornerSize, x + cornerLineSize, y, cornerPaint);
        } else {
            // 右下角
            canvas.drawRect(x - cornerSize, y - cornerLineSize, x, y, cornerPaint);
            canvas.drawRect(x - cornerLineSize, y - cornerSize, x, y, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what lets the view receive the MOVE and UP events of
        // the same gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDownEvent(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                return true;

            case MotionEvent.ACTION_UP:
                handleUpEvent();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void handleDownEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();

        touchEdge = getTouchedEdge(event.getX(), event.getY());
        isResizing = touchEdge != 0;
        // Grabbing an edge wins over moving; a touch near no edge and outside the rectangle leaves
        // both flags false, so the drag changes nothing.
        isMoving = !isResizing && cropRect.contains(event.getX(), event.getY());
    }

    private void handleMoveEvent(MotionEvent event) {
        float dx = event.getX() - lastTouchX;
        float dy = event.getY() - lastTouchY;

        if (isResizing) {
            adjustCropRect(dx, dy);
        } else if (isMoving) {
            moveCropRect(dx, dy);
        }

        // The last position is updated even when a move was rejected, so the next delta is
        // measured from where the finger is now.
        lastTouchX = event.getX();
        lastTouchY = event.getY();

        invalidate();

        if (listener != null) {
            listener.onCropRectChanged(new RectF(cropRect));
        }
    }

    private void handleUpEvent() {
        isResizing = false;
        isMoving = false;
        touchEdge = 0;
    }

    /**
     * Tests the line through each edge within 30 px, ignoring the other coordinate, in the order
     * left, top, right, bottom; a touch near the top-left corner therefore grabs the left edge.
     */
    private int getTouchedEdge(float x, float y) {
        if (Math.abs(x - cropRect.left) < 30) {
            return 1; // 左边
        }
        if (Math.abs(y - cropRect.top) < 30) {
            return 2; // 上边
        }
        if (Math.abs(x - cropRect.right) < 30) {
            return 3; // 右边
        }
        if (Math.abs(y - cropRect.bottom) < 30) {
            return 4; // 下边
        }
        return 0; // 无边
    }

    /**
     * Moves one edge by the delta, then clamps it so the rectangle stays inside the view and at
     * least 200 wide or tall. For example, left 180, right 820 and dx -300 give min(-120, 620) =
     * -120, then max(0, -120) = 0.
     */
    private void adjustCropRect(float dx, float dy) {
        switch (touchEdge) {
            case 1: // 左边
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minCropSize));
                break;
            case 2: // 上边
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minCropSize));
                break;
            case 3: // 右边
                cropRect.right = Math.min(getWidth(), Math.max(cropRect.right + dx, cropRect.left + minCropSize));
                break;
            case 4: // 下边
                cropRect.bottom = Math.min(getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + minCropSize));
                break;
        }
    }

    /**
     * A move is all-or-nothing: if any edge would leave the view, the whole step is dropped rather
     * than clamped.
     */
    private void moveCropRect(float dx, float dy) {
        float left = cropRect.left + dx;
        float top = cropRect.top + dy;
        float right = cropRect.right + dx;
        float bottom = cropRect.bottom + dy;

        if (left >= 0 && right <= getWidth() && top >= 0 && bottom <= getHeight()) {
            cropRect.set(left, top, right, bottom);
        }
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public void setOnCropRectChangedListener(OnCropRectChangedListener listener) {
        this.listener = listener;
    }
}
