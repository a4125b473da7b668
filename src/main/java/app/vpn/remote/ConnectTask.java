package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Collections;

import d.a.a.g_2;
import d.a.a.i_2;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Reports a connection attempt with an empty probe list, so no network test runs before the report
 * is sent.
 */
public final class ConnectTask implements g_2 {
    public final AFVpnService service;
    public final ConnectionAttempt transport;
    public final Bundle extras;
    public final i_2 parentTask;

    public ConnectTask(AFVpnService service, ConnectionAttempt transport, Bundle extras, i_2 parentTask) {
        this.service = service;
        this.transport = transport;
        this.extras = extras;
        this.parentTask = parentTask;
    }

    @Override
    public Object a(i_2 task) {
        // The error passed to the reporter comes from parentTask.k(), not from the task this
        // continuation runs after.
        return service.reporter
                .reportConnectionAttempt(Collections.<NetworkProbeResult>emptyList(), transport, extras,
                        service.getSessionConfig(), parentTask.k());
    }
}
