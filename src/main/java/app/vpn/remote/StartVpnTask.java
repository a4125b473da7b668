/*
 * Continuation that starts the VPN once its predecessor finishes, without looking at that
 * predecessor's outcome. It passes the captured location, attempt id, connection params, extras
 * and cancellation token, with false for the boolean argument. It uses the service's own
 * connectionListener and executor. It returns whatever startVpn returns, so continueWithTask
 * chains on that task.
 */
package app.vpn.remote;

import android.os.Bundle;

import app.vpn.remote.credentials.ConnectionParams;
import bolts.CancellationToken;
import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class StartVpnTask implements Continuation {
    public final AFVpnService service;
    public final String virtualLocation;
    public final String attemptId;
    public final ConnectionParams params;
    public final Bundle extras;
    public final CancellationToken callback;

    public StartVpnTask(AFVpnService service, String virtualLocation, String attemptId, ConnectionParams params, Bundle extras, CancellationToken callback) {
        this.service = service;
        this.virtualLocation = virtualLocation;
        this.attemptId = attemptId;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final Object then(Task previous) {
        AFVpnService service = this.service;
        String virtualLocation = this.virtualLocation;
        String attemptId = this.attemptId;
        ConnectionParams params = this.params;
        Bundle extras = this.extras;
        CancellationToken callback = this.callback;
        return service.startVpn(virtualLocation, attemptId, service.connectionListener, params, extras, false, callback, service.executor);
    }
}
