package app.vpn.remote;

import app.vpn.tasks.Promise;
import app.vpn.tasks.PromiseHandler;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class ConnectingCredentialsTask implements PromiseHandler {
    public final AFVpnService service;

    public ConnectingCredentialsTask(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final Object handle(Promise previous) {
        // Only reports the state change; it ignores previous and returns null to the next step.
        service.vpnStateChanged(VpnState.CONNECTING_CREDENTIALS);
        return null;
    }
}
