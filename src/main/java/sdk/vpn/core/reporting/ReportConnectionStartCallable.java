/*
 * Builds and sends one "connection_start" report when called, so the report can be handed to an
 * executor as a task. It copies the caller's extras and adds the target location, the milliseconds
 * since the attempt began and the session id, then passes the error through to the reporter
 * unchanged.
 */
package sdk.vpn.core.reporting;

import android.os.Bundle;

import java.util.concurrent.Callable;

import app.vpn.remote.SessionConfig;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class ReportConnectionStartCallable implements Callable<Void> {
    public final ConnectionReporter reporter;
    public final Exception error;
    public final SessionConfig config;
    public final ConnectionAttempt attempt;
    public final String location;
    public final Bundle extras;

    public ReportConnectionStartCallable(ConnectionReporter reporter, Exception error, SessionConfig config,
                                         ConnectionAttempt attempt, String location, Bundle extras) {
        this.reporter = reporter;
        this.error = error;
        this.config = config;
        this.attempt = attempt;
        this.location = location;
        this.extras = extras;
    }

    @Override
    public Void call() {
        // The extras are copied into a new Bundle, so adding keys here leaves the caller's bundle
        // as it was; null extras start an empty bundle.
        Bundle params = extras != null ? new Bundle(extras) : new Bundle();
        params.putString("to_country", location);
        // The elapsed time is measured when call runs, not when the task was created; an attempt
        // begun 1500 ms earlier gives 1500. The attempt must not be null.
        params.putLong("duration", System.currentTimeMillis() - attempt.startTime);
        // With no session config the key is still written, holding null.
        params.putString("session", config != null ? config.sessionId : null);
        reporter.report("connection_start", params, error);
        return null;
    }
}
