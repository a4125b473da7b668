/*
 * Builds a "connection_end" event from the reason and, when stats exist, the received and sent
 * byte totals. It hands the event to the reporter's report, which adds the error message and code.
 * call returns null.
 */
package sdk.vpn.core.reporting;

import android.os.Bundle;

import java.util.concurrent.Callable;

import app.vpn.remote.TrafficStats;

public final class ReportConnectionEndCallable implements Callable<Void> {
    public final ConnectionReporter reporter;
    public final TrafficStats stats;
    public final String reason;
    public final Exception error;

    public ReportConnectionEndCallable(ConnectionReporter reporter, TrafficStats stats, String reason, Exception error) {
        this.reporter = reporter;
        this.stats = stats;
        this.reason = reason;
        this.error = error;
    }

    @Override
    public Void call() {
        Bundle params = new Bundle();
        params.putString("reason", reason);
        // no stats when the VPN stops before any traffic was counted
        if (stats != null) {
            params.putLong("bytes_rx", stats.bytesRx);
            params.putLong("bytes_tx", stats.bytesTx);
        }
        reporter.report("connection_end", params, error);
        return null;
    }
}
