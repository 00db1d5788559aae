package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Stand-in for MPAndroidChart's PieChart (not served): a ring of the entries' slices in their
 * colours, the centre text in the hole, and the entries' labels listed on the right.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float holeRadius = 50f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * The stand-in neither turns nor writes labels on the slices.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth() / 2f, getHeight());
        RectF oval = new RectF(0, (getHeight() - size) / 2, size, (getHeight() + size) / 2);
        if (data != null) {
            PieDataSet set = data.getDataSet();
            float total = 0;
            for (PieEntry e : set.getEntries()) {
                total += e.getValue();
            }
            float angle = -90;
            float legendY = getHeight() / 2f - set.getEntries().size() * (legend.textSize + legend.yEntrySpace) * density / 2;
            textPaint.setTextSize(legend.textSize * density);
            for (int i = 0; i < set.getEntries().size(); i++) {
                PieEntry e = set.getEntries().get(i);
                paint.setColor(set.getColor(i));
                if (total > 0) {
                    float sweep = 360 * e.getValue() / total;
                    canvas.drawArc(oval, angle, sweep - set.getSliceSpace(), true, paint);
                    angle += sweep;
                }
                float y = legendY + i * (legend.textSize + legend.yEntrySpace) * density;
                canvas.drawCircle(size + 16 * density, y + legend.textSize * density / 2, legend.formSize * density / 2, paint);
                textPaint.setColor(legend.textColor);
                canvas.drawText(e.getLabel() == null ? "" : e.getLabel(), size + 16 * density + legend.formSize * density, y + legend.textSize * density, textPaint);
            }
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2 * holeRadius / 100, paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(centerTextSize * density);
        StaticLayout layout = new StaticLayout(centerText, textPaint, (int) size, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        canvas.save();
        canvas.translate(oval.left, oval.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
