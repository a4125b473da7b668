package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's line data: chart data of one line.
 */
public class LineData extends ChartData {
    public LineData(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
