/*
 * Checks the application's start-up. It must store the SDK configuration in the sdk_config
 * preferences, and reading that back must give the backend URL, the app name as the notification
 * title and the carrier id. The push and ad SDKs must also be initialised, and UIActivity must
 * then open without finishing. The stored values are checked on their raw text, then through the
 * config provider, then through the static fields the SDKs were given.
 */
package com.tornetor.vpnbrowser.tornetor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.anchorfree.hydrasdk.HydraSDKConfigProviderRemote;
import com.anchorfree.hydrasdk.HydraSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.tornetor.vpnbrowser.tornetor.browser.activity.UIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.onesignal.OneSignal;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startStoresTheConfigAndReadsItBack() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The call must return true before any stored value is read.
        assertTrue(b.t.m.x(app));
        // stored as the app wrote it: JSON and the Base64 of the notification parcel
        SharedPreferences stored = app.getSharedPreferences("sdk_config", 0);
        assertTrue(stored.getString("sdk:config:extra:client", "").contains("\"carrierId\":\"YOUR_CARRIER_ID\""));
        assertTrue(stored.getString("sdk:config:extra:sdk", "").contains("\"b\":true"));
        // read back and handed to the SDK
        HydraSDKConfigProviderRemote.a_2 config = HydraSDKConfigProviderRemote.b(app);
        assertEquals("https://vpn-backend.example", config.a.baseUrl);
        assertEquals(app.getString(R.string.app_name), config.b.title);
        assertEquals(false, config.c.d);
        assertEquals("YOUR_CARRIER_ID", HydraSdk.clientInfo.carrierId);
        assertEquals(app.getString(R.string.app_name), HydraSdk.notificationConfig.title);
        assertNotNull(HydraSdk.k);
        // The count of one means a single content observer is registered on the URI the provider
        // gives for this app.
        assertEquals(1, Shadows.shadowOf(app.getContentResolver()).getContentObservers(HydraSDKConfigProviderRemote.a(app)).size());
        // the push SDK got the project number without its prefix
        assertEquals("703322744261", OneSignal.senderId);
        assertEquals("5eb5a37e-b458-11e3-ac11-000c2940e62c", OneSignal.appId);
        assertTrue(AudienceNetworkAds.isInitialized(app));

        // The main screen is built only after start-up has configured the SDKs, and a false
        // isFinishing means it did not close itself on launch.
        Activity main = Robolectric.buildActivity(UIActivity.class).setup().get();
        assertTrue(!main.isFinishing());
    }
}
