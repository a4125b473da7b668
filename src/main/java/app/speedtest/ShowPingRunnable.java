/*
 * Shows a finished ping result by switching the speedometer's unit label to ms and writing
 * averagePing, formatted with the fragment's decimalFormat, into the ping label.
 */
package app.speedtest;

public final class ShowPingRunnable implements Runnable {
    public final SpeedTestFragment fragment;
    public final PingTest pingResult;

    public ShowPingRunnable(SpeedTestFragment speedTestFragment, PingTest pingResult) {

        this.fragment = speedTestFragment;
        this.pingResult = pingResult;

    }

    @Override
    public final void run() {
        SpeedTestFragment speedTestFragment = this.fragment;
        this.fragment.speedometer.setmPUnit("ms");
        speedTestFragment.pingText.setText("" + speedTestFragment.decimalFormat.format(pingResult.averagePing));
    }
}
