package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Binds UIActivity's connect button and state text, and the button's clicks to onConnectBtnClick.
 */
public class UIActivity_ViewBinding {
    public UIActivity_ViewBinding(UIActivity target, View source) {
        target.connectBtn = source.findViewById(R.id.connect_btn);
        target.stateText = source.findViewById(R.id.state_text);
        target.connectBtn.setOnClickListener(new ConnectClickListener(target));
    }

    /**
     * The connect button's click listener; DebouncingOnClickListener debounces the clicks and hands
     * them to target.
     */
    public static class ConnectClickListener extends DebouncingOnClickListener {
        public final UIActivity target;

        public ConnectClickListener(UIActivity target) {
            this.target = target;
        }
    }
}
