/*
 * Executor task created by ProgressForwarder. It snapshots one pair of received and transmitted
 * byte counts at the moment of the update. When run, it hands them to the forwarder's
 * TrafficListener in that same order.
 */
package app.vpn.remote;

import app.vpn.sdk.callbacks.TrafficListener;

public final class ProgressRunnable implements Runnable {
    public final ProgressForwarder forwarder;

    public final long bytesRx;
    public final long bytesTx;

    public ProgressRunnable(ProgressForwarder forwarder, long bytesRx, long bytesTx) {
        this.forwarder = forwarder;
        this.bytesRx = bytesRx;
        this.bytesTx = bytesTx;
    }

    @Override
    public final void run() {
        ProgressForwarder forwarder = this.forwarder;
        TrafficListener delegate = forwarder.delegate;
        long bytesRx = this.bytesRx;
        long bytesTx = this.bytesTx;
        delegate.onTrafficUpdate(bytesRx, bytesTx);
    }
}
