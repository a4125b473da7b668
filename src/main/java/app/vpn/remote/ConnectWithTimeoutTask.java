package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import d.a.a.g_2;
import d.a.a.i_2;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Tests the network, then chains NetworkProbeReportTask onto testNetwork() on service.executor,
 * passing through the same service, transport, extras and parentTask.
 */
public final class ConnectWithTimeoutTask implements g_2 {
    public final AFVpnService service;
    public final ConnectionAttempt transport;
    public final Bundle extras;
    public final i_2 parentTask;

    public ConnectWithTimeoutTask(AFVpnService service, ConnectionAttempt transport, Bundle extras, i_2 parentTask) {
        this.service = service;
        this.transport = transport;
        this.extras = extras;
        this.parentTask = parentTask;
    }

    @Override
    public Object a(i_2 task) {
        NetworkProbeReportTask reportTask = new NetworkProbeReportTask(service, transport, extras, parentTask);
        return service.networkProbe.testNetwork()
                .h(reportTask, service.executor, null);
    }
}
