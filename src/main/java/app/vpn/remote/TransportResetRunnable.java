/*
 * Runnable that resets the service's transport when run, so the reset can be posted to an
 * executor.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class TransportResetRunnable implements Runnable {
    public final AFVpnService service;

    public TransportResetRunnable(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.transport.reset();
    }
}
