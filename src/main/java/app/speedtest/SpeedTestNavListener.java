/*
 * Holds the SpeedTest activity so it can serve as the listener for its bottom navigation view's
 * item selections.
 */
package app.speedtest;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tornetor.vpnbrowser.tornetor.browser.activity.SpeedTest;

/**
 * 测速试验导航按钮侦听器
 */
public final class SpeedTestNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Set once in the constructor.
     */
    public final SpeedTest speedTest;

    public SpeedTestNavListener(final SpeedTest gSpeedTest) {
        speedTest = gSpeedTest;
    }
}
