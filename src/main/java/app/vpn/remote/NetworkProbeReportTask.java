/*
 * Runs after the network probe that TestNetworkTask starts. It hands the probe results to the
 * reporter, together with the current session config and the error of the connection task that
 * failed earlier.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;

import bolts.Continuation;
import bolts.Task;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Reports the failed attempt with the network probe results it follows and parentTask's error.
 */
public final class NetworkProbeReportTask implements Continuation {
    public final AFVpnService service;
    public final ConnectionAttempt attempt;
    public final Bundle extras;
    public final Task parentTask;

    public NetworkProbeReportTask(AFVpnService service, ConnectionAttempt attempt, Bundle extras, Task parentTask) {
        this.service = service;
        this.attempt = attempt;
        this.extras = extras;
        this.parentTask = parentTask;
    }

    @Override
    public Object then(Task task) {
        // task.getResult() is cast to List without a check. The error comes from parentTask rather
        // than from the probe task, so a probe that finishes normally still reports the connect
        // failure.
        return service.reporter.reportConnectionAttempt((List) task.getResult(), attempt, extras,
                service.getSessionConfig(), parentTask.getError());
    }
}
