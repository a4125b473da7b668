/*
 * Continuation that first moves the service to the CONNECTING_PERMISSIONS state and then launches
 * StartVPNServiceShadowActivity with the cancellation token. Returning the task from start makes
 * the chain wait on it. The previous task's result is ignored.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

public final class StartPermissionTask implements Continuation {
    public final AFVpnService service;
    public final CancellationToken connectCallback;

    public StartPermissionTask(AFVpnService service, CancellationToken connectCallback) {
        this.service = service;
        this.connectCallback = connectCallback;
    }

    @Override
    public final Object then(Task task) {
        this.service.vpnStateChanged(VpnState.CONNECTING_PERMISSIONS);
        return StartVPNServiceShadowActivity.start(this.service.getApplicationContext(), this.connectCallback);
    }
}
