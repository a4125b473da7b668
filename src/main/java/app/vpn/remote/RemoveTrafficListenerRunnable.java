/*
 * Unregisters a traffic listener from the service's trafficListeners on the executor.
 * RemoteCallbackList matches entries by their binder, so a different proxy for the same client
 * binder still removes the entry.
 */
package app.vpn.remote;

/**
 * Removes the listener RegisterTrafficListenerTask added.
 */
public final class RemoveTrafficListenerRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final TrafficListener listener;

    public RemoveTrafficListenerRunnable(VpnControlServiceImpl serviceHolder, TrafficListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        serviceHolder.vpnService.trafficListeners.unregister(listener);
    }
}
