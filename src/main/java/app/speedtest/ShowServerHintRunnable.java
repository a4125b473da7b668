/*
 * Replaces the server label's text with a fixed prompt to find the best server.
 */
package app.speedtest;

public final class ShowServerHintRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    public ShowServerHintRunnable(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void run() {
        this.fragment.serverText.setText("Find the Best Server");
    }
}
