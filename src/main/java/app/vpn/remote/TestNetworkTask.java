/*
 * Ignores the result of the task it continues from and starts a fresh network probe. The task it
 * returns completes only when the report built from the probe results completes.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Tests the network, then chains NetworkProbeReportTask onto testNetwork() on service.executor,
 * passing through the same service, attempt, extras and parentTask.
 */
public final class TestNetworkTask implements Continuation {
    public final AFVpnService service;
    public final ConnectionAttempt attempt;
    public final Bundle extras;
    public final Task parentTask;

    public TestNetworkTask(AFVpnService service, ConnectionAttempt attempt, Bundle extras, Task parentTask) {
        this.service = service;
        this.attempt = attempt;
        this.extras = extras;
        this.parentTask = parentTask;
    }

    @Override
    public Object then(Task task) {
        NetworkProbeReportTask reportTask = new NetworkProbeReportTask(service, attempt, extras, parentTask);
        // continueWithTask runs the report whether the probe succeeds or fails. The null
        // cancellation token means nothing can skip the report.
        return service.networkProbe.testNetwork()
                .continueWithTask(reportTask, service.executor, null);
    }
}
