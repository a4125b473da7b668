/*
 * Puts the speed-test screen back to its idle state. The ping, download and upload labels read 0,
 * the three chart counters return to 0, and both direction indicators dim to half opacity. It
 * touches views, so it runs on the UI thread.
 */
package app.speedtest;

public final class ResetTextRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    public ResetTextRunnable(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void run() {
        this.fragment.pingText.setText("0");
        this.fragment.downloadText.setText("0");
        this.fragment.uploadText.setText("0");
        this.fragment.pingChartIndex = 0.0f;
        // A downloadChartIndex of 0 makes UpdateSpeedChartRunnable clear and rebuild the chart on its
        // next sample.
        this.fragment.downloadChartIndex = 0.0f;
        this.fragment.uploadChartIndex = 0.0f;
        this.fragment.downloadIndicator.setAlpha(0.5f);
        this.fragment.uploadIndicator.setAlpha(0.5f);
    }
}
