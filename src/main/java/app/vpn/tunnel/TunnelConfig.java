/*
 * Bundles what the running tunnel was set up with: session id, virtual location, connection
 * params, extras and attempt id. The fields are final references. The constructor only assigns
 * them, so the extras Bundle stays shared with whoever passed it in.
 */
package app.vpn.tunnel;

import android.os.Bundle;

import app.vpn.client.ConnectionAttemptId;
import app.vpn.remote.credentials.ConnectionParams;

/**
 * What the running tunnel is set up for.
 */
public class TunnelConfig {
    public final String sessionId;
    public final String virtualLocation;
    public final ConnectionParams connectionParams;
    public final Bundle extras;
    public final ConnectionAttemptId attemptId;

    public TunnelConfig(String sessionId, String virtualLocation, ConnectionParams connectionParams, Bundle extras,
                        ConnectionAttemptId attemptId) {
        this.sessionId = sessionId;
        this.virtualLocation = virtualLocation;
        this.connectionParams = connectionParams;
        this.extras = extras;
        this.attemptId = attemptId;
    }
}
