/*
 * Continuation that stops or pauses the VPN based on the state the prior task yields. A cancelled
 * or failed prior task is passed on as a cancelled or failed result. Otherwise it cancels pending
 * work, moves the service to DISCONNECTING or PAUSED, then either runs a permission stop step or
 * waits up to 30 seconds for end-of-connection reporting before the transport is told to stop.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;
import sdk.vpn.core.reporting.ConnectionReporter;
import sdk.vpn.core.reporting.ReportConnectionEndCallable;

public final class StopVpnTask implements Continuation {
    public final AFVpnService service;
    public final boolean pause;
    public final Exception exception;
    public final boolean restart;
    public final String reason;

    public StopVpnTask(AFVpnService service, boolean pause, Exception exception, boolean restart, String reason) {
        this.service = service;
        this.pause = pause;
        this.exception = exception;
        this.restart = restart;
        this.reason = reason;
    }


    @Override
    public Object then(Task task) {
        Task finalTask;
        if (task.isCancelled()) {
            finalTask = Task.cancelled();
        } else if (task.isFaulted()) {
            finalTask = Task.forError(task.getError());
        } else {
            // The prior task must yield a VpnState; any other result type throws
            // ClassCastException.
            VpnState currentState = (VpnState) task.getResult();
            // service.cancellationSource.cancel() is called on the old source before a fresh CancellationTokenSource
            // replaces it, so a later start does not share it.
            service.cancellationSource.cancel();
            service.cancellationSource = new CancellationTokenSource();
            // A full stop goes through changeState with true as its second argument, while a pause
            // sets the state field directly.
            if (!pause) {
                service.changeState(VpnState.DISCONNECTING, true);
            } else {
                service.state = VpnState.PAUSED;
            }
            service.logger.verbose("Stop vpn called in service on state " + currentState + " exception " + exception);

            service.logger.verbose(
                    "stopVpnBaseOnCurrentState(" + currentState + ", " + reason + ", " + service.executor + ")");
            // A stop while the service is still waiting for permissions runs StopPermissionTask
            // and does not reach the transport stop below.
            if (VpnState.CONNECTING_PERMISSIONS.equals(currentState)) {
                finalTask = Task.forResult(null)
                        .continueWith(new StopPermissionTask(service));
            } else {
                Task stopTask;
                // With restart set, the connection end is reported on the reporter's executor and
                // ReportStoppedTask then runs on the service executor; without it, stopTask is
                // already failed, so the wait in TimeoutWaitCallable returns at once.
                if (restart) {
                    final ConnectionReporter router = service.reporter;
                    final TrafficStats stats = service.trafficStats;
                    stopTask = Task.call(
                            new ReportConnectionEndCallable(router, stats, reason, exception),
                            router.executor)
                            .continueWithTask(new ReportStoppedTask(service, exception), service.executor, null);
                } else {
                    stopTask = Task.forError(new RuntimeException());
                }


                // The callable blocks for up to 30 seconds, so it runs on the background executor,
                // and the returned task completes only after stopVpn has been started.
                finalTask = Task.call(new TimeoutWaitCallable(service, stopTask), service.backgroundExecutor);
            }

        }
        return finalTask;
    }
}
