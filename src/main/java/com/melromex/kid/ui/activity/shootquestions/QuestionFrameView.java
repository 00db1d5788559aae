/*
 * Draws four corner brackets around the view's edges, each segment a wide translucent black stroke
 * under a thinner colored one. The colored stroke fades between white and green when the detected
 * state changes. Without an exact height, the view sizes itself to a 4:1 width-to-height box.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuestionFrameView extends View {

    private final Paint strokePaint;
    private final Paint paint;

    // 检测结果变化时使用带动画的颜色过渡
    private ValueAnimator colorAnim;

    // 定义颜色资源
    private static final int COLOR_NORMAL = 0xFFFFFFFF;         // 未检测到：白色
    private static final int COLOR_DETECTED = 0xFF00E676;       // 检测到题目：绿色

    /**
     * Holds the last state passed to setQuestionDetected. Repeat calls with the same value do
     * nothing.
     */
    private boolean questionDetected;

    public QuestionFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 外层黑色描边提高对比度
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(5));
        strokePaint.setColor(0xB3000000); // 黑色 70% 不透明度

        // 内层彩色描边
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2.5f));
        paint.setColor(COLOR_NORMAL); // 默认白色

        // Clearing this flag makes sure onDraw runs for this custom view.
        setWillNotDraw(false);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void drawLine(Canvas canvas, float sx, float sy, float ex, float ey) {
        // 先画黑色描边
        canvas.drawLine(sx, sy, ex, ey, strokePaint);
        // 再画彩色描边
        canvas.drawLine(sx, sy, ex, ey, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each bracket arm is 18% of the shorter side, so a 400x100 view gets 18 px arms.
        float len = Math.min(getWidth(), getHeight()) * 0.18f;
        // Insetting by half the outer stroke width keeps the wider black stroke fully inside the
        // view bounds.
        float padding = strokePaint.getStrokeWidth() / 2;

        float left = padding;
        float top = padding;
        float right = getWidth() - padding;
        float bottom = getHeight() - padding;

        // 左上
        drawLine(canvas, left, top, left + len, top);
        drawLine(canvas, left, top, left, top + len);

        // 右上
        drawLine(canvas, right - len, top, right, top);
        drawLine(canvas, right, top, right, top + len);

        // 左下
        drawLine(canvas, left, bottom - len, left, bottom);
        drawLine(canvas, left, bottom, left + len, bottom);

        // 右下
        drawLine(canvas, right, bottom - len, right, bottom);
        drawLine(canvas, right - len, bottom, right, bottom);
    }

    /**
     * 仅在高度不是确切值（如 wrap_content）时给默认方框宽高比：宽 : 高 = 4 : 1
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 高度是 EXACTLY，说明外部给了明确高度，直接按父布局走
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Width is taken from the spec as given, and height is a quarter of it, so an 800 px width
        // yields 200 px height.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = Math.round(widthSize * 0.25f);

        setMeasuredDimension(widthSize, measuredHeight);
    }

    public void setQuestionDetected(boolean detected) {
        if (questionDetected == detected) return;
        questionDetected = detected;
        // Cancelling the running animation and starting from the paint's current color lets a
        // reversal mid-fade continue smoothly from the color shown.
        if (colorAnim != null) colorAnim.cancel();
        colorAnim = ValueAnimator.ofArgb(
                paint.getColor(),
                detected ? COLOR_DETECTED : COLOR_NORMAL);
        colorAnim.setDuration(200);
        colorAnim.addUpdateListener(a -> {
            // Each animation frame updates only the inner paint and redraws the view.
            paint.setColor((int) a.getAnimatedValue());
            invalidate();
        });
        colorAnim.start();
    }
}
