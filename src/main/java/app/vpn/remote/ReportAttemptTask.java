/*
 * Continuation that reports one connection attempt to the service's reporter and returns the
 * reporter's result as its own. It sends an empty probe result list, the stored extras, the
 * current session config and parentTask's error.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Collections;

import bolts.Continuation;
import bolts.Task;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class ReportAttemptTask implements Continuation {
    public final AFVpnService service;
    public final ConnectionAttempt attempt;
    public final Bundle extras;
    public final Task parentTask;

    public ReportAttemptTask(AFVpnService service, ConnectionAttempt attempt, Bundle extras, Task parentTask) {
        this.service = service;
        this.attempt = attempt;
        this.extras = extras;
        this.parentTask = parentTask;
    }

    /**
     * The task passed to then() only triggers the report; its result and error are ignored. When
     * parentTask has no error, getError() gives null and null is reported.
     */
    @Override
    public Object then(Task task) {
        // The error passed to the reporter comes from parentTask.getError(), not from the task this
        // continuation runs after.
        return service.reporter
                .reportConnectionAttempt(Collections.<NetworkProbeResult>emptyList(), attempt, extras,
                        service.getSessionConfig(), parentTask.getError());
    }
}
