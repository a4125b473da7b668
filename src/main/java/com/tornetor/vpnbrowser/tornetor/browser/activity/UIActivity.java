/*
 * Runs the main VPN screen. onCreate builds the two region tabs, binds the connect button and
 * state text through UIActivity_ViewBinding, shows the SDK's current state, and listens for state
 * changes until onDestroy. The state field holds the shown state as an ordinal: showState sets it
 * along with the button's text and colour, and onConnectBtnClick reads it to choose between
 * connecting and asking to disconnect. The selected tab is saved across re-creation and restored
 * by a task posted to a view. The menu opens the other screens.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import app.speedtest.NoOpClickListener;
import app.speedtest.UiResetClickListener;
import app.ui.ads.region.AllRegionsFragment;
import app.ui.ads.region.RegionsFragment;
import app.vpn.remote.VpnState;
import androidx.appcompat.app.AppCompatActivity;
import sdk.vpn.core.callback.VpnStateListener;

/**
 * Main VPN screen: the connect button and the VPN's state; the region lists are its two tabs; the
 * chosen region is kept in "UserDataApp"/"region".
 */
public class UIActivity extends AppCompatActivity implements RegionsFragment.RegionListener, VpnStateListener {
    // the region connected to when none is chosen
    public static final String DEFAULT_REGION = "US";

    public RegionsFragment regionsFragment;
    public AllRegionsFragment allRegionsFragment;
    // the tab shown: 0 regions, 1 all regions
    public int tab;
    public Button connectBtn;
    public TextView stateText;
    // the VPN's state as shown: a VpnState ordinal, 0 is idle
    public int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        regionsFragment = new RegionsFragment();
        addFragment((FrameLayout) findViewById(R.id.tab_regions), regionsFragment);
        allRegionsFragment = new AllRegionsFragment();
        addFragment((FrameLayout) findViewById(R.id.tab_all_regions), allRegionsFragment);
        findViewById(R.id.regions_tab).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.all_regions_tab).setOnClickListener(new TabClickListener(1));
        selectTab(0);
        // This must come before showState, which writes connectBtn and stateText; both stay null
        // until the binding sets them.
        new UIActivity_ViewBinding(this, getWindow().getDecorView());
        // The current state is shown before listening starts, so the screen does not wait for the
        // first change.
        showState(HydraSdk.getState());
        // Paired with removeVpnListener in onDestroy.
        HydraSdk.addVpnListener(this);
        if (savedInstanceState != null) {
            // The posted task runs after selectTab(0) above, so the saved tab replaces the
            // default.
            findViewById(R.id.tab_regions).post(new RestoreTabTask(savedInstanceState.getInt("tab")));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("tab", tab);
    }

    @Override
    protected void onDestroy() {
        HydraSdk.removeVpnListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // the menu opens the app's other screens; they go back here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For example, menu_boost opens BoostActivity; an id that matches none gives null and goes
        // to the superclass.
        Class<?> screen = id == R.id.menu_speed_test ? SpeedTest.class
                : id == R.id.menu_boost ? BoostActivity.class
                : id == R.id.menu_about_us ? AboutUs.class
                : id == R.id.menu_faq ? Faq.class : null;
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * Idle: connects to the chosen region. Connected: asks whether to disconnect.
     */
    public void onConnectBtnClick(View view) {
        // Only IDLE and CONNECTED act. In a connecting, disconnecting or paused state, a click
        // does nothing.
        if (state == VpnState.IDLE.ordinal()) {
            // Connecting is shown before the SDK call, so a second click sees a state that is not
            // idle and starts no second connect.
            showState(VpnState.CONNECTING_CREDENTIALS);
            // Mode 0 is MODE_PRIVATE. With no region saved, DEFAULT_REGION is used.
            HydraSdk.connect(getSharedPreferences("UserDataApp", 0).getString("region", DEFAULT_REGION), "m_ui");
        } else if (state == VpnState.CONNECTED.ordinal()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.vpn_disconnect_question)
                    .setPositiveButton(R.string.vpn_disconnect, new UiResetClickListener(this))
                    .setNegativeButton(R.string.vpn_stay, new NoOpClickListener(this))
                    .show();
        }
    }

    // disconnects; the screen shows idle at once
    public void reset() {
        HydraSdk.disconnect();
        // Idle is shown at once; the next state from the listener replaces it.
        showState(VpnState.IDLE);
    }

    public void showState(VpnState vpnState) {
        // The ordinal also indexes vpn_states, so that array needs one string per VpnState in
        // declaration order; CONNECTED, ordinal 3, shows the fourth string.
        state = vpnState.ordinal();
        stateText.setText(getResources().getStringArray(R.array.vpn_states)[state]);
        connectBtn.setText(vpnState == VpnState.CONNECTED ? R.string.vpn_disconnect : R.string.vpn_connect);
        // Three colours: connected, idle, and busy for every other state.
        connectBtn.setBackgroundResource(vpnState == VpnState.CONNECTED ? R.color.vpn_connected
                : vpnState == VpnState.IDLE ? R.color.vpn_idle : R.color.vpn_busy);
    }

    // states come on the service's thread
    @Override
    public void vpnStateChanged(VpnState vpnState) {
        // Views may only be changed on the main thread, so showState is moved there.
        runOnUiThread(() -> showState(vpnState));
    }

    @Override
    public void vpnError(HydraException error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void selectTab(int tab) {
        // Kept so that onSaveInstanceState can save it.
        this.tab = tab;
        // Only 0 and 1 select a tab; any other value hides both tab contents.
        findViewById(R.id.regions_tab).setSelected(tab == 0);
        findViewById(R.id.all_regions_tab).setSelected(tab == 1);
        findViewById(R.id.tab_regions).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_all_regions).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // A region chosen in one tab may be listed in the other: rebind so its mark is current.
        regionsFragment.adapter.notifyDataSetChanged();
        allRegionsFragment.adapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so each click calls selectTab on its own activity.
     */
    public class TabClickListener implements View.OnClickListener {
        public final int tab;

        public TabClickListener(int tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View view) {
            selectTab(tab);
        }
    }

    /**
     * Selects the tab that was shown before the screen was re-created.
     */
    public class RestoreTabTask implements Runnable {
        /**
         * The tab read from the saved state in onCreate.
         */
        public final int tab;

        public RestoreTabTask(int tab) {
            this.tab = tab;
        }

        @Override
        public void run() {
            selectTab(tab);
        }
    }
}
