/*
 * Runnable that registers a VpnDataCallback in the service's vpnDataCallbacks list. It reaches the
 * service through the VpnControlServiceImpl holder at run time rather than at construction.
 */
package app.vpn.remote;

public final class RegisterVpnDataCallbackTask implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final VpnDataCallback callback;

    public RegisterVpnDataCallbackTask(VpnControlServiceImpl serviceHolder, VpnDataCallback callback) {
        this.serviceHolder = serviceHolder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.serviceHolder.vpnService.vpnDataCallbacks.register(this.callback);
    }
}
