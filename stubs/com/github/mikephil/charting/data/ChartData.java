package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's chart data: the data sets a chart draws.
 */
public class ChartData {
    public final List<LineDataSet> dataSets = new ArrayList<>();

    // the data set at an index, null past the end
    public LineDataSet getDataSetByIndex(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    // adds an entry to the data set at an index
    public void addEntry(Entry entry, int dataSetIndex) {
        dataSets.get(dataSetIndex).entries.add(entry);
    }
}
