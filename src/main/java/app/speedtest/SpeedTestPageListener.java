/*
 * Keeps SpeedTest's bottom navigation and title in step with the ViewPager. When the user swipes
 * to a page, onPageSelected checks the matching menu item and sets the title; scroll callbacks do
 * nothing.
 */
package app.speedtest;

import androidx.viewpager.widget.ViewPager;

import com.tornetor.vpnbrowser.tornetor.browser.R;
import com.tornetor.vpnbrowser.tornetor.browser.activity.SpeedTest;

/**
 * 测速试验页面侦听器
 */
public class SpeedTestPageListener implements
        ViewPager.OnPageChangeListener {
    public final SpeedTest speedTest;

    public SpeedTestPageListener(final SpeedTest gSpeedTest) {
        speedTest = gSpeedTest;
    }

    /**
     * Left empty; only onPageSelected reacts.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    // Page 0 is the speed test page.
    @Override
    public void onPageSelected(int i) {
        // Only index 0 is handled, so selecting any other page leaves the navigation check and the
        // title unchanged.
        switch (i) {
            case 0:
                // Checking the item here keeps the bottom bar matched to a page reached by swiping
                // rather than by tapping.
                speedTest.bottomNavigation.getMenu().findItem(R.id.action_speed)
                        .setChecked(true);
                speedTest.titleText.setText("Speed Test");
                break;

        }
    }

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
