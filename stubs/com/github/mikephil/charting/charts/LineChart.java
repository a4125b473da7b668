package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for the chart library's line chart: keeps the data it is given and draws each data set
 * as a plain line in its colour, over the visible x range.
 */
public class LineChart extends View {
    public LineData data;
    public float minX = 0f;
    public float maxX = 10f;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    // clears the chart
    public void clear() {
        data = null;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    // the data changed: nothing is cached, the next draw reads it
    public void notifyDataSetChanged() {
    }

    // sets the visible x range
    public void setVisibleXRange(float minX, float maxX) {
        this.minX = minX;
        this.maxX = maxX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || maxX <= minX) {
            return;
        }
        for (LineDataSet set : data.dataSets) {
            float maxY = 1f;
            for (Entry e : set.entries) {
                maxY = Math.max(maxY, e.y);
            }
            Path path = new Path();
            for (int k = 0; k < set.entries.size(); k++) {
                Entry e = set.entries.get(k);
                float x = (e.x - minX) / (maxX - minX) * getWidth();
                float y = getHeight() - e.y / maxY * getHeight();
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
        }
    }
}
