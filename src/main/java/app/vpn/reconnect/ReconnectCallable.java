/*
 * Wraps one call to ReconnectManager.onConnectionFailed, with a failure and the probe results that
 * followed it, as a Callable that returns null.
 */
package app.vpn.reconnect;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReconnectCallable implements Callable<Void> {
    public final ReconnectManager reconnectManager;
    public final Exception error;
    public final List probes;

    public ReconnectCallable(ReconnectManager reconnectManager, Exception error, List probes) {
        this.reconnectManager = reconnectManager;
        this.error = error;
        this.probes = probes;
    }

    @Override
    public Void call() {
        reconnectManager.onConnectionFailed(error, probes);
        return null;
    }
}
