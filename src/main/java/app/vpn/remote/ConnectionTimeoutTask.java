/*
 * Fails a pending connect task with a timeout error when run. The error is a VPNException with
 * code -11 wrapped together with the connection's tracking data. Because trySetError leaves an
 * already finished task untouched, running this after the connect has succeeded or failed has no
 * effect.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.TrackableException;
import com.anchorfree.hydrasdk.exceptions.VPNException;

import app.vpn.remote.credentials.AlwaysOnConfig;

import bolts.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class ConnectionTimeoutTask implements Runnable {
    public final TaskCompletionSource emitter;
    public final AlwaysOnConfig connectionParams;
    public final int timeoutMillis;

    public ConnectionTimeoutTask(TaskCompletionSource emitter, AlwaysOnConfig connectionParams, int timeoutMillis) {
        this.emitter = emitter;
        this.connectionParams = connectionParams;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        // The message uses whole seconds, truncated by toSeconds: 30000 ms reads "30 seconds" and
        // 1500 ms reads "1 seconds".
        this.emitter.trySetError(new TrackableException(this.connectionParams.trackingData,
                new VPNException(-11,
                        "Vpn transport didn't connect in " + TimeUnit.MILLISECONDS.toSeconds(this.timeoutMillis)
                                + " seconds.")));
    }
}
