/*
 * Collects connection events for tracking in a thread-safe list of Bundles. report stamps a Bundle
 * with the event name, the error message and a VPN error code, then appends it.
 * reportConnectionAttempt builds such a Bundle on the executor from a copy of the extras, the
 * attempt's duration, the number of probes and the session id.
 */
package sdk.vpn.core.reporting;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.VPNException;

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
        // The caller's Bundle is changed and stored as it is, so later changes the caller makes
        // also show in the stored event.
        params.putString("event", event);
        // String.valueOf turns a null message into the text "null". An error therefore always
        // gives a string, and no error stores null.
        params.putString("error", error != null ? String.valueOf(error.getMessage()) : null);
        params.putInt("code", errorCode(error));
        events.add(params);
    }

    /**
     * The VPN error code of an error, also when it is wrapped with tracking data; 0 for none.
     */
    public static int errorCode(Exception error) {
        HydraException cause = error != null ? HydraException.unWrap(HydraException.cast(error)) : null;
        // Any cause that is not a VPNException, including null, gives 0.
        return cause instanceof VPNException ? ((VPNException) cause).getCode() : 0;
    }

    public Task<Void> reportConnectionAttempt(List<NetworkProbeResult> probes, ConnectionAttempt attempt, Bundle extras,
                                              SessionConfig config, Exception error) {
        return Task.call(() -> {
            // The extras are copied so that the keys added below do not change the caller's
            // Bundle.
            Bundle params = extras != null ? new Bundle(extras) : new Bundle();
            // The duration is in ms: a start of 1000 and a current time of 4500 give 3500.
            params.putLong("duration", System.currentTimeMillis() - attempt.startTime);
            // Only the count is kept; probes must not be null.
            params.putInt("probes", probes.size());
            params.putString("session", config != null ? config.sessionId : null);
            report("connection_attempt", params, error);
            return null;
        }, executor);
    }
}
