/*
 * VpnControlServiceImpl builds this for both start and connect. start fills sessionId with
 * config.virtualLocation and token with key and passes Callback.NOOP. connect fills them with
 * country and group and passes a CommandCallbackWrapper that answers the client.
 */
package app.vpn.remote;

import android.os.Bundle;

import app.vpn.sdk.callbacks.NoopCallback;
import app.vpn.remote.credentials.ConnectionParams;

/**
 * Holds the arguments of a start request so owner.vpnService.startConnection can run later on
 * whatever executor receives this Runnable. The callback is passed through unchanged.
 */
public final class StartConnectionRunnable implements Runnable {
    public final VpnControlServiceImpl owner;
    public final String sessionId;
    public final String token;
    public final ConnectionParams params;
    public final Bundle extras;
    public final NoopCallback callback;

    public StartConnectionRunnable(VpnControlServiceImpl owner, String sessionId, String token, ConnectionParams params, Bundle extras, NoopCallback callback) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.token = token;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VpnControlServiceImpl owner = this.owner;
        String sessionId = this.sessionId;
        String token = this.token;
        ConnectionParams params = this.params;
        Bundle extras = this.extras;
        NoopCallback callback = this.callback;
        // The fields are final and are set only in the constructor, so run sees the arguments as
        // they were when the binder call queued it.
        owner.vpnService.startConnection(sessionId, token, params, extras, callback);
    }
}
