package com.tornetor.vpnbrowser.tornetor.browser.activity;

import c.b.b_2;

/**
 * The connect button's click listener; b_2 debounces the clicks and hands them to val$activity.
 */
public class UIActivity_ViewBinding$ConnectClickListener extends b_2 {
    public final UIActivity val$activity;

    public UIActivity_ViewBinding$ConnectClickListener(UIActivity activity) {
        this.val$activity = activity;
    }
}
