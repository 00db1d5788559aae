package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): the data of a pie chart.
 */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
