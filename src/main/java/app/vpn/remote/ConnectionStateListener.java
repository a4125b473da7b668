/*
 * Network observer listener that hands each connectivity change to the service executor as a
 * NetworkChangeTask. The state check and any resulting stop therefore run on that executor.
 */
package app.vpn.remote;

import app.vpn.sdk.network.monitor.NetworkObserver;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class ConnectionStateListener implements NetworkObserver.Listener {
    public final AFVpnService service;

    public ConnectionStateListener(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final void onNetworkChange(boolean online) {
        AFVpnService service = this.service;
        service.executor.execute(new NetworkChangeTask(service, online));
    }
}
