/*
 * Probes each configured target with a plain TCP connect and reports, in array order, whether it
 * answered within TIMEOUT_MS. The work runs as one bolts Task on the given executor. Targets are
 * tried one after another, so three silent targets can take up to 6 s in total.
 */
package app.vpn.sdk.diagnostics.probe;

import android.content.Context;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;
import sdk.vpn.core.network.probe.NetworkProbeResult;

/**
 * Tests the network: a TCP connect to each probe target ("host:port", the vpn_probe_targets
 * setting), on the executor, so a caller never waits on it.
 */
public class NetworkProbe {
    public static final int TIMEOUT_MS = 2000;

    public final Context context;
    public final Executor executor;

    public NetworkProbe(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public Task<List<NetworkProbeResult>> testNetwork() {
        return Task.call(() -> {
            List<NetworkProbeResult> results = new ArrayList<>();
            for (String target : context.getResources().getStringArray(R.array.vpn_probe_targets)) {
                // lastIndexOf keeps any earlier colons in the host; "host:443" gives the host
                // "host" and the port 443.
                int colon = target.lastIndexOf(':');
                boolean reachable;
                // Try-with-resources closes the socket whether or not the connect succeeds. A
                // timeout is an IOException, so it counts as unreachable. A target without a
                // colon, or with a port that is not a number, throws outside this catch and fails
                // the whole Task.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(target.substring(0, colon),
                            Integer.parseInt(target.substring(colon + 1))), TIMEOUT_MS);
                    reachable = true;
                } catch (IOException e) {
                    reachable = false;
                }
                results.add(new NetworkProbeResult(target, reachable));
            }
            return results;
        }, executor);
    }
}
