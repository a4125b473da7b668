/*
 * Continuation that calls the service's waitForConnection with 30 and the captured cancellation
 * token, whatever the predecessor's outcome. It returns that task, so a continueWithTask chain
 * waits on it.
 */
package app.vpn.remote;

import bolts.CancellationToken;
import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class WaitForConnectionTask implements Continuation {
    public final AFVpnService service;
    public final CancellationToken callback;

    public WaitForConnectionTask(AFVpnService service, CancellationToken callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Object then(Task previous) {
        return service.waitForConnection(30L, this.callback);
    }
}
