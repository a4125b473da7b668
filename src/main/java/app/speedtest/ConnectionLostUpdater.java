package app.speedtest;

import android.view.View;

import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Posted to the UI thread when the server list does not arrive in time; it puts the start button
 * back to play.
 */
public final class ConnectionLostUpdater implements Runnable {
    public final GradientHost host;

    public ConnectionLostUpdater(GradientHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.statusText.clearAnimation();
        host.statusText.setVisibility(View.GONE);
        host.statusText.setText("No Connection...");
        host.startButton.setImageResource(R.drawable.ic_play);
    }
}
