/*
 * Runnable that adds a state listener to the service's stateListeners list.
 * UnregisterVpnCallbackTask removes it from the same list, and the service is read from the holder
 * only when run.
 */
package app.vpn.remote;

public final class RegisterVpnCallbackTask implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final StateListener callback;

    public RegisterVpnCallbackTask(VpnControlServiceImpl serviceHolder, StateListener callback) {
        this.serviceHolder = serviceHolder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.serviceHolder.vpnService.stateListeners.register(this.callback);
    }
}
