package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): a line of a line chart.
 */
public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();
}
