/*
 * Runnable that removes a state listener from the service's stateListeners list, the list
 * RegisterVpnCallbackTask adds to.
 */
package app.vpn.remote;

public final class UnregisterVpnCallbackTask implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final StateListener callback;

    public UnregisterVpnCallbackTask(VpnControlServiceImpl serviceHolder, StateListener callback) {
        this.serviceHolder = serviceHolder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.serviceHolder.vpnService.stateListeners.unregister(this.callback);
    }
}
