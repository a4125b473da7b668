/*
 * Sets up the application at process start: it builds client, notification and SDK settings for
 * HydraSdk, stores them through HydraSDKConfigProviderRemote when m.x(this) holds, then reads the
 * stored settings back, which replace the local ones when present, and passes the result to
 * HydraSdk.init. The shared static observer HydraSdk.k is registered on the provider's URI only
 * after the store step. It then starts OneSignal from the manifest meta-data and the Audience
 * Network ad SDK, and keeps a static reference to itself.
 */
package com.tornetor.vpnbrowser.tornetor.browser;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import b.t.m;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSDKConfigProviderRemote;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.facebook.ads.AudienceNetworkAds;

import app.ui.ads.AdInitLogger;

import d.a.b.m0;
import d.a.b.n0;
import app.hydra.core.Logger;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import h.a.a_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class MainApplication extends Application {

    public static MainApplication instance;
    @Override
    public void onCreate() {
        // Set before super.onCreate so the static instance is available to anything that reads it
        // during the rest of startup.
        instance = this;
        super.onCreate();
        final String SDK_APP_ID = "YOUR_CARRIER_ID";
        final String SDK_BASE_URL = "https://vpn-backend.example";


        ClientInfo.Builder clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.b = SDK_BASE_URL;
        clientInfoBuilder.a = SDK_APP_ID;
        ClientInfo clientInfo = clientInfoBuilder.build();

        NotificationConfig notificationConfig = NotificationConfig.newBuilder()
                .title(getResources().getString(R.string.app_name))
                .build();

        // SDK log level
        HydraSdk.h = 2;
        // The same level 2 goes to HydraSdk.u when it already exists; when it is null there is
        // nothing to update.
        m0 sdkLogger = HydraSdk.u;
        if (sdkLogger != null) {
            sdkLogger.b = 2;
        }

        n0 configBuilder = HydraSDKConfig.newBuilder();
        configBuilder.b = true;
        configBuilder.c = true;
        configBuilder.d = false;
        HydraSDKConfig hydraSDKConfig = new HydraSDKConfig(configBuilder);

        // the config observer is created once, otherwise unregistered before it is registered again below
        HydraSdk.i_2 configObserver = HydraSdk.k;
        if (configObserver == null) {
            // The observer is built with a Handler on the main looper.
            HydraSdk.k = new HydraSdk.i_2(new Handler(Looper.getMainLooper()));
        } else {
            // Unregistering here means the registration below never leaves the same observer
            // registered twice.
            getContentResolver().unregisterContentObserver(configObserver);
        }
        Logger configLogger = HydraSDKConfigProviderRemote.c;
        configLogger.verboseFormat("storeConfig from process: %s", m.f(this));
        if (m.x(this)) {
            // store the config and notify the observers of the config provider
            d.a.b.m1.b_2 configPrefs = d.a.b.m1.b_2.a(this);
            getContentResolver();
            ContentValues values = new ContentValues();
            Gson serializer = new Gson();
            values.put("sdk:config:extra:client", serializer.toJson(clientInfo));
            Parcel parcel = Parcel.obtain();
            // The notification settings are stored as the marshalled bytes of a parcel holding
            // them; the parcel is recycled once its bytes are taken.
            parcel.writeParcelable(notificationConfig, 0);
            values.put("sdk:config:extra:notification", parcel.marshall());
            parcel.recycle();
            values.put("sdk:config:extra:sdk", serializer.toJson(hydraSDKConfig));
            // clientJson and sdkJson are the same strings that are logged and put into
            // configEditor.a, so the log shows exactly what is stored.
            String clientJson = serializer.toJson(clientInfo);
            byte[] notificationBytes = values.getAsByteArray("sdk:config:extra:notification");
            String sdkJson = values.getAsString("sdk:config:extra:sdk");
            configLogger.verboseFormat("init config client: %s sdk: %s", clientJson, sdkJson);
            Objects.requireNonNull(configPrefs);
            d.a.b.m1.b_2.a_2 configEditor = new d.a.b.m1.b_2.a_2(configPrefs);
            configEditor.a.put("sdk:config:extra:client", clientJson);
            configEditor.a.put("sdk:config:extra:sdk", sdkJson);
            // Base64.DEFAULT inserts line breaks, so the stored text must be decoded with a
            // matching flag.
            String notificationBase64 = new String(Base64.encode(notificationBytes, Base64.DEFAULT));
            configEditor.a.put("sdk:config:extra:notification", notificationBase64);
            configEditor.a();
            // The notice goes to the provider URI with init appended, after configEditor.a() has
            // been called.
            getContentResolver().notifyChange(Uri.withAppendedPath(HydraSDKConfigProviderRemote.a(this), "init"), null);
        }
        HydraSDKConfigProviderRemote.a_2 storedConfig = HydraSDKConfigProviderRemote.b(this);
        HydraSdk.i_2 observer = HydraSdk.k;
        getContentResolver().registerContentObserver(HydraSDKConfigProviderRemote.a(this), true, observer);
        if (storedConfig != null) {
            // Settings read back from the provider win over the ones built above; when nothing is
            // stored the local ones are used.
            clientInfo = storedConfig.a;
            notificationConfig = storedConfig.b;
            hydraSDKConfig = storedConfig.c;
        }

        HydraSdk.init(this, clientInfo, notificationConfig, hydraSDKConfig);

        new h.a.b_2(this, "TagLastSeenMap");
        SharedPreferences mPrefs = getSharedPreferences("PersistedSet" + "ToDoSet", Context.MODE_PRIVATE);
        mPrefs.getStringSet("PersistedSetValues", new HashSet<>());
        if(a_2.a == null){
            a_2.a = new ArrayList<>();
        }


        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (final PackageManager.NameNotFoundException ignored) {}

        OneSignal.Builder notificationBuilder = new OneSignal.Builder(this, null);
        notificationBuilder.mNotificationReceivedHandler = new ReceivedHandler();
        notificationBuilder.mNotificationOpenedHandler = new OpenedHandler();
        notificationBuilder.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification;
        notificationBuilder.mUnsubscribeWhenNotificationsAreDisabled = true;
        // Throws NullPointerException when OneSignal.mInitBuilder is still null, before it is
        // replaced on the next line.
        Objects.requireNonNull(OneSignal.mInitBuilder);
        OneSignal.mInitBuilder = notificationBuilder;
        Context builderContext = notificationBuilder.mContext;
        // The context is taken out of the builder and cleared there, so only the local variable
        // holds it for the init below.
        notificationBuilder.mContext = null;
        try {
            // If metaData is null, the next line throws and the catch below takes it.
            Bundle metaData = builderContext.getPackageManager()
                    .getApplicationInfo(builderContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // the stored project number carries a 4 character prefix
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            OneSignal.Builder currentBuilder = OneSignal.mInitBuilder;
            // The handlers come from OneSignal.mInitBuilder, which at this point is
            // notificationBuilder.
            OneSignal.init(builderContext, senderId, appId, currentBuilder.mNotificationOpenedHandler,
                    currentBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!AudienceNetworkAds.isInitialized(this)) {
            // AdInitLogger receives the result only on this path, when the SDK was not yet
            // initialized.
            AudienceNetworkAds.buildInitSettings(this).withInitListener(new AdInitLogger()).initialize();
        }
        AudienceNetworkAds.initialize(this);
    }

    /**
     * Passed to OneSignal as the handler for opened notifications; as an inner class each instance
     * keeps a reference to the application.
     */
    public class OpenedHandler implements OneSignal.NotificationOpenedHandler {
    }

    /**
     * Passed to OneSignal as the handler for received notifications.
     */
    public class ReceivedHandler implements OneSignal.NotificationReceivedHandler {
    }
}
