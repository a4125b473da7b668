/*
 * Bolts continuation that, once the prior task ends, returns a new pending task and queues an
 * AwaitResultCallback holding its completion source in the service's pendingCallbacks, so the
 * service completes it later.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public final class AwaitResultTask implements Continuation {
    public final AFVpnService service;
    public final CancellationToken cancelSignal;

    public AwaitResultTask(AFVpnService service, CancellationToken cancelSignal) {
        this.service = service;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public Object then(Task task) {
        final TaskCompletionSource deferred = new TaskCompletionSource();
        // trySetCancelled does nothing if the callback already completed the task, so a late
        // cancellation does not throw.
        cancelSignal.register(deferred::trySetCancelled);
        service.pendingCallbacks.add(new AwaitResultCallback(service, deferred));
        return deferred.getTask();
    }
}
