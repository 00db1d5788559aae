/*
 * Draws a face-capture cover: the view is filled with a background colour except for a centred
 * circular hole, a tip line sits above the hole, and an optional ring around it shows progress.
 * onMeasure fixes the centre, the hole radius, the ring bounds and the gradient. onDraw clips out
 * the hole, fills the rest, then draws the text and the ring. A single background thread started
 * from the constructor ticks every 20 ms, growing animatedRadius by 13 px while the view is
 * visible until it reaches radius, and requests a redraw on each tick.
 */
package com.ai.face.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melromex.kid.R;

import com.ai.face.base.utils.PolicyHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FaceCoverView extends View {
    public final String logTag = "FaceVerifyView";
    /**
     * Hole radius in pixels, set in onMeasure. It stays zero until the first measure.
     */
    public int radius;

    /**
     * 标识是否正在进行缩放操作
     */
    public boolean animating = false;

    /**
     * 当前圆圈的半径
     */
    public float animatedRadius = 0;

    public Paint circlePaint; // 圆环底色画笔
    public Paint progressPaint; // 圆环进度条画笔
    public Paint tipTextPaint; // 提示文字画笔

    public int backgroundColor; // 背景颜色
    public int progressStartColor; // 进度条开始颜色
    public int progressEndColor; // 进度条结束颜色
    public float strokeWidth; // 圆环线宽度

    /**
     * Fallback sizes, used when a measure spec is not EXACTLY.
     */
    public int viewWidth = 400; // 控件宽度
    public int viewHeight = 400; // 控件高度
    /**
     * The constructor replaces this with the circle_margin attribute, whose own default is 10 px.
     */
    public int circleMargin = 4; // 最外层距离最上下左右的距离

    public Point center = new Point();
    public RectF arcRect = new RectF();

    /**
     * 270 degrees moves the arc start from three o'clock to twelve o'clock.
     */
    public int startAngle = 270;
    public int maxSweepAngle = 360;

    /**
     * Single thread that drives the radius animation. It is created in startRadiusAnimation and
     * shut down on detach.
     */
    public ScheduledExecutorService scheduler;

    public int[] gradientColors = {
            0xFFFFFFFF,
            0xFF13534C,
            0xFFF44336,
            0xFFFFEB3B,
            0xFF2196F3,
            0xFF009688
    };

    public SweepGradient sweepGradient;

    public float sweepAngle = 0; // 进度条角度

    public boolean showProgress;

    public int tipTextColor;
    public int tipTextSize;
    public String tipText;

    public void startCountDown(float progress) {
        // progress is a fraction of a full turn, so 0.25 gives 90 degrees. Values of 1 or more are
        // capped at 360, and a redraw is requested, only when the ring is shown.
        this.sweepAngle = progress * 360;
        if (showProgress) {
            if (sweepAngle >= maxSweepAngle) {
                sweepAngle = maxSweepAngle;
            }
            postInvalidate();
        }
    }

    public void setTipText(String text) {
        this.tipText = text;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    public FaceCoverView(Context context) {
        this(context, null);
    }

    public FaceCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaceView);
        circleMargin = typedArray.getDimensionPixelSize(R.styleable.FaceView_circle_margin, 10);
        tipTextColor = typedArray.getColor(R.styleable.FaceView_tip_text_color, 0xFF000000);
        tipTextSize = typedArray.getDimensionPixelSize(R.styleable.FaceView_tip_text_size, PolicyHelper.dpToPx(context, 22));
        tipText = typedArray.getString(R.styleable.FaceView_tip_text);

        backgroundColor = typedArray.getColor(R.styleable.FaceView_background_color, getResources().getColor(R.color.white));
        progressStartColor = typedArray.getColor(R.styleable.FaceView_progress_start_color, getResources().getColor(R.color.half_grey));
        progressEndColor = typedArray.getColor(R.styleable.FaceView_progress_end_color, getResources().getColor(R.color.half_grey));
        showProgress = typedArray.getBoolean(R.styleable.FaceView_show_progress, true);
        typedArray.recycle();

        // This runs after the attributes are read because the tip paint uses tipTextColor and
        // tipTextSize.
        init(context);
    }

    /**
     * 初始化画笔和相关属性。
     * @param context 应用程序上下文
     */
    public final void init(Context context) {
        setKeepScreenOn(true);

        strokeWidth = PolicyHelper.dpToPxF(context, 3);

        tipTextPaint = new Paint();
        tipTextPaint.setStyle(Paint.Style.FILL);
        tipTextPaint.setStrokeWidth(9);
        tipTextPaint.setColor(tipTextColor);
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        // 设置抗锯齿
        circlePaint.setAntiAlias(true);
        // 设置颜色
        circlePaint.setColor(this.getResources().getColor(R.color.half_grey));
        // 设置样式（空心）
        circlePaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        circlePaint.setStrokeWidth(strokeWidth);
        // 设置笔触为圆形，这样笔触效果会更平滑
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);//抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 启动半径动画
        startRadiusAnimation();
    }

    /**
     * 启动半径动画，使圆圈的半径逐步增大到最大值。
     */
    public final void startRadiusAnimation() {
        // 创建调度器
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // 定义定时任务
        Runnable task = () -> {
            if (animating) {
                animatedRadius = animatedRadius + 13;
                // With a radius of 300, the hole grows 13, 26 … 299, then 312 is capped at 300 and
                // the animation ends after 24 ticks. While radius is still 0, nothing caps the
                // growth.
                if (animatedRadius > radius && radius != 0) {
                    animatedRadius = radius;
                    animating = false;
                }
            }
            // A redraw is requested on every tick, whether or not the hole is animating.
            postInvalidate();
        };

        // 延迟 100 毫秒后，每 20 毫秒执行一次
        scheduler.scheduleWithFixedDelay(task, 100, 20, TimeUnit.MILLISECONDS);
    }

    /**
     * 绘制视图内容。
     *
     * @param canvas 绘图画布
     */
    public final void drawContent(Canvas canvas) {
        // 保存画布状态
        canvas.save();
        // 首先绘制背景
        drawBackground(canvas);
        // 绘制提示文字
        drawTipText(canvas);
        // 在背景之上绘制进度条
        if (showProgress) {
            // The clips set in drawBackground are still in force here, so the text and the ring
            // are painted only outside the hole.
            drawProgress(canvas);
        }
        // 恢复画布状态
        canvas.restore();
    }

    /**
     * 绘制提示文字。
     * @param canvas 绘图画布
     */
    public final void drawTipText(Canvas canvas) {
        int width = viewWidth;
        int margin = circleMargin;

        if (TextUtils.isEmpty(tipText)) {
            return;
        }

        // This is the y of the top of the hole. The baseline goes half a line height above it: a
        // centre y of 400, a radius of 290 and a line height of 30 give a baseline at 95.
        int m = center.y - radius;

        Paint.FontMetrics fm = tipTextPaint.getFontMetrics();
        // Despite its name, this is the full line height from top to bottom.
        float descent = fm.bottom - fm.top;
        // Only the rectangle's centre x is used. The rectangle spans from margin to viewWidth -
        // margin, so that centre is viewWidth / 2.
        Rect rect = new Rect(margin, (int) (m - descent), width - margin * 2 + margin, m);

        // 使用文本内容中心 Y 坐标绘制文本（考虑基线偏移）
        float y = center.y - radius - descent / 2;

        // 绘制文本
        canvas.drawText(tipText, rect.centerX(), y, tipTextPaint);
    }

    /**
     * 绘制背景，用于镂空人脸位置。
     *
     * @param canvas 绘图画布
     */
    public final void drawBackground(Canvas canvas) {
        // 镂空
        Path path = new Path();
        path.addCircle(center.x, center.y, animatedRadius, Path.Direction.CW);
        // DIFFERENCE removes the circle of the current animated radius from the drawable area.
        // drawColor then leaves the hole unpainted, and whatever lies behind the view shows
        // through.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        Rect rect = new Rect(0, 0, viewWidth, viewHeight);
        canvas.clipRect(rect);

        canvas.drawColor(backgroundColor);
    }

    /**
     * 绘制进度条或提示圆圈。
     * @param canvas 绘图画布
     */
    public final void drawProgress(Canvas canvas) {
        // 绕着画布中心旋转
        canvas.rotate(startAngle, center.x, center.y);
        // After the rotation, angle 0 points up and arcs sweep clockwise. A full grey ring is
        // drawn first as the track.
        canvas.drawArc(arcRect,0, maxSweepAngle, false, circlePaint);

        // 绘制进度
        progressPaint.setShader(sweepGradient);
        // The gradient is set in canvas coordinates, so it turns with the canvas and its start
        // colour lines up with the start of the progress arc.
        canvas.drawArc(arcRect,0, sweepAngle, false, progressPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY sizes are taken. In other modes the last size is kept, which starts at
        // 400x400.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);

        center.x = viewWidth / 2;
        center.y = viewHeight / 2;

        // A 600x800 view with a 10 px margin gives a centre of (300, 400) and a radius of 290.
        radius = Math.min(center.x, center.y) - circleMargin;
        // 矩形框在页面的位置
        arcRect.left = center.x - radius - strokeWidth / 2;
        // Widening the bounds by half the stroke puts the ring's inner edge exactly on radius, so
        // the ring hugs the hole from outside.
        arcRect.top = center.y - radius - strokeWidth / 2;
        arcRect.right = center.x + radius + strokeWidth / 2;
        arcRect.bottom = center.y + radius + strokeWidth / 2;

        // Rebuilt on each measure so that the gradient follows the new centre.
        sweepGradient = new SweepGradient(center.x, center.y,
                progressStartColor, progressEndColor);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The ticker keeps running either way; this flag alone starts and pauses the growth. If
        // the hole is already full when the view becomes visible again, the next tick caps it at
        // radius at once.
        this.animating = visibility == VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止定时任务
        scheduler.shutdownNow();
    }

    public int getMargin() {
        // Integer division: a margin of 10 gives 5, and 5 gives 2.
        return circleMargin / 2;
    }
}
