package com.anchorfree.hydrasdk;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.BackendApi;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

import app.vpn.client.RemoteVpnClient;
import app.vpn.remote.VpnState;
import d.a.b.m0;
import sdk.vpn.core.callback.VpnStateListener;

/**
 * Stand-in for the VPN SDK's entry point: init keeps the config it is given; j.d() is the backend
 * API client; the VPN calls go to the client of the VPN service.
 */
public class HydraSdk {
    // SDK log level
    public static int h;
    // the SDK's logger
    public static m0 u = new m0();
    // observer of the config provider
    public static i_2 k;

    public static Context context;
    public static ClientInfo clientInfo;
    public static NotificationConfig notificationConfig;
    public static HydraSDKConfig config;
    // the SDK's services
    public static final Services j = new Services();
    // the VPN service's client; it posts errors to the main thread
    public static RemoteVpnClient client;

    public static void init(Context context, ClientInfo clientInfo, NotificationConfig notificationConfig,
                            HydraSDKConfig config) {
        HydraSdk.context = context.getApplicationContext();
        HydraSdk.clientInfo = clientInfo;
        HydraSdk.notificationConfig = notificationConfig;
        HydraSdk.config = config;
        client = new RemoteVpnClient(HydraSdk.context, new Handler(Looper.getMainLooper()));
    }

    public static void connect(String country, String reason) {
        client.connect(country, reason);
    }

    public static void disconnect() {
        client.disconnect();
    }

    public static VpnState getState() {
        return client.state;
    }

    public static void addVpnListener(VpnStateListener listener) {
        client.listeners.add(listener);
    }

    public static void removeVpnListener(VpnStateListener listener) {
        client.listeners.remove(listener);
    }

    // fails until init has run
    public static void d() {
        if (context == null) {
            throw new IllegalStateException("HydraSdk.init was not called");
        }
    }

    public static class Services {
        final BackendApi api = new BackendApi();

        public BackendApi d() {
            return api;
        }
    }

    public static class i_2 extends ContentObserver {
        public i_2(Handler handler) {
            super(handler);
        }
    }
}
