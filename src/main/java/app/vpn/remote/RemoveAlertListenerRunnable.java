/*
 * Unregisters an alert listener from the service's alertListeners. removeAlertListener queues it
 * on the executor instead of running it on the binder thread.
 */
package app.vpn.remote;

public final class RemoveAlertListenerRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final AlertListener listener;

    public RemoveAlertListenerRunnable(VpnControlServiceImpl serviceHolder, AlertListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        serviceHolder.vpnService.alertListeners.unregister(listener);
    }
}
