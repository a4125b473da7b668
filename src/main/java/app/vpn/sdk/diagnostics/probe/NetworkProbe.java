package app.vpn.sdk.diagnostics.probe;

import java.util.List;
import java.util.concurrent.Executor;

import app.vpn.remote.VpnTransport;
import bolts.Task;
import sdk.vpn.core.network.probe.NetworkProbeResult;

/**
 * Tests the network through the transport, on the executor, so a caller never waits on it.
 */
public class NetworkProbe {
    public final VpnTransport transport;
    public final Executor executor;

    public NetworkProbe(VpnTransport transport, Executor executor) {
        this.transport = transport;
        this.executor = executor;
    }

    public Task<List<NetworkProbeResult>> testNetwork() {
        return Task.call(transport::getNetworkProbeResults, executor);
    }
}
