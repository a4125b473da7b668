/*
 * Continuation run after a connection attempt fails. It takes the list produced by the preceding
 * task and passes it, with the original exception, to a ReconnectCallable. That callable runs on
 * the reconnect manager's executor, and the chain continues with the task it returns.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.reconnect.ReconnectCallable;
import app.vpn.reconnect.ReconnectManager;

import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.Objects;

public final class FailedConnectionTask implements Continuation {
    public final AFVpnService service;
    public final Exception exception;

    public FailedConnectionTask(AFVpnService service, Exception exception) {
        this.service = service;
        this.exception = exception;
    }

    @Override
    public final Object then(Task task) {
        ReconnectManager reconnectManager = this.service.reconnectManager;
        Object result = task.getResult();
        // The preceding task must yield a non-null list; otherwise this throws, and bolts turns
        // the exception into a faulted task.
        Objects.requireNonNull(result, "task must have not null result");
        List list = (List) result;
        return Task.call(new ReconnectCallable(reconnectManager, this.exception, list), reconnectManager.executor);
    }
}
