/*
 * Pushes one live download sample to the speed-test screen. It converts the DownloadSpeedThread's
 * currentSpeed from Mbps into the unit saved under UNIT and shows it in the download label and on
 * the speedometer. It then appends the sample as a point on the line chart. Each run uses the
 * fragment's downloadChartIndex and then raises it by one; ResetTextRunnable sets it back to 0 to
 * start a fresh chart. It touches views, so it runs on the UI thread.
 */
package app.speedtest;

import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public final class UpdateSpeedChartRunnable implements Runnable {
    public final SpeedTestFragment fragment;
    public final DownloadSpeedThread downloadThread;

    public UpdateSpeedChartRunnable(SpeedTestFragment speedTestFragment, DownloadSpeedThread downloadSpeedThread) {

        this.fragment = speedTestFragment;
        this.downloadThread = downloadSpeedThread;

    }

    @Override
    public final void run() {
        SpeedTestFragment speedTestFragment = this.fragment;
        DownloadSpeedThread downloadSpeedThread = this.downloadThread;
        speedTestFragment.speedometer.setmPUnit(speedTestFragment.preferences.getString("UNIT", "Mbps"));
        // 65535 marks an unrecognised unit and stays in place for any value other than the four
        // listed. In that case neither the label nor the speedometer is updated, though the chart
        // still gets a point.
        char c = 65535;
        switch (speedTestFragment.preferences.getString("UNIT", "Mbps")) {
            case "MBps":
                c = 0;
                break;
            case "Mbps":
                c = 1;
                break;
            case "kBps":
                c = 2;
                break;
            case "kbps":
                c = 3;
                break;
            default:
                break;
        }
        // The source value is in megabits per second: MBps divides by 8 (times 0.125), kBps
        // multiplies by 125 and kbps by 1000.
        if (c == 0) {
            TextView textView = speedTestFragment.downloadText;
            StringBuilder sb = new StringBuilder();
            sb.append(speedTestFragment.decimalFormat.format(downloadSpeedThread.currentSpeed * 0.125d));
            sb.append("");
            textView.setText(sb.toString());
            // The speedometer takes hundredths as an int: 12 Mbps shown in MBps is 1.5, which sets
            // progress to 150.
            speedTestFragment.speedometer.setProgress((int) (downloadSpeedThread.currentSpeed * 0.125d * 100.0d));
        } else if (c == 1) {
            speedTestFragment.downloadText.setText("" + speedTestFragment.decimalFormat.format(downloadSpeedThread.currentSpeed));
            speedTestFragment.speedometer.setProgress((int) (downloadSpeedThread.currentSpeed * 100.0d));
        } else if (c != 2) {
            if (c == 3) {
                speedTestFragment.downloadText.setText("" + speedTestFragment.decimalFormat.format(downloadSpeedThread.currentSpeed * 1000.0d));
                speedTestFragment.speedometer.setProgress((int) (downloadSpeedThread.currentSpeed * 1000.0d * 100.0d));
            }
        } else {
            TextView textView2 = speedTestFragment.downloadText;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(speedTestFragment.decimalFormat.format(downloadSpeedThread.currentSpeed * 125.0d));
            sb2.append("");
            textView2.setText(sb2.toString());
            speedTestFragment.speedometer.setProgress((int) (downloadSpeedThread.currentSpeed * 125.0d * 100.0d));
        }
        // First sample: reset the chart and attach a fresh data set
        if (speedTestFragment.downloadChartIndex == 0.0f) {
            speedTestFragment.downloadIndicator.setAlpha(1.0f);
            speedTestFragment.uploadIndicator.setAlpha(0.5f);
            speedTestFragment.chart.clear();
            speedTestFragment.dataSet.clear();
            // The data set object is reused; clear() drops its old entries before it is wrapped in
            // a new LineData.
            speedTestFragment.dataSet.setColor(Color.rgb(224, 249, 181));
            speedTestFragment.lineData = new LineData(speedTestFragment.dataSet);
            speedTestFragment.chart.setData(speedTestFragment.lineData);
            speedTestFragment.chart.invalidate();
        }
        // After 100 samples, setVisibleXRange gets downloadChartIndex as its upper argument; until
        // then it gets a fixed 100.
        if (speedTestFragment.downloadChartIndex > 100.0f) {
            // A point is added only when the first data set is non-null. The counter below advances
            // either way.
            if (speedTestFragment.chart.getData().getDataSetByIndex(0) != null) {
                // The chart's y value is always currentSpeed times 1000, so it plots kbps whatever
                // unit the labels show.
                speedTestFragment.chart.getData().addEntry(new Entry(speedTestFragment.downloadChartIndex, (float) (downloadSpeedThread.currentSpeed * 1000.0d)), 0);
                speedTestFragment.chart.notifyDataSetChanged();
                speedTestFragment.chart.setVisibleXRange(0.0f, speedTestFragment.downloadChartIndex);
                speedTestFragment.chart.invalidate();
            }
        } else {
            // While the index is 100 or less, the window stays fixed at 0 to 100, so the early
            // points fill the chart from the left.
            speedTestFragment.chart.setVisibleXRange(0.0f, 100.0f);
            if (speedTestFragment.chart.getData().getDataSetByIndex(0) != null) {
                speedTestFragment.chart.getData().addEntry(new Entry(speedTestFragment.downloadChartIndex, (float) (downloadSpeedThread.currentSpeed * 1000.0d)), 0);
                speedTestFragment.chart.notifyDataSetChanged();
                speedTestFragment.chart.invalidate();
            }
        }
        // downloadChartIndex is the x value of the next point and also the first-sample flag checked
        // above.
        speedTestFragment.downloadChartIndex += 1.0f;
    }
}
