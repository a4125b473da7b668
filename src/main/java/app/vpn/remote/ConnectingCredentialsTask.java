/*
 * Continuation that moves the service into the CONNECTING_CREDENTIALS state and yields null,
 * whatever the predecessor's outcome. It never inspects the previous task.
 */
package app.vpn.remote;

import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class ConnectingCredentialsTask implements Continuation {
    public final AFVpnService service;

    public ConnectingCredentialsTask(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final Object then(Task previous) {
        service.vpnStateChanged(VpnState.CONNECTING_CREDENTIALS);
        return null;
    }
}
