/*
 * Shows which server the test uses: the server label is made visible and filled from entries 5 and
 * 3 of the fragment's selectedServer list plus its distance. selectedServer must hold at least six
 * entries.
 */
package app.speedtest;

import android.view.View;

import java.text.DecimalFormat;

public final class ShowHostRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    public ShowHostRunnable(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void run() {
        SpeedTestFragment speedTestFragment = this.fragment;
        // Stops the repeating fade that StartTestClickListener starts on this label, leaving the
        // text steady.
        this.fragment.serverText.clearAnimation();
        speedTestFragment.serverText.setVisibility(View.VISIBLE);
        // distance is divided by 1000 for the km label, and "#.##" drops trailing zeros, so
        // 1500 shows as 1.5.
        speedTestFragment.serverText.setText(String.format("Hosted by %s (%s) [%s km]", this.fragment.selectedServer.get(5), this.fragment.selectedServer.get(3), new DecimalFormat("#.##").format(this.fragment.distance / 1000.0d)));
    }
}
