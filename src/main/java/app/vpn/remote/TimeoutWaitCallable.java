package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import d.a.a.i_2;

public final class TimeoutWaitCallable implements Callable {
    public final AFVpnService service;
    public final i_2 task;

    public TimeoutWaitCallable(AFVpnService service, i_2 task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public Object call() throws InterruptedException {
        // call() may throw InterruptedException; stopVpn is called only after task.s returns.
        task.s(30L, TimeUnit.SECONDS);
        service.transport.stopVpn(service.backgroundExecutor);
        return null;
    }
}
