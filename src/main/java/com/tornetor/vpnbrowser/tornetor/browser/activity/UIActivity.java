package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Main VPN screen.
 */
public class UIActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
