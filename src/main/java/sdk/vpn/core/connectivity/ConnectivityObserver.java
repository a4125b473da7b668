/*
 * Passes online and offline changes on to a list of NetworkObserver listeners. Dispatcher is the
 * NetworkCallback registered for the default network. It turns onAvailable into true and onLost
 * into false and forwards them to the observer it points at. Listeners sit in a copy-on-write
 * list, so they can be added or removed while a change is being delivered.
 */
package sdk.vpn.core.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.vpn.sdk.network.monitor.NetworkObserver;

/**
 * Tells its listeners when the device goes online or offline. The registrar hooks it into the
 * system once (started); the dispatcher receives the system's callbacks and passes them on.
 */
public class ConnectivityObserver {
    public final AtomicBoolean started = new AtomicBoolean();
    public final Registrar registrar;
    public final Dispatcher dispatcher = new Dispatcher();
    public final List<NetworkObserver.Listener> listeners = new CopyOnWriteArrayList<>();

    public ConnectivityObserver(Context context) {
        this.registrar = new Registrar(context);
    }

    public void onNetworkChange(boolean online) {
        for (NetworkObserver.Listener listener : listeners) {
            // The loop walks a snapshot; a listener added during delivery does not hear this
            // change.
            listener.onNetworkChange(online);
        }
    }

    public static class Registrar {
        public final Context context;

        public Registrar(Context context) {
            this.context = context;
        }

        public void register(ConnectivityObserver observer) {
            // registerDefaultNetworkCallback needs API 24 and the network-state permission.
            // Registering the same callback twice throws IllegalArgumentException, so this may run
            // only once per dispatcher.
            context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(observer.dispatcher);
        }
    }

    public static class Dispatcher extends ConnectivityManager.NetworkCallback {
        // set after registering, so callbacks before it are dropped
        public volatile ConnectivityObserver observer;

        @Override
        public void onAvailable(Network network) {
            // The volatile field is copied once, so the null check and the call use the same
            // observer even if the field changes in between.
            ConnectivityObserver observer = this.observer;
            if (observer != null) {
                observer.onNetworkChange(true);
            }
        }

        @Override
        public void onLost(Network network) {
            ConnectivityObserver observer = this.observer;
            if (observer != null) {
                observer.onNetworkChange(false);
            }
        }
    }
}
