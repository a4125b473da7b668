package app.vpn.remote;

import android.content.Intent;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

/**
 * Starts the service as well as binding it, so it keeps running when its clients unbind.
 */
public final class ServiceTaskRunnable implements Runnable {
    public final AFVpnService service;

    public ServiceTaskRunnable(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startService(new Intent(service, AFVpnService.class));
    }
}
