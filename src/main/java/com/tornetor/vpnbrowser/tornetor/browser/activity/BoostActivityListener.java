package com.tornetor.vpnbrowser.tornetor.browser.activity;

import app.speedtest.BoostTask;

/**
 * The boost button's callback: BoostTask reaches the screen through activity when it is done.
 */
public class BoostActivityListener implements BoostTask.BoostCallback {
    public BoostActivity activity;

    public BoostActivityListener(BoostActivity activity) {
        this.activity = activity;
    }
}
