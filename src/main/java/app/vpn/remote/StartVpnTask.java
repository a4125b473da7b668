package app.vpn.remote;

import android.os.Bundle;

import app.vpn.sdk.remote.config.ConnectionParams;
import app.vpn.tasks.CancelToken;
import app.vpn.tasks.Promise;
import app.vpn.tasks.PromiseHandler;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

/**
 * Promise step that starts the VPN with the stored arguments. It ignores the previous promise and
 * returns whatever startVpn returns.
 */
public final class StartVpnTask implements PromiseHandler {
    public final AFVpnService service;
    public final String virtualLocation;
    public final String attemptId;
    public final ConnectionParams params;
    public final Bundle extras;
    public final CancelToken callback;

    public StartVpnTask(AFVpnService service, String virtualLocation, String attemptId, ConnectionParams params, Bundle extras, CancelToken callback) {
        this.service = service;
        this.virtualLocation = virtualLocation;
        this.attemptId = attemptId;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final Object handle(Promise previous) {
        AFVpnService service = this.service;
        String virtualLocation = this.virtualLocation;
        String attemptId = this.attemptId;
        ConnectionParams params = this.params;
        Bundle extras = this.extras;
        CancelToken callback = this.callback;
        // connectionListener and executor are read from the service when the step runs, not when
        // it is constructed.
        return service.startVpn(virtualLocation, attemptId, service.connectionListener, params, extras, false, callback, service.executor);
    }
}
