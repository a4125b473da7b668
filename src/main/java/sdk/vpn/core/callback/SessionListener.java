package sdk.vpn.core.callback;

import app.vpn.sdk.callbacks.TrafficListener;

/**
 * Listener of the transport's sessions: it hears the running session's traffic totals.
 */
public interface SessionListener extends TrafficListener {
}
