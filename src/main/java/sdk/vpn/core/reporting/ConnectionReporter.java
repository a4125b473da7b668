package sdk.vpn.core.reporting;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.vpn.remote.SessionConfig;
import bolts.Task;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Keeps the connection events for tracking, each a Bundle named by its "event" key. Reports run
 * on its own executor.
 */
public class ConnectionReporter {
    public final Executor executor;
    public final List<Bundle> events = new CopyOnWriteArrayList<>();

    public ConnectionReporter(Executor executor) {
        this.executor = executor;
    }

    public void report(String event, Bundle params, Exception error) {
        params.putString("event", event);
        params.putString("error", error != null ? String.valueOf(error.getMessage()) : null);
        events.add(params);
    }

    public Task<Void> reportConnectionAttempt(List<NetworkProbeResult> probes, ConnectionAttempt attempt, Bundle extras,
                                              SessionConfig config, Exception error) {
        return Task.call(() -> {
            Bundle params = extras != null ? new Bundle(extras) : new Bundle();
            params.putLong("duration", System.currentTimeMillis() - attempt.startTime);
            params.putInt("probes", probes.size());
            params.putString("session", config != null ? config.sessionId : null);
            report("connection_attempt", params, error);
            return null;
        }, executor);
    }
}
