package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

/**
 * A client's disconnect: stops the VPN with no error.
 */
public final class DisconnectRunnable implements Runnable {
    public final AFVpnService service;

    public DisconnectRunnable(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopVpn("a_disconnect", null);
    }
}
