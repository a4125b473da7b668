/*
 * Defers registering a VPN state listener. When run, it reaches the service through the holder's
 * vpnService field and registers the listener there.
 */
package app.vpn.remote;

/**
 * Adds to vpnStateListeners; UnregisterVpnStateListenerTask removes the same object.
 */
public final class AddVpnStateListenerRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final VpnStateListener listener;

    public AddVpnStateListenerRunnable(VpnControlServiceImpl serviceHolder, VpnStateListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        serviceHolder.vpnService.vpnStateListeners.register(listener);
    }
}
