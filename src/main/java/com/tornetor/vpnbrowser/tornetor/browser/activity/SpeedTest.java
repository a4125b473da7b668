/*
 * Builds the speed test screen in onCreate. It finds the title, the bottom navigation and the
 * pager, fills the navigation from its menu resource, and passes this activity to the navigation
 * and page listeners. A new speed test fragment is added to the pager each time, and the pager is
 * then set to page 0. The view fields stay null until onCreate has run.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.speedtest.SpeedTestFragment;
import app.speedtest.SpeedTestNavListener;
import app.speedtest.SpeedTestPageListener;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tornetor.vpnbrowser.tornetor.browser.R;

/**
 * Speed test screen: a title, a pager whose page 0 is the speed test, and the bottom navigation.
 */
public class SpeedTest extends AppCompatActivity {
    public TextView titleText;
    public BottomNavigationView bottomNavigation;
    public ViewPager viewPager;
    public SpeedTestFragment speedTestFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        titleText = findViewById(R.id.titleText);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.inflateMenu(R.menu.speed_test_navigation);
        // The listener is set after the menu is inflated, so it serves the menu's items.
        bottomNavigation.setOnNavigationItemSelectedListener(new SpeedTestNavListener(this));
        viewPager = findViewById(R.id.viewPager);
        // A fresh fragment is made on every onCreate, including when the activity is re-created.
        speedTestFragment = new SpeedTestFragment();
        addFragment(viewPager, speedTestFragment);
        viewPager.addOnPageChangeListener(new SpeedTestPageListener(this));
        viewPager.setCurrentItem(0);
    }
}
