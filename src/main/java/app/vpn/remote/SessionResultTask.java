package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.TrackableException;

import java.util.concurrent.ScheduledFuture;

import app.vpn.remote.credentials.AlwaysOnConfig;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Passes the end of the transport session to deferred and stops the connect timeout, which races
 * with it for deferred. A failure carries the attempt's tracking data.
 */
public final class SessionResultTask implements Continuation {
    public final ScheduledFuture timeoutFuture;
    public final TaskCompletionSource deferred;
    public final AlwaysOnConfig config;

    public SessionResultTask(ScheduledFuture timeoutFuture, TaskCompletionSource deferred, AlwaysOnConfig config) {
        this.timeoutFuture = timeoutFuture;
        this.deferred = deferred;
        this.config = config;
    }

    @Override
    public Object then(Task task) {
        if (timeoutFuture != null && task.isCancelled()) {
            new TimeoutCancelTask(timeoutFuture, deferred).run();
            return null;
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
        if (task.isCancelled()) {
            deferred.trySetCancelled();
        } else if (task.isFaulted()) {
            deferred.trySetError(new TrackableException(config.trackingData, task.getError()));
        } else {
            deferred.trySetResult(null);
        }
        return null;
    }
}
