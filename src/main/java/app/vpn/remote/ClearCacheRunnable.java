package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

/**
 * Forgets the credentials the service holds, so the next update fetches them with default
 * connection params.
 */
public final class ClearCacheRunnable implements Runnable {
    public final AFVpnService service;

    public ClearCacheRunnable(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.currentConfig = null;
    }
}
