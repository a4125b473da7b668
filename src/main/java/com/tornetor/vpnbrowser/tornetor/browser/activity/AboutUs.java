/*
 * Shows the About Us screen under a toolbar titled About Us that offers up navigation, and loads a
 * banner ad unless the isvip flag in the UserDataApp preferences is true, in which case the ad
 * container is hidden.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.tornetor.vpnbrowser.tornetor.browser.R;

public class AboutUs extends AppCompatActivity {
    public LinearLayout adContainer;
    public AdView adView;
    public SharedPreferences preferences;
    /**
     * Starts false and is replaced in onCreate; getBoolean returns a primitive, so it is never
     * null when compared.
     */
    public Boolean isVip = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar oldtoolbar = (Toolbar) findViewById(R.id.toolbarold);
        oldtoolbar.setTitle("About Us");
        // Installing the toolbar as the action bar first is what makes getSupportActionBar return
        // it on the next lines.
        getDelegate().setSupportActionBar(oldtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        MobileAds.initialize(this, getString(R.string.Admob_app_id));



        //gets value of isVip from shared preferences
        preferences = this.getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
        isVip = preferences.getBoolean("isvip", false);

        //Hide or show ads depending on VIP Status
        adContainer = (LinearLayout) findViewById(R.id.ads);
        if(isVip == true) {
            adContainer.setVisibility(View.GONE);
        }
        else {
            // adView is assigned only on this branch, so it stays null for VIP users.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


}
