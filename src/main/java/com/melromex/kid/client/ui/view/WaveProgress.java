package com.melromex.kid.client.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melromex.kid.R;

/**
 * Download progress over an app icon: a dimmed circle filled from the bottom up to the value
 * (0 to maxValue, 100 unless the layout says), with a wavy surface, and the percentage as text.
 */
public class WaveProgress extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circlePath = new Path();
    private final float maxValue;
    private float value;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgress);
        maxValue = a.getFloat(R.styleable.WaveProgress_maxValue, 100);
        value = a.getFloat(R.styleable.WaveProgress_value, 0);
        bgPaint.setColor(a.getColor(R.styleable.WaveProgress_bgCircleColor, 0x66000000));
        wavePaint.setColor(a.getColor(R.styleable.WaveProgress_darkWaveColor, 0x993CA0FF));
        textPaint.setColor(a.getColor(R.styleable.WaveProgress_valueColor, Color.WHITE));
        textPaint.setTextSize(a.getDimension(R.styleable.WaveProgress_valueSize, 12 * getResources().getDisplayMetrics().density));
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = Math.min(w, h) / 2f;
        circlePath.reset();
        circlePath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
        canvas.drawPath(circlePath, bgPaint);
        float level = h - h * value / maxValue;
        float amplitude = h / 20f;
        wavePath.reset();
        wavePath.moveTo(0, level);
        for (float x = 0; x <= w; x += 2) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
        }
        wavePath.lineTo(w, h);
        wavePath.lineTo(0, h);
        wavePath.close();
        canvas.save();
        canvas.clipPath(circlePath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawText((int) (value * 100 / maxValue) + "%", w / 2, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
