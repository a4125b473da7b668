package app.speedtest;

import android.view.View;

import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Posted to the UI thread when the server list does not arrive in time, or names no server to
 * test; it puts the start button back to play.
 */
public final class ConnectionLostUpdater implements Runnable {
    public final SpeedTestFragment host;

    public ConnectionLostUpdater(SpeedTestFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.serverText.clearAnimation();
        host.serverText.setVisibility(View.VISIBLE);
        host.serverText.setText("No Connection...");
        host.startStopIcon.setImageResource(R.drawable.ic_play);
    }
}
