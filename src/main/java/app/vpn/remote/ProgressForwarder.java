/*
 * Session listener that re-dispatches each traffic update to a TrafficListener. It packs the two
 * byte counts into a ProgressRunnable and queues it on the given executor, so the delegate runs
 * there rather than on the caller's thread.
 */
package app.vpn.remote;

import app.vpn.sdk.callbacks.TrafficListener;
import sdk.vpn.core.callback.SessionListener;

import java.util.concurrent.Executor;

public class ProgressForwarder implements SessionListener {
    public final Executor executor;
    public final TrafficListener delegate;

    public ProgressForwarder(TrafficListener delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onTrafficUpdate(long bytesRx, long bytesTx) {
        this.executor.execute(new ProgressRunnable(this, bytesRx, bytesTx));
    }
}
