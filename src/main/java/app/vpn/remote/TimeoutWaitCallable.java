/*
 * Callable that blocks up to 30 seconds for a given task to finish, then tells the service's
 * transport to stop the VPN whether the task succeeded, failed or timed out.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import bolts.Task;

public final class TimeoutWaitCallable implements Callable {
    public final AFVpnService service;
    public final Task task;

    public TimeoutWaitCallable(AFVpnService service, Task task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public Object call() throws InterruptedException {
        // call() may throw InterruptedException; stopVpn is called only after the wait returns.
        task.waitForCompletion(30L, TimeUnit.SECONDS);
        // The Task returned by stopVpn is not awaited; call() returns null right after starting
        // it.
        service.transport.stopVpn(service.backgroundExecutor);
        return null;
    }
}
