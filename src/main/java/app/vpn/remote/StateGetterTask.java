/*
 * Continuation that ignores the prior task and returns the service's state field as read at the
 * moment then() runs.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;

public final class StateGetterTask implements Continuation {
    public final AFVpnService service;

    public StateGetterTask(AFVpnService service) {

        this.service = service;
    }

    @Override
    public Object then(Task task) {
        return service.state;
    }
}
