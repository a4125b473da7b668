/*
 * Continuation that reports how a start-VPN task ended: it logs parentTask, picks the error to
 * report and runs a ReportConnectionStartCallable on the reporter's executor, returning that
 * call's task. The task passed to then() is ignored; if parentTask has not finished, it reads as
 * neither cancelled nor faulted and a null error is reported.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;
import sdk.vpn.core.reporting.ReportConnectionStartCallable;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class ReportConnectionStartTask implements Continuation {
    public final AFVpnService service;
    public final Task parentTask;
    public final String location;
    public final ConnectionAttempt attempt;
    public final Bundle extras;

    public ReportConnectionStartTask(AFVpnService service, Task parentTask, String location,
                                     ConnectionAttempt attempt, Bundle extras) {
        this.service = service;
        this.parentTask = parentTask;
        this.location = location;
        this.attempt = attempt;
        this.extras = extras;
    }

    @Override
    public Object then(Task task) {
        service.logger.verbose("Report connection start with start vpn task " + service.describeTask(parentTask));
        // The session config is read when this continuation runs, before the callable is built, so
        // the report carries the config of that moment.
        SessionConfig config = service.getSessionConfig();
        // When parentTask.isCancelled() holds, the report carries vpnConnectCanceled; otherwise
        // parentTask.getError() is passed as it is.
        Exception exception = parentTask.isCancelled() ?
                HydraException.vpnConnectCanceled() : parentTask.getError();
        // Task.call returns at once; the report runs later on the reporter's executor, and an
        // exception thrown there leaves the returned task faulted.
        return Task.call(
                new ReportConnectionStartCallable(service.reporter, exception, config, attempt, location, extras),
                service.reporter.executor);
    }
}
