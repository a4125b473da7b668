package app.speedtest;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Starts a test: shows the stop icon, blinks serverText, and runs SpeedTestRunnable on a new
 * thread.
 */
public final class StartTestClickListener implements View.OnClickListener {
    public final SpeedTestFragment fragment;

    public StartTestClickListener(SpeedTestFragment speedTestFragment) {

        this.fragment = speedTestFragment;

    }

    @Override
    public final void onClick(View v) {
        this.fragment.startStopIcon.setImageResource(R.drawable.ic_stop);
        this.fragment.serverText.setVisibility(View.VISIBLE);
        // Blink the server text while the test runs
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(650);
        alphaAnimation.setStartOffset(20);
        // Mode 2 reverses on each repeat and -1 repeats forever, so the text fades in and out
        // until clearAnimation().
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(-1);
        this.fragment.serverText.startAnimation(alphaAnimation);
        // A ServerListFetcher is created when there is none (first click, or after a time-out dropped
        // it). Later clicks reuse its list, but each click still starts a new test thread.
        if (this.fragment.serverFetcher == null) {
            this.fragment.serverFetcher = new ServerListFetcher();
            this.fragment.serverFetcher.start();
        }
        new Thread(new SpeedTestRunnable(this.fragment)).start();
    }
}
