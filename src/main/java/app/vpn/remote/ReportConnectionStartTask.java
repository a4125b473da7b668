package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import d.a.a.g_2;
import d.a.a.i_2;
import sdk.vpn.core.reporting.ReportConnectionStartCallable;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class ReportConnectionStartTask implements g_2 {
    public final AFVpnService service;
    public final i_2 parentTask;
    public final String location;
    public final ConnectionAttempt transport;
    public final Bundle extras;

    public ReportConnectionStartTask(AFVpnService service, i_2 parentTask, String location,
                                     ConnectionAttempt transport, Bundle extras) {
        this.service = service;
        this.parentTask = parentTask;
        this.location = location;
        this.transport = transport;
        this.extras = extras;
    }

    @Override
    public Object a(i_2 task) {
        // Logs parentTask, the start task being reported.
        service.logger.verbose("Report connection start with start vpn task " + service.describeTask(parentTask));
        SessionConfig config = service.getSessionConfig();
        // When parentTask.m() holds, the report carries vpnConnectCanceled; otherwise
        // parentTask.k() is passed as it is.
        Exception exception = parentTask.m() ?
                HydraException.vpnConnectCanceled() : parentTask.k();
        // The report runs on the reporter's own executor, not on the service executor.
        return i_2.b(
                new ReportConnectionStartCallable(service.reporter, exception, config, transport, location, extras),
                service.reporter.executor);
    }
}
