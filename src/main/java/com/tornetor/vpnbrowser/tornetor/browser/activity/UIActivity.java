package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import app.ui.ads.region.AllRegionsFragment;
import app.ui.ads.region.RegionsFragment;
import b.b.c.l;

/**
 * Main VPN screen: the region lists are its two tabs; the chosen region is kept in
 * "UserDataApp"/"region".
 */
public class UIActivity extends l implements RegionsFragment.RegionListener {
    public RegionsFragment regionsFragment;
    public AllRegionsFragment allRegionsFragment;
    // the tab shown: 0 regions, 1 all regions
    public int tab;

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
        if (savedInstanceState != null) {
            findViewById(R.id.tab_regions).post(new RestoreTabTask(savedInstanceState.getInt("tab")));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", tab);
    }

    public void selectTab(int tab) {
        this.tab = tab;
        findViewById(R.id.regions_tab).setSelected(tab == 0);
        findViewById(R.id.all_regions_tab).setSelected(tab == 1);
        findViewById(R.id.tab_regions).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_all_regions).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // A region chosen in one tab may be listed in the other: rebind so its mark is current.
        regionsFragment.adapter.notifyDataSetChanged();
        allRegionsFragment.adapter.notifyDataSetChanged();
    }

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
