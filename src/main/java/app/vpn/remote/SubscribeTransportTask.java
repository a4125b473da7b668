package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;
import app.hydra.core.Logger;
import app.vpn.remote.credentials.AlwaysOnConfig;

/**
 * Subscribes the service listeners, starts a session and returns deferred's task, which
 * SessionResultTask and the optional timeout both complete.
 */
public final class SubscribeTransportTask implements Continuation {
    public final AFVpnService service;
    public final CancellationToken cancelSignal;

    public SubscribeTransportTask(AFVpnService service, CancellationToken cancelSignal) {
        this.service = service;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public Object then(Task task) {
        final Task<Void> connectTask;
        final AlwaysOnConfig config =
                (AlwaysOnConfig) Objects.requireNonNull(task.getResult(), "task must have not null result");
        // If cancelSignal.isCancellationRequested() holds, nothing is subscribed and the result carries
        // HydraException.vpnConnectCanceled().
        if (cancelSignal.isCancellationRequested()) {
            connectTask = Task.forError(HydraException.vpnConnectCanceled());
        } else {
            service.sessionId = config.sessionId;
            Logger.sink.debug(service.logger.tag, "subscribeToTransport");
            // UnsubscribeTransportTask removes each listener added here; keep the two lists in
            // step.
            service.transport.addVpnListener(service.vpnListener);
            service.transport.addSessionListener(service.sessionListener);
            service.transport.addHydraListener(service.hydraListener);
            service.transport.addResultListener(service.resultListener);
            service.connectivityObserver.listeners.add(service.connectivityListener);

            TaskCompletionSource deferred = new TaskCompletionSource();

            final ScheduledFuture timeoutFuture;
            int timeout = config.connectTimeout;
            // A timeout of zero or less schedules nothing, and SessionResultTask then gets a null future.
            // For example, 15000 fires ConnectionTimeoutTask after 15 seconds unless the future is
            // cancelled first.
            if (timeout > 0) {
                ConnectionTimeoutTask connectionTimeoutTask = new ConnectionTimeoutTask(deferred, config, timeout);
                timeoutFuture = service.executor.schedule(connectionTimeoutTask, timeout, TimeUnit.MILLISECONDS);
            } else {
                timeoutFuture = null;
            }
            service.transport.startSession(config, cancelSignal, service.executor)
                    .continueWith(new SessionResultTask(timeoutFuture, deferred, config));
            connectTask = deferred.getTask();
        }
        return connectTask;
    }
}
