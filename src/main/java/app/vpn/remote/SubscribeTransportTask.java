package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import d.a.a.d_2;
import d.a.a.g_2;
import d.a.a.i_2;
import d.a.a.q;
import app.hydra.core.Logger;
import sdk.vpn.core.service.config.AlwaysOnConfig;

/**
 * Subscribes the service listeners, starts a session and returns deferred.a, which TestResult and
 * the optional timeout both receive.
 */
public final class SubscribeTransportTask implements g_2 {
    public final AFVpnService service;
    public final d_2 cancelSignal;

    public SubscribeTransportTask(AFVpnService service, d_2 cancelSignal) {
        this.service = service;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public Object a(i_2 task) {
        final i_2<Void> connectTask;
        final AlwaysOnConfig config =
                (AlwaysOnConfig) Objects.requireNonNull(task.l(), "task must have not null result");
        // If cancelSignal.a() holds, nothing is subscribed and the result carries
        // HydraException.vpnConnectCanceled().
        if (cancelSignal.a()) {
            connectTask = i_2.i(HydraException.vpnConnectCanceled());
        } else {
            service.sessionId = config.sessionId;
            Logger.delegate.debug(service.logger.tag, "subscribeToTransport");
            // UnsubscribeTransportTask removes each listener added here; keep the two lists in
            // step.
            service.transport.addVpnListener(service.vpnListener);
            service.transport.addSessionListener(service.sessionListener);
            service.transport.addHydraListener(service.hydraListener);
            service.transport.addResultListener(service.resultListener);
            service.connectivityObserver.listeners.add(service.connectivityListener);

            q deferred = new q();

            final ScheduledFuture timeoutFuture;
            int timeout = config.connectTimeout;
            // A timeout of zero or less schedules nothing, and TestResult then gets a null future.
            // For example, 15000 fires ConnectionTimeoutTask after 15 seconds unless the future is
            // cancelled first.
            if (timeout > 0) {
                ConnectionTimeoutTask connectionTimeoutTask = new ConnectionTimeoutTask(deferred, config, timeout);
                timeoutFuture = service.executor.schedule(connectionTimeoutTask, timeout, TimeUnit.MILLISECONDS);
            } else {
                timeoutFuture = null;
            }
            service.transport.startSession(config, cancelSignal, service.executor)
                    .f(new TestResult(timeoutFuture, deferred, config), i_2.i, null);
            connectTask = deferred.a;
        }
        return connectTask;
    }
}
