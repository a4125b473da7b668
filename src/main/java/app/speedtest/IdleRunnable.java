/*
 * Runnable that takes a RestoreTabTask but stores nothing and does nothing when run.
 */
package app.speedtest;

import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity;

public class IdleRunnable implements Runnable {

    public IdleRunnable(UIActivity.RestoreTabTask restoreTab) {
    }

    @Override
    public void run() {
    }
}
