/*
 * Draws question boxes, stored as fractions (0 to 1) of an image area, over a letterboxed and
 * zoomable viewport, and lets the user select, move, resize, draw and pan them. computeImageRect
 * fits the stored aspect into the view as baseRect, then scales it by zoomFactor about its center
 * and shifts it by the pan to get imageRect. toScreen maps each normalized box through imageRect
 * for drawing and hit-testing, and touch deltas are divided by imageRect's size to edit boxes.
 * onTouchEvent picks one gesture mode on ACTION_DOWN through hitMode, applies it on each move once
 * past the touch slop, and settles it on ACTION_UP. Box and selection edits reach
 * OnSelectionChangeListener, and viewport changes reach OnViewportChangeListener with the base
 * center and pan, so another view can apply the same transform.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionOverlayView extends View {

    /**
     * Called through notifySelectionChanged after selection or box edits, including edits that
     * leave the count unchanged, such as rotation or moving a box; onBoxDrawnTooSmall fires when a
     * manual drag ends below the minimum box size.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selectedCount);
        default void onBoxDrawnTooSmall() {}
    }

    /**
     * Gets the zoom, the center of the unzoomed fitted area in view pixels, and the pan offset in
     * pixels.
     */
    public interface OnViewportChangeListener {
        void onViewportChanged(float zoomFactor, float pageTopAlignXPx, float pageTopAlignYPx,
                               float pagePanXPx, float pagePanYPx);
    }

    /**
     * Minimum box width and height as fractions of the image area; with a 1080 px wide area,
     * MIN_BOX_W is about 43 px.
     */
    private static final float MIN_BOX_W = 0.04f;
    private static final float MIN_BOX_H = 0.02f;

    /**
     * Gesture mode chosen on ACTION_DOWN and held until ACTION_UP or ACTION_CANCEL.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_DRAW = 3;
    private static final int MODE_PAN = 4;

    /**
     * Which part of the active box a resize drags; hitHandle tests the four corners before the
     * four edge midpoints.
     */
    private static final int CORNER_TL = 0;
    private static final int CORNER_TR = 1;
    private static final int CORNER_BR = 2;
    private static final int CORNER_BL = 3;
    private static final int EDGE_L = 4;
    private static final int EDGE_T = 5;
    private static final int EDGE_R = 6;
    private static final int EDGE_B = 7;

    /**
     * At the minimum zoom of 1 the pan is always forced to zero.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float MIN_ZOOM = 1f;

  /**
   * Boxes in normalized coordinates, where 0..1 spans imageRect; move, resize and rotate edit
   * these objects in place.
   */
  private final List<RectF> boxes = new ArrayList<>();
    /**
     * Positions in boxes, so both collections are cleared together whenever boxes is replaced.
     */
    private final Set<Integer> selectedIndices = new HashSet<>();

    /**
     * imageRect is the fitted area after zoom and pan in view pixels, baseRect the same area at
     * zoom 1 with no pan, drawRect the live manual drag in view pixels, and tmpRect scratch output
     * for toScreen during drawing and hit-testing.
     */
    private final RectF imageRect = new RectF();
    private final RectF baseRect = new RectF();
    private final RectF drawRect = new RectF();
    private final RectF tmpRect = new RectF();
    private final Path scrimPath = new Path();

    private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pillBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pillTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the ratio matters; it is used until setBitmapAspect supplies the real one.
     */
    private float imageAspectW = 4f;
    private float imageAspectH = 3f;

  /**
   * manualMode turns every touch into drawing a new box; singleMode hides the labels and disables
   * tap-to-toggle.
   */
  private boolean manualMode = false;
    private boolean singleMode = false;

    /**
     * panX and panY are pixel offsets of the zoomed area from its centered position, kept within
     * the limits of clampPan.
     */
    private float zoomFactor = 1f;
    private float panX = 0f;
    private float panY = 0f;

    private int mode = MODE_IDLE;
    /**
     * downX and downY anchor the slop test and the drag rectangle; lastX and lastY hold the
     * previous event for incremental move and pan deltas.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set by hitMode and reset to -1 on ACTION_UP or ACTION_CANCEL; moved records whether the
     * finger passed touchSlop, so a short touch counts as a tap.
     */
    private int activeBox = -1;
    private int activeCorner = -1;
    private boolean moved;

    private final float density;
    private final float handleSizePx;
    private final float cornerTouchRadiusPx;
    private final int touchSlop;

    private OnSelectionChangeListener listener;
    private OnViewportChangeListener viewportListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector doubleTapDetector;

    public QuestionOverlayView(Context context) {
        this(context, null);
    }

    public QuestionOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts the dp sizes to pixels and sets the paints: unselected boxes are dashed thin
     * outlines, selected ones solid and thicker.
     */
    public QuestionOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        handleSizePx = 12f * density;
        cornerTouchRadiusPx = 28f * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        scrimPaint.setColor(0x99000000);
        scrimPaint.setStyle(Paint.Style.FILL);

        boxPaint.setColor(0xFFFFFFFF);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1.5f * density);
        boxPaint.setPathEffect(new android.graphics.DashPathEffect(
                new float[]{8f * density, 6f * density}, 0f));

        selectedBoxPaint.setColor(0xFFFFE027);
        selectedBoxPaint.setStyle(Paint.Style.STROKE);
        selectedBoxPaint.setStrokeWidth(2f * density);

        handlePaint.setColor(0xFFFFFFFF);
        handlePaint.setStyle(Paint.Style.FILL);

        pillBgPaint.setStyle(Paint.Style.FILL);
        pillTextPaint.setColor(0xFFFFFFFF);
        pillTextPaint.setTextSize(12f * density);
        pillTextPaint.setTextAlign(Paint.Align.LEFT);

        // 双指缩放：只改视口，不改归一化框
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current zoom: zoom 2 with factor 1.5 gives 3,
                // and 3 times 1.5 = 4.5 is clamped to 4.
                zoomFactor = clamp(zoomFactor * detector.getScaleFactor(), MIN_ZOOM, MAX_ZOOM);
                // A zoom within 0.001 of 1 counts as unzoomed, so the pan is dropped instead of
                // clamped.
                if (zoomFactor <= 1.001f) {
                    panX = 0f;
                    panY = 0f;
                } else {
                    clampPan();
                }
                applyViewport();
                return true;
            }
        });

        // 双击重置缩放
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomFactor = 1f;
                panX = 0f;
                panY = 0f;
                applyViewport();
                return true;
            }
        });
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public void setOnViewportChangeListener(OnViewportChangeListener listener) {
        this.viewportListener = listener;
    }

    /** 设置原图宽高比，把绘制区居中适配进 View，不裁切、不拉伸 */
    public void setBitmapAspect(float w, float h) {
        if (w <= 0f || h <= 0f) return;
        imageAspectW = w;
        imageAspectH = h;
        computeImageRect();
        invalidate();
    }

    /** 设置候选框（归一化），并清空选中 */
    public void setBoxes(List<RectF> candidates) {
        boxes.clear();
        selectedIndices.clear();
        if (candidates != null) {
            for (RectF r : candidates) {
                boxes.add(new RectF(r));
            }
        }
        notifySelectionChanged();
    }

    /** 单题模式：只保留并选中这一个归一化框 */
    public void setSingleBox(RectF box) {
        if (box == null) return;
        singleMode = true;
        boxes.clear();
        boxes.add(new RectF(box));
        selectedIndices.clear();
        selectedIndices.add(0);
        notifySelectionChanged();
    }

    public void setManualMode(boolean manual) {
        manualMode = manual;
        invalidate();
    }

    public boolean isManualMode() {
        return manualMode;
    }

    /** 把所有归一化框顺时针旋转 90° */
    public void rotateBoxesCw() {
        for (RectF r : boxes) {
            float left = r.left;
            float top = r.top;
            float right = r.right;
            float bottom = r.bottom;
            r.set(1f - bottom, left, 1f - top, right);
        }
        notifySelectionChanged();
    }

    /**
     * Indices outside boxes are ignored; the listener is called even when the state did not
     * change.
     */
    public void setSelected(int index, boolean selected) {
        if (index < 0 || index >= boxes.size()) return;
        if (selected) {
            selectedIndices.add(index);
        } else {
            selectedIndices.remove(index);
        }
        notifySelectionChanged();
    }

    /**
     * Returns copies in box order, not in the order boxes were selected.
     */
    public List<RectF> getSelectedBoxes() {
        List<RectF> result = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (selectedIndices.contains(i)) {
                result.add(new RectF(boxes.get(i)));
            }
        }
        return result;
    }

    public void resetViewport() {
        zoomFactor = 1f;
        panX = 0f;
        panY = 0f;
        applyViewport();
    }

    /**
     * Clamps the pan before rebuilding imageRect so the drawn area and the reported pan agree;
     * baseRect's center does not move with zoom or pan.
     */
    private void applyViewport() {
        clampPan();
        computeImageRect();
        invalidate();
        if (viewportListener != null) {
            viewportListener.onViewportChanged(zoomFactor,
                    baseRect.centerX(), baseRect.centerY(), panX, panY);
        }
    }

    private void notifySelectionChanged() {
        invalidate();
        if (listener != null) {
            listener.onSelectionChanged(selectedIndices.size());
        }
    }

    /**
     * Returns early while the padded area is empty, leaving the previous rects. The fitted size
     * respects padding, but the centering uses the full view width and height.
     */
    private void computeImageRect() {
        int padL = getPaddingLeft();
        int padR = getPaddingRight();
        int padT = getPaddingTop();
        int padB = getPaddingBottom();
        int areaW = getWidth() - padL - padR;
        int areaH = getHeight() - padT - padB;
        if (areaW <= 0 || areaH <= 0) return;
        float scale = Math.min(areaW / imageAspectW, areaH / imageAspectH);
        // The scale fits the aspect into the area, so ratio values and pixel sizes both fill it. A
        // 1000×750 aspect in a 1080×1500 area gives min(1.08, 2.0) = 1.08, so it is drawn at
        // 1080×810.
        float w = imageAspectW * scale;
        float h = imageAspectH * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        baseRect.set(left, top, left + w, top + h);
        float centerX = baseRect.centerX();
        float centerY = baseRect.centerY();
        // Zoom grows the area about baseRect's center: at zoom 2 a 1080x810 area becomes 2160x1620
        // with the same center, and the pan then shifts it.
        imageRect.set(
                centerX - w * zoomFactor / 2f,
                centerY - h * zoomFactor / 2f,
                centerX + w * zoomFactor / 2f,
                centerY + h * zoomFactor / 2f);
        imageRect.offset(panX, panY);
    }

    /**
     * 限制平移量，使放大后的图像始终覆盖未缩放时的显示区域。
     */
    private void clampPan() {
        if (zoomFactor <= 1f) {
            panX = 0f;
            panY = 0f;
            return;
        }
        float maxPanX = baseRect.width() * (zoomFactor - 1f) / 2f;
        float maxPanY = baseRect.height() * (zoomFactor - 1f) / 2f;
        panX = clamp(panX, -maxPanX, maxPanX);
        panY = clamp(panY, -maxPanY, maxPanY);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Rebuilds the fitted area for the new size so boxes follow the layout; zoom and pan are kept.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeImageRect();
    }

    /**
     * Nothing is drawn until imageRect has area. Draw order is scrim, then outlines, handles and
     * labels, then the live drag rectangle on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect.isEmpty()) {
            return;
        }
        if (!boxes.isEmpty()) {
            // scrim：整图蒙层，只挖掉所有框的矩形区域（EVEN_ODD path）
            scrimPath.reset();
            // With the even-odd rule a point inside one box is covered twice and left clear; a
            // point where two boxes overlap is covered three times and is filled again.
            scrimPath.setFillType(Path.FillType.EVEN_ODD);
            scrimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (RectF r : boxes) {
                toScreen(r, tmpRect);
                scrimPath.addRect(tmpRect, Path.Direction.CW);
            }
            canvas.drawPath(scrimPath, scrimPaint);

            for (int i = 0; i < boxes.size(); i++) {
                toScreen(boxes.get(i), tmpRect);
                boolean selected = selectedIndices.contains(i);
                if (selected) {
                    canvas.drawRect(tmpRect, selectedBoxPaint);
                    drawHandles(canvas, tmpRect);
                } else {
                    canvas.drawRect(tmpRect, boxPaint);
                }
                drawPill(canvas, tmpRect, i, selected);
            }
        }

        // The drag rectangle is only shown while a manual drag is in progress.
        if (manualMode && mode == MODE_DRAW) {
            drawManualRect(canvas);
        }
    }

    /**
     * Square handles sit on the corners and circles on the edge midpoints, matching the eight
     * targets tested in hitHandle.
     */
    private void drawHandles(Canvas canvas, RectF r) {
        float half = handleSizePx / 2f;
        canvas.drawRect(r.left - half, r.top - half, r.left + half, r.top + half, handlePaint);
        canvas.drawRect(r.right - half, r.top - half, r.right + half, r.top + half, handlePaint);
        canvas.drawRect(r.right - half, r.bottom - half, r.right + half, r.bottom + half, handlePaint);
        canvas.drawRect(r.left - half, r.bottom - half, r.left + half, r.bottom + half, handlePaint);
        // 边中点
        float d = handleSizePx * 0.4f;
        canvas.drawCircle(r.left, r.centerY(), d, handlePaint);
        canvas.drawCircle(r.centerX(), r.top, d, handlePaint);
        canvas.drawCircle(r.right, r.centerY(), d, handlePaint);
        canvas.drawCircle(r.centerX(), r.bottom, d, handlePaint);
    }

    /**
     * The label is "题" plus the one-based index, placed above the box's top-left and moved inside
     * the box when it would rise above imageRect. At density 1, 12 px text gives a 7.2 px side
     * padding and a 20.4 px pill height, so the pill starts 22.4 px above the box.
     */
    private void drawPill(Canvas canvas, RectF r, int index, boolean selected) {
        if (singleMode) return;
        String label = "题" + (index + 1);
        float tw = pillTextPaint.measureText(label);
        float padX = pillTextPaint.getTextSize() * 0.6f;
        float pillW = tw + padX * 2f;
        float pillH = pillTextPaint.getTextSize() * 1.7f;
        float left = r.left;
        float top = r.top - pillH - 2f * density;
        if (top < imageRect.top) {
            // 上方放不下就放进框内
            top = r.top + 2f * density;
        }
        pillBgPaint.setColor(selected ? 0xFFFFE027 : 0xCC1A1A1A);
        canvas.drawRoundRect(left, top, left + pillW, top + pillH, pillH / 2f, pillH / 2f, pillBgPaint);
        Paint.FontMetrics fm = pillTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean from the pill's
        // middle centers the glyphs vertically.
        float base = top + pillH / 2f - (fm.ascent + fm.descent) / 2f;
        pillTextPaint.setColor(selected ? 0xFF1A1A1A : 0xFFFFFFFF);
        canvas.drawText(label, left + padX, base, pillTextPaint);
    }

    /**
     * boxPaint is shared with unselected boxes, so it is switched to a solid 2 dp stroke for the
     * drag and then set back to the dashed 1.5 dp style.
     */
    private void drawManualRect(Canvas canvas) {
        boxPaint.setStrokeWidth(2f * density);
        boxPaint.setPathEffect(null);
        canvas.drawRect(drawRect, boxPaint);
        boxPaint.setStrokeWidth(1.5f * density);
        boxPaint.setPathEffect(new android.graphics.DashPathEffect(
                new float[]{8f * density, 6f * density}, 0f));
    }

    /**
     * With imageRect left 0 and width 1080, a normalized left of 0.25 maps to 270 px.
     */
    private void toScreen(RectF normalized, RectF out) {
        float left = imageRect.left + normalized.left * imageRect.width();
        float top = imageRect.top + normalized.top * imageRect.height();
        float right = imageRect.left + normalized.right * imageRect.width();
        float bottom = imageRect.top + normalized.bottom * imageRect.height();
        out.set(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see each event first, and the switch below still runs for the same
        // events, so a pinch or double tap does not end the gesture mode.
        scaleDetector.onTouchEvent(event);
        doubleTapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // The mode is fixed for the whole gesture by where the first finger went down.
                mode = hitMode(downX, downY);
                if (mode == MODE_DRAW) {
                    // The drag starts as a zero-size rectangle at the touch point.
                    drawRect.set(downX, downY, downX, downY);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // During a pinch only the last position is tracked, so no box moves and the next
                // delta after the pinch does not jump.
                if (scaleDetector.isInProgress()) {
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                // Checked until the first time it passes; for example, if touchSlop were 24 px, a
                // 20 px drift would stay a tap.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    switch (mode) {
                        case MODE_MOVE:
                            // The delta is taken since the previous event, and lastX and lastY are
                            // updated even below the slop, so the movement before the slop is
                            // passed is not applied to the box.
                            moveActiveBox(x - lastX, y - lastY);
                            break;
                        case MODE_RESIZE:
                            resizeActiveBox(x, y);
                            break;
                        case MODE_DRAW:
                            drawRect.set(
                                    Math.min(downX, x), Math.min(downY, y),
                                    Math.max(downX, x), Math.max(downY, y));
                            break;
                        case MODE_PAN:
                            // The pan adds up here and applyViewport clamps it to the zoomed
                            // bounds.
                            panX += x - lastX;
                            panY += y - lastY;
                            applyViewport();
                            break;
                        default:
                            break;
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // A manual drag is committed through finishDraw; a move-mode touch that never
                // passed the slop is a tap that toggles the box, except in singleMode, where the
                // single box stays selected.
                if (mode == MODE_DRAW) {
                    finishDraw();
                } else if (mode == MODE_MOVE && !moved) {
                    if (activeBox >= 0 && !singleMode) {
                        toggleSelected(activeBox);
                    }
                }
                mode = MODE_IDLE;
                activeBox = -1;
                activeCorner = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards a drag without committing it.
                if (mode == MODE_DRAW) drawRect.setEmpty();
                mode = MODE_IDLE;
                activeBox = -1;
                activeCorner = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Priority is manual draw, then resize handles of selected boxes, then box interiors, then pan
     * when zoomed, else idle. Boxes are scanned from last to first so the one drawn on top wins.
     * Handles only count on boxes at least three touch radii (84 dp) on each side on screen, so
     * smaller boxes can only be moved until the user zooms in.
     */
    private int hitMode(float x, float y) {
        // 手动重框模式：只画新框
        if (manualMode) {
            return MODE_DRAW;
        }
        // 已选框 resize：角点 / 边中点
        for (int i = boxes.size() - 1; i >= 0; i--) {
            if (!selectedIndices.contains(i)) continue;
            toScreen(boxes.get(i), tmpRect);
            if (tmpRect.width() < cornerTouchRadiusPx * 3f || tmpRect.height() < cornerTouchRadiusPx * 3f) {
                continue;
            }
            int corner = hitHandle(tmpRect, x, y);
            if (corner >= 0) {
                activeBox = i;
                activeCorner = corner;
                return MODE_RESIZE;
            }
        }
        // 命中框内：move
        for (int i = boxes.size() - 1; i >= 0; i--) {
            toScreen(boxes.get(i), tmpRect);
            if (tmpRect.contains(x, y)) {
                activeBox = i;
                return MODE_MOVE;
            }
        }
        // 放大状态下：拖动空白区平移视口
        if (zoomFactor > 1f) {
            return MODE_PAN;
        }
        return MODE_IDLE;
    }

    /**
     * Corners use the full touch radius and edge midpoints 0.8 of it; returns -1 when no handle is
     * within reach.
     */
    private int hitHandle(RectF r, float x, float y) {
        if (dist(x, y, r.left, r.top) < cornerTouchRadiusPx) return CORNER_TL;
        if (dist(x, y, r.right, r.top) < cornerTouchRadiusPx) return CORNER_TR;
        if (dist(x, y, r.right, r.bottom) < cornerTouchRadiusPx) return CORNER_BR;
        if (dist(x, y, r.left, r.bottom) < cornerTouchRadiusPx) return CORNER_BL;
        float e = cornerTouchRadiusPx * 0.8f;
        if (dist(x, y, r.left, r.centerY()) < e) return EDGE_L;
        if (dist(x, y, r.centerX(), r.top) < e) return EDGE_T;
        if (dist(x, y, r.right, r.centerY()) < e) return EDGE_R;
        if (dist(x, y, r.centerX(), r.bottom) < e) return EDGE_B;
        return -1;
    }

    private static float dist(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /**
     * The pixel delta is divided by imageRect's size, so at zoom 2 the same finger motion moves
     * the box half as far in normalized units. The box keeps its size and stays inside 0..1: a box
     * 0.3 wide pushed to left 0.8 stops at 0.7.
     */
    private void moveActiveBox(float dx, float dy) {
        if (activeBox < 0 || activeBox >= boxes.size()) return;
        RectF r = boxes.get(activeBox);
        float ndx = dx / imageRect.width();
        float ndy = dy / imageRect.height();
        float w = r.width();
        float h = r.height();
        float left = r.left + ndx;
        float top = r.top + ndy;
        left = clamp(left, 0f, 1f - w);
        top = clamp(top, 0f, 1f - h);
        r.left = left;
        r.top = top;
        r.right = left + w;
        r.bottom = top + h;
    }

    /**
     * Only the dragged sides jump to the finger's normalized position, clamped to 0..1; dragging
     * past the opposite side is resolved by normalizeBox.
     */
    private void resizeActiveBox(float x, float y) {
        if (activeBox < 0 || activeBox >= boxes.size()) return;
        RectF r = boxes.get(activeBox);
        float nx = clamp((x - imageRect.left) / imageRect.width(), 0f, 1f);
        float ny = clamp((y - imageRect.top) / imageRect.height(), 0f, 1f);
        switch (activeCorner) {
            case CORNER_TL:
                r.left = nx;
                r.top = ny;
                break;
            case CORNER_TR:
                r.right = nx;
                r.top = ny;
                break;
            case CORNER_BR:
                r.right = nx;
                r.bottom = ny;
                break;
            case CORNER_BL:
                r.left = nx;
                r.bottom = ny;
                break;
            case EDGE_L:
                r.left = nx;
                break;
            case EDGE_T:
                r.top = ny;
                break;
            case EDGE_R:
                r.right = nx;
                break;
            case EDGE_B:
                r.bottom = ny;
                break;
            default:
                break;
        }
        normalizeBox(r);
    }

    /**
     * Swaps sides that crossed, then grows the right or bottom side to the minimum size, capped at
     * 1, and finally clamps all four sides to 0..1.
     */
    private void normalizeBox(RectF r) {
        if (r.right < r.left) {
            float t = r.left;
            r.left = r.right;
            r.right = t;
        }
        if (r.bottom < r.top) {
            float t = r.top;
            r.top = r.bottom;
            r.bottom = t;
        }
        if (r.right - r.left < MIN_BOX_W) {
            r.right = Math.min(1f, r.left + MIN_BOX_W);
        }
        if (r.bottom - r.top < MIN_BOX_H) {
            r.bottom = Math.min(1f, r.top + MIN_BOX_H);
        }
        r.left = clamp(r.left, 0f, 1f);
        r.top = clamp(r.top, 0f, 1f);
        r.right = clamp(r.right, 0f, 1f);
        r.bottom = clamp(r.bottom, 0f, 1f);
    }

    /**
     * Removing uses the boxed index, so the set entry itself is removed.
     */
    private void toggleSelected(int index) {
        if (selectedIndices.contains(index)) {
            selectedIndices.remove(index);
        } else {
            selectedIndices.add(index);
        }
        notifySelectionChanged();
    }

    /**
     * The drag in view pixels becomes fractions of imageRect, clamped to 0..1, so a drag partly
     * outside the image is cut to it. With an image area 1080 px wide, a 40 px wide drag gives
     * about 0.037, below 0.04, and is rejected; manual mode then stays on for another try. An
     * accepted box ends manual mode, replaces the single box in singleMode (index 0 stays
     * selected), and otherwise is appended and selected.
     */
    private void finishDraw() {
        RectF candidate = new RectF(
                clamp((drawRect.left - imageRect.left) / imageRect.width(), 0f, 1f),
                clamp((drawRect.top - imageRect.top) / imageRect.height(), 0f, 1f),
                clamp((drawRect.right - imageRect.left) / imageRect.width(), 0f, 1f),
                clamp((drawRect.bottom - imageRect.top) / imageRect.height(), 0f, 1f));
        drawRect.setEmpty();
        if (candidate.width() < MIN_BOX_W || candidate.height() < MIN_BOX_H) {
            if (listener != null) listener.onBoxDrawnTooSmall();
            invalidate();
            return;
        }
        manualMode = false;
        if (singleMode && !boxes.isEmpty()) {
            boxes.set(0, candidate);
        } else {
            boxes.add(candidate);
            selectedIndices.add(boxes.size() - 1);
        }
        notifySelectionChanged();
    }
}
