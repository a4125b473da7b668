package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line data set: its points and its colour.
 */
public class LineDataSet {
    public final List<Entry> entries = new ArrayList<>();
    public int color;

    // removes every entry
    public void clear() {
        entries.clear();
    }

    public void setColor(int color) {
        this.color = color;
    }
}
