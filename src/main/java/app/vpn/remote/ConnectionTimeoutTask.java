package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.TrackableException;
import com.anchorfree.hydrasdk.exceptions.VPNException;

import app.vpn.remote.credentials.AlwaysOnConfig;

import d.a.a.q;

import java.util.concurrent.TimeUnit;

public final class ConnectionTimeoutTask implements Runnable {
    public final q emitter;
    public final AlwaysOnConfig connectionParams;
    public final int timeoutMillis;

    public ConnectionTimeoutTask(q emitter, AlwaysOnConfig connectionParams, int timeoutMillis) {
        this.emitter = emitter;
        this.connectionParams = connectionParams;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Fails the connection with VPNException -11 carrying the attempt's tracking data. Seconds are
     * truncated: 30000 ms reads "30 seconds", 1500 ms reads "1 seconds".
     */
    @Override
    public final void run() {
        this.emitter.e(new TrackableException(this.connectionParams.trackingData,
                new VPNException(-11,
                        "Vpn transport didn't connect in " + TimeUnit.MILLISECONDS.toSeconds(this.timeoutMillis)
                                + " seconds.")));
    }
}
