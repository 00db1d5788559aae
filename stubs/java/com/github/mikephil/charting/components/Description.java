package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the text a chart shows in its corner.
 */
public class Description {
    public boolean enabled = true;
    public String text = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
