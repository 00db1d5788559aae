package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (not served): each data set drawn as a line through
 * its points, with point marks and values, the x labels below and the left axis range at the
 * side. It never scrolls or zooms.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The stand-in takes no touch input, so these only take the call.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (axisLeft.axisMinimum != null) {
            minY = axisLeft.axisMinimum;
        }
        if (axisLeft.axisMaximum != null) {
            maxY = axisLeft.axisMaximum;
        }
        float left = 32 * density, top = 16 * density, right = getWidth() - 16 * density, bottom = getHeight() - 24 * density;
        float spanX = Math.max(1e-3f, maxX - minX), spanY = Math.max(1e-3f, maxY - minY);
        paint.setTextSize(10 * density);
        if (axisLeft.enabled) {
            paint.setColor(axisLeft.textColor);
            canvas.drawText(axisLeft.label(maxY), 0, top, paint);
            canvas.drawText(axisLeft.label(minY), 0, bottom, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            float prevX = 0, prevY = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = left + (right - left) * (e.getX() - minX) / spanX;
                float y = bottom - (bottom - top) * (e.getY() - minY) / spanY;
                paint.setColor(set.getColor());
                paint.setStrokeWidth((line != null ? line.lineWidth : 1) * density);
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                if (line != null && line.drawCircles) {
                    paint.setColor(line.circleColor);
                    canvas.drawCircle(x, y, line.circleRadius * density, paint);
                }
                if (line == null || line.drawValues) {
                    paint.setColor(set.getColor());
                    canvas.drawText(String.valueOf((int) e.getY()), x, y - 6 * density, paint);
                }
                if (xAxis.enabled) {
                    paint.setColor(xAxis.textColor);
                    canvas.drawText(xAxis.label(e.getX()), x - 12 * density, getHeight() - 6 * density, paint);
                }
                prevX = x;
                prevY = y;
            }
        }
    }
}
