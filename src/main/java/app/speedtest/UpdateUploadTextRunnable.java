/*
 * Writes the upload test's result into the upload label in the unit saved under UNIT, and sets the
 * speedometer's unit label to match. The value comes from getUploadSpeed(), which stays 0 until
 * the upload run has finished.
 */
package app.speedtest;

public final class UpdateUploadTextRunnable implements Runnable {
    public final SpeedTestFragment fragment;
    public final UploadSpeedThread uploadThread;

    public UpdateUploadTextRunnable(SpeedTestFragment speedTestFragment, UploadSpeedThread uploadSpeedThread) {

        this.fragment = speedTestFragment;
        this.uploadThread = uploadSpeedThread;

    }

    @Override
    public final void run() {
        SpeedTestFragment speedTestFragment = this.fragment;
        UploadSpeedThread uploadSpeedThread = this.uploadThread;
        speedTestFragment.speedometer.setmPUnit(speedTestFragment.preferences.getString("UNIT", "Mbps"));
        // 65535 stands for an unknown unit, which falls through every check and returns without
        // touching the label.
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
        // Converts from Mbps: kbps is times 1000, kBps times 125, Mbps as is, and MBps times
        // 0.125, so 4.8 Mbps shows as 4800, 600, 4.8 or 0.6.
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        return;
                    }
                    speedTestFragment.uploadText.setText(speedTestFragment.decimalFormat.format(uploadSpeedThread.getUploadSpeed() * 1000.0d));
                    return;
                }
                speedTestFragment.uploadText.setText(speedTestFragment.decimalFormat.format(uploadSpeedThread.getUploadSpeed() * 125.0d));
                return;
            }
            speedTestFragment.uploadText.setText(speedTestFragment.decimalFormat.format(uploadSpeedThread.getUploadSpeed()));
            return;
        }
        speedTestFragment.uploadText.setText(speedTestFragment.decimalFormat.format(uploadSpeedThread.getUploadSpeed() * 0.125d));
    }
}
