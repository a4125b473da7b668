package app.vpn.reconnect;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;
import java.util.concurrent.Executor;

import app.vpn.callback.Callback;
import app.vpn.remote.credentials.AlwaysOnConfig;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import sdk.vpn.core.reporting.ConnectionReporter;

/**
 * Receives the failures of connections, with the network probe results that followed each, on
 * its own executor. Connecting again can mend only a transport failure, and only while the
 * network answers; then it connects to the last credentials' location.
 */
public class ReconnectManager {
    public final AFVpnService service;
    public final Executor executor;

    public ReconnectManager(AFVpnService service, Executor executor) {
        this.service = service;
        this.executor = executor;
    }

    public void onConnectionFailed(Exception error, List<NetworkProbeResult> probes) {
        AlwaysOnConfig config = service.currentConfig;
        if (config != null && VPNException.isTransportError(ConnectionReporter.errorCode(error))
                && probes.stream().anyMatch(probe -> probe.reachable)) {
            service.startConnection(config.settings.virtualLocation, "a_reconnect", config.connectionParams, new Bundle(),
                    Callback.NOOP);
        }
    }
}
