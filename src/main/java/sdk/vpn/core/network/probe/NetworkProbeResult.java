package sdk.vpn.core.network.probe;

/**
 * One result of a network probe: which host was tried and whether it answered.
 */
public class NetworkProbeResult {
    public final String host;
    public final boolean reachable;

    public NetworkProbeResult(String host, boolean reachable) {
        this.host = host;
        this.reachable = reachable;
    }
}
