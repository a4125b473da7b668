/*
 * Initialising only sets a flag and calls the listener at once with "Initialized"; the real SDK
 * reports when its own initialisation ends.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK initialisation; nothing goes over the network.
 */
public class AudienceNetworkAds {
    static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult("Initialized"));
            }
        }
    }
}
