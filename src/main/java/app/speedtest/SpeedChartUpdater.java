/*
 * The UNIT preference sets the gauge's unit label and the factor applied to the text and gauge,
 * while the chart ignores it and always plots the raw speed times 1000 at x = uploadChartIndex.
 * The host owns the chart, dataSet, LineData and index, and each run advances the index by one.
 */
package app.speedtest;

import android.graphics.Color;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

/**
 * Runs on the UI thread once per upload sample and applies it to the gauge, the text and the
 * chart in the unit chosen in preferences.
 */
public final class SpeedChartUpdater implements Runnable {
    public final SpeedTestFragment host;
    public final UploadSpeedThread uploadResult;

    public SpeedChartUpdater(SpeedTestFragment host, UploadSpeedThread uploadResult) {
        this.host = host;
        this.uploadResult = uploadResult;
    }

    @Override
    public final void run() {
        int mPUnit = -1;
        host.speedometer.setmPUnit(host.preferences.getString("UNIT", "Mbps"));
        // An unrecognised UNIT string leaves mPUnit at -1, so the text and gauge keep their old
        // values while the chart is still updated.
        switch (host.preferences.getString("UNIT", "Mbps")) {
            case "MBps":
                mPUnit = 0;
                break;
            case "kBps":
                mPUnit = 1;
                break;
            case "Mbps":
                mPUnit = 2;
                break;
            case "kbps":
                mPUnit = 3;
                break;
        }
        // getCurrentSpeed is treated as Mbps because the default unit applies no factor: 40 gives
        // 5 MBps (×0.125), 5000 kBps (×125) or 40000 kbps (×1000). Gauge progress is the shown
        // value times 100, so 40 Mbps gives 4000.
        switch (mPUnit) {
            case 0:
                host.uploadText.setText("" + host.decimalFormat.format(uploadResult.getCurrentSpeed() * 0.125) + "");
                host.speedometer.setProgress((int) (uploadResult.getCurrentSpeed() * 0.125 * 100.0));
                break;
            case 1:
                host.uploadText.setText("" + host.decimalFormat.format(uploadResult.getCurrentSpeed() * 125.0) + "");
                host.speedometer.setProgress((int) (uploadResult.getCurrentSpeed() * 125.0 * 100.0));
                break;
            case 2:
                host.uploadText.setText("" + host.decimalFormat.format(uploadResult.getCurrentSpeed()));
                host.speedometer.setProgress((int) (uploadResult.getCurrentSpeed() * 100.0));
                break;
            case 3:
                host.uploadText.setText("" + host.decimalFormat.format(uploadResult.getCurrentSpeed() * 1000.0));
                host.speedometer.setProgress((int) (uploadResult.getCurrentSpeed() * 1000.0 * 100.0));
                break;
        }
        // Index 0 marks a new run: the upload indicator becomes fully visible and the chart is
        // reset.
        if (host.uploadChartIndex == 0f) {
            // Both the download and upload indicators are set to full alpha.
            host.downloadIndicator.setAlpha(1f);
            host.uploadIndicator.setAlpha(1f);
            host.chart.clear();
            host.dataSet.clear();
            host.dataSet.setColor(Color.rgb(145, 174, 210));
            host.lineData = new LineData(host.dataSet);
            host.chart.setData(host.lineData);
            host.chart.invalidate();
        }
        // Up to index 100 the visible x range is fixed at 0 to 100; beyond that it widens to 0
        // through the index, so the whole run stays in view.
        if (host.uploadChartIndex > 100f) {
            ChartData data = host.chart.getData();
            if (data.getDataSetByIndex(0) != null) {
                data.addEntry(new Entry(host.uploadChartIndex, (float) (uploadResult.getCurrentSpeed() * 1000)), 0);
                host.chart.notifyDataSetChanged();
                host.chart.setVisibleXRange(0f, host.uploadChartIndex);
                host.chart.invalidate();
            }
        } else {
            host.chart.setVisibleXRange(0f, 100f);
            ChartData data = host.chart.getData();
            if (data.getDataSetByIndex(0) != null) {
                data.addEntry(new Entry(host.uploadChartIndex, (float) (uploadResult.getCurrentSpeed() * 1000)), 0);
                host.chart.notifyDataSetChanged();
                host.chart.invalidate();
            }
        }
        host.uploadChartIndex++;
    }

}
