/*
 * Rebuilds the stored config from three preference strings, two as JSON through Gson and the
 * notification config as a Base64 parcel; any missing string gives null.
 */
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;

import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.google.gson.Gson;

import app.hydra.core.Logger;

/**
 * Stand-in for the VPN SDK's config provider: reads back what the config store holds.
 */
public class HydraSDKConfigProviderRemote {
    public static Logger c = new Logger("HydraSDKConfigProviderRemote");

    public static Uri a(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".sdk.config");
    }

    /**
     * The stored config, or null when nothing is stored.
     */
    public static a_2 b(Context context) {
        SharedPreferences preferences = d.a.b.m1.b_2.a(context).preferences;
        String client = preferences.getString("sdk:config:extra:client", null);
        String notification = preferences.getString("sdk:config:extra:notification", null);
        String sdk = preferences.getString("sdk:config:extra:sdk", null);
        if (client == null || notification == null || sdk == null) {
            return null;
        }
        Gson gson = new Gson();
        a_2 config = new a_2();
        config.a = gson.fromJson(client, ClientInfo.class);
        config.c = gson.fromJson(sdk, HydraSDKConfig.class);
        byte[] bytes = Base64.decode(notification, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        config.b = parcel.readParcelable(NotificationConfig.class.getClassLoader());
        parcel.recycle();
        return config;
    }

    public static class a_2 {
        public ClientInfo a;
        public NotificationConfig b;
        public HydraSDKConfig c;
    }
}
