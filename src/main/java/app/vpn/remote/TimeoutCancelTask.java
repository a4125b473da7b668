package app.vpn.remote;

import java.util.concurrent.ScheduledFuture;

import bolts.TaskCompletionSource;

public final class TimeoutCancelTask implements Runnable {
    public final ScheduledFuture timeoutFuture;
    public final TaskCompletionSource deferred;

    public TimeoutCancelTask(ScheduledFuture timeoutFuture, TaskCompletionSource deferred) {
        this.timeoutFuture = timeoutFuture;
        this.deferred = deferred;
    }

    @Override
    public void run() {
        // Cancels the scheduled timeout, interrupting it if it is already running, before
        // deferred.trySetCancelled() is called.
        timeoutFuture.cancel(true);
        deferred.trySetCancelled();
    }
}
