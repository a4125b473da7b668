/*
 * Covers the About Us and FAQ screens. Each sets its action-bar title and, for a normal user,
 * requests a banner ad, and opening About Us also initialises the ads SDK with the app id from
 * resources. A true isvip flag in the UserDataApp preferences hides the ad container and leaves
 * the FAQ's adView null. Clicking the up item must finish the activity.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AboutUsFaqTest {

    @Test
    public void screensShowTheirTitleAndLoadTheBanner() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals("About Us", about.getActionBar().getTitle());
        // A non-null request on the banner view shows that an ad load was started.
        assertNotNull(((AdView) about.findViewById(R.id.adView)).request);
        assertEquals(about.getString(R.string.Admob_app_id), MobileAds.appId);
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        assertEquals("FAQ", faq.getActionBar().getTitle());
        assertNotNull(faq.adView.request);
    }

    @Test
    public void vipHidesTheBanner() {
        // commit writes synchronously, so the flag is already stored when the activity's setup
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataApp", 0).edit()
                .putBoolean("isvip", true).commit();
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        assertEquals(View.GONE, faq.findViewById(R.id.ads).getVisibility());
        assertNull(faq.adView);
    }

    @Test
    public void upGoesBack() {
        Activity about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // android.R.id.home is the up item, and clicking it must leave the activity finishing, as
        // a back press would.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
