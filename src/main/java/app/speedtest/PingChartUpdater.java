/*
 * Runs on the UI thread for each ping sample. It shows the sample in milliseconds on the gauge and
 * text and appends it to the host's shared line chart at x = pingChartIndex.
 */
package app.speedtest;

import android.graphics.Color;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public final class PingChartUpdater implements Runnable {
    public final SpeedTestFragment host;
    public final PingTest pingResult;

    public PingChartUpdater(SpeedTestFragment host, PingTest pingResult) {
        this.host = host;
        this.pingResult = pingResult;
    }

    @Override
    public final void run() {
        host.speedometer.setmPUnit("ms");
        host.pingText.setText("" + host.decimalFormat.format(pingResult.instantPing));
        // Gauge progress is the ping times 100, e.g. 23.4 ms gives 2340, while the chart plots the
        // ping times 10.
        host.speedometer.setProgress((int) (100.0 * pingResult.instantPing));
        // Index 0 starts a fresh chart: old data is cleared and a new LineData is built around the
        // host's dataSet.
        if (host.pingChartIndex == 0f) {
            host.chart.clear();
            host.dataSet.clear();
            host.dataSet.setColor(Color.rgb(255, 207, 223));
            host.lineData = new LineData(host.dataSet);
            host.chart.setData(host.lineData);
            host.chart.invalidate();
        }

        // Up to index 10 the visible x range stays 0 to 10; past that it widens to 0 through the
        // index, so every sample stays in view.
        if (host.pingChartIndex > 10f) {
            ChartData data = host.chart.getData();
            if (data.getDataSetByIndex(0) != null) {
                data.addEntry(new Entry(host.pingChartIndex, (float) (pingResult.instantPing * 10.0)), 0);
                host.chart.notifyDataSetChanged();
                host.chart.setVisibleXRange(0f, host.pingChartIndex);
                host.chart.invalidate();
            }
        } else {
            host.chart.setVisibleXRange(0f, 10f);
            ChartData data = host.chart.getData();
            if (data.getDataSetByIndex(0) != null) {
                data.addEntry(new Entry(host.pingChartIndex, (float) (pingResult.instantPing * 10.0)), 0);
                host.chart.notifyDataSetChanged();
                host.chart.invalidate();
            }
        }
        host.pingChartIndex++;
    }
}
