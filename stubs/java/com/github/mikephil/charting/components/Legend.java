package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): how a pie chart lists its entries beside it. The stand-in always lists them one per line
 * on the right, with a round colour mark; size, spacing and colour are used.
 */
public class Legend {
    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendForm {NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE}

    public float textSize = 10f;
    public float formSize = 8f;
    public float yEntrySpace;
    public int textColor = 0xFF000000;

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setForm(LegendForm form) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
