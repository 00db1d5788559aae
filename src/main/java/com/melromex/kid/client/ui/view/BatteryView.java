package com.melromex.kid.client.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import com.melromex.kid.R;

/**
 * A horizontal battery icon filled to the device's battery level; it follows the level by itself
 * while it is attached to a window.
 */
public class BatteryView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint powerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power = 100;
    private final int lowPowerColor, highPowerColor;
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                power = level * 100 / scale;
                invalidate();
            }
        }
    };

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.BatteryView_b_border_width, getResources().getDisplayMetrics().density));
        borderPaint.setColor(a.getColor(R.styleable.BatteryView_b_border_color, Color.WHITE));
        lowPowerColor = a.getColor(R.styleable.BatteryView_b_lowPowerColor, Color.RED);
        highPowerColor = a.getColor(R.styleable.BatteryView_b_highPowerColor, Color.WHITE);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Intent sticky = getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            batteryReceiver.onReceive(getContext(), sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = borderPaint.getStrokeWidth();
        float headWidth = getWidth() / 10f;
        float bodyRight = getWidth() - headWidth;
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, borderPaint);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, borderPaint);
        powerPaint.setColor(power <= 20 ? lowPowerColor : highPowerColor);
        float inside = stroke * 2;
        canvas.drawRect(inside, inside, inside + (bodyRight - 2 * inside) * power / 100f, getHeight() - inside, powerPaint);
    }
}
