/*
 * When run, registers one alert listener in the alertListeners of the service reached through the
 * holder's vpnService field.
 */
package app.vpn.remote;

public final class AddAlertListenerRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final AlertListener listener;

    public AddAlertListenerRunnable(VpnControlServiceImpl serviceHolder, AlertListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        serviceHolder.vpnService.alertListeners.register(listener);
    }
}
