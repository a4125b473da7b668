package app.vpn.remote;

import java.util.concurrent.ScheduledFuture;

import d.a.a.q;

public final class TimeoutCancelTask implements Runnable {
    public final ScheduledFuture timeoutFuture;
    public final q deferred;

    public TimeoutCancelTask(ScheduledFuture timeoutFuture, q deferred) {
        this.timeoutFuture = timeoutFuture;
        this.deferred = deferred;
    }

    @Override
    public void run() {
        // Cancels the scheduled timeout, interrupting it if it is already running, before
        // deferred.d() is called.
        timeoutFuture.cancel(true);
        deferred.d();
    }
}
