/*
 * Runs on the service executor for each connectivity change and logs the flag together with the
 * current state. Only when the VPN is CONNECTED and the network went offline does it stop the VPN,
 * using reason "a_network" and a VPNException built from that reason. Any other state, or an
 * online event, changes nothing.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Objects;

public final class NetworkChangeTask implements Runnable {
    public final AFVpnService service;
    public final boolean online;

    public NetworkChangeTask(AFVpnService service, boolean online) {
        this.service = service;
        this.online = online;
    }

    @Override
    public final void run() {
        AFVpnService service = this.service;
        boolean online = this.online;
        service.logger.verbose("onNetworkChange online: " + online + ", state: " + service.state);
        if (service.state == VpnState.CONNECTED && !online) {
            VPNException error = VPNException.fromReason("a_network");
            Objects.requireNonNull((Object) error, (String) null);
            service.stopVpn("a_network", error);
        }
    }
}
