package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification SDK: keeps what it is initialised with; no messages are
 * sent or received.
 */
public class OneSignal {
    // the SDK creates its builder when it is first used
    public static Builder mInitBuilder = new Builder(null, null);

    public static Context context;
    public static String senderId;
    public static String appId;

    public static void init(Context context, String senderId, String appId,
                            NotificationOpenedHandler opened, NotificationReceivedHandler received) {
        OneSignal.context = context;
        OneSignal.senderId = senderId;
        OneSignal.appId = appId;
    }

    public interface NotificationOpenedHandler {
    }

    public interface NotificationReceivedHandler {
    }

    // how a notification shows while the app is in front
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public OSInFocusDisplayOption mDisplayOption;

        public Builder(Context context, Object unused) {
            mContext = context;
        }
    }
}
