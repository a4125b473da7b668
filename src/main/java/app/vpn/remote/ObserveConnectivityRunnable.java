/*
 * Starts the service's connectivity observer at most once: it marks it started, registers it with
 * its registrar and sets it as its dispatcher's observer. A null observer is skipped.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import sdk.vpn.core.connectivity.ConnectivityObserver;

public final class ObserveConnectivityRunnable implements Runnable {
    public final AFVpnService service;

    public ObserveConnectivityRunnable(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ConnectivityObserver subscriptions = service.connectivityObserver;
        // register the observer only once
        if (subscriptions != null
                && !subscriptions.started.get()) {
            // The unlocked check is only a fast path; rechecking under the lock on the started
            // flag keeps two concurrent runs from both registering the observer.
            synchronized (subscriptions.started) {
                if (subscriptions.started.get()) {
                    return;
                }
                subscriptions.started.set(true);
                subscriptions.registrar.register(subscriptions);
                subscriptions.dispatcher.observer = subscriptions;
            }
        }
    }
}
