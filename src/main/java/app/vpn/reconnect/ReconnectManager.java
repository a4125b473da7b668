package app.vpn.reconnect;

import java.util.List;
import java.util.concurrent.Executor;

import sdk.vpn.core.network.probe.NetworkProbeResult;

/**
 * Receives the failures of connections, with the network probe results that followed each, on
 * its own executor.
 */
public class ReconnectManager {
    public final Executor executor;
    public Exception lastError;
    public List<NetworkProbeResult> lastProbes;

    public ReconnectManager(Executor executor) {
        this.executor = executor;
    }

    public void onConnectionFailed(Exception error, List<NetworkProbeResult> probes) {
        lastError = error;
        lastProbes = probes;
    }
}
