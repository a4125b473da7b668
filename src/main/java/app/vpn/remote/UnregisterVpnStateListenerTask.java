/*
 * Runnable that removes a VpnStateListener from the service's vpnStateListeners list. This is a
 * separate list from the stateListeners list the callback tasks use.
 */
package app.vpn.remote;

public final class UnregisterVpnStateListenerTask implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final VpnStateListener listener;

    public UnregisterVpnStateListenerTask(VpnControlServiceImpl serviceHolder, VpnStateListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.serviceHolder.vpnService.vpnStateListeners.unregister(this.listener);
    }
}
