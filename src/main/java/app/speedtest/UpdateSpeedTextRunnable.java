/*
 * Writes the final download speed into the download label, in the unit saved under UNIT. Unlike
 * the chart runnable, it uses getSpeed(), which is the run's average rounded to two places. It
 * does not move the speedometer needle and only updates the speedometer's unit label.
 */
package app.speedtest;

import android.widget.TextView;

public final class UpdateSpeedTextRunnable implements Runnable {
    public final SpeedTestFragment fragment;
    public final DownloadSpeedThread downloadThread;

    public UpdateSpeedTextRunnable(SpeedTestFragment speedTestFragment, DownloadSpeedThread downloadSpeedThread) {

        this.fragment = speedTestFragment;
        this.downloadThread = downloadSpeedThread;

    }

    @Override
    public final void run() {
        TextView textView;
        StringBuilder sb;
        double speed;
        SpeedTestFragment speedTestFragment = this.fragment;
        DownloadSpeedThread downloadSpeedThread = this.downloadThread;
        speedTestFragment.speedometer.setmPUnit(speedTestFragment.preferences.getString("UNIT", "Mbps"));
        // 65535 means none of the four units matched; that case returns below and leaves the label
        // as it was.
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
        if (c == 0) {
            textView = speedTestFragment.downloadText;
            sb = new StringBuilder();
            // Converts from Mbps: divide by 8 for MBps, times 125 for kBps, times 1000 for kbps,
            // so 8 Mbps shows as 1, 1000 or 8000.
            speed = downloadSpeedThread.getSpeed() * 0.125d;
        } else if (c != 1) {
            if (c != 2) {
                if (c != 3) {
                    return;
                }
                textView = speedTestFragment.downloadText;
                sb = new StringBuilder();
                speed = downloadSpeedThread.getSpeed() * 1000.0d;
            } else {
                textView = speedTestFragment.downloadText;
                sb = new StringBuilder();
                speed = downloadSpeedThread.getSpeed() * 125.0d;
            }
        } else {
            textView = speedTestFragment.downloadText;
            sb = new StringBuilder();
            speed = downloadSpeedThread.getSpeed();
        }
        sb.append(speedTestFragment.decimalFormat.format(speed));
        sb.append("");
        textView.setText(sb.toString());
    }
}
