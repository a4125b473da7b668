package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import d.a.a.f_2;
import d.a.a.g_2;
import d.a.a.i_2;
import sdk.vpn.core.reporting.ConnectionReporter;
import sdk.vpn.core.reporting.ReportConnectionEndCallable;

/**
 * Stops or pauses the VPN, based on the VpnState carried by the previous task.
 */
public final class StopVpnTask implements g_2 {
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
    public Object a(i_2 task) {
        i_2 finalTask;
        if (task.m()) {
            finalTask = i_2.n;
        } else if (task.o()) {
            finalTask = i_2.i(task.k());
        } else {
            VpnState currentState = (VpnState) task.l();
            // service.cancellationSource.a() is called on the old source before a fresh f_2
            // replaces it, so a later start does not share it.
            service.cancellationSource.a();
            service.cancellationSource = new f_2();
            // A pause assigns PAUSED to the field directly and does not go through changeState.
            if (!pause) {
                service.changeState(VpnState.DISCONNECTING, true);
            } else {
                service.state = VpnState.PAUSED;
            }
            service.logger.verbose("Stop vpn called in service on state " + currentState + " exception " + exception);

            service.logger.verbose(
                    "stopVpnBaseOnCurrentState(" + currentState + ", " + reason + ", " + service.executor + ")");
            // In CONNECTING_PERMISSIONS the end report and the transport stop are both skipped;
            // only StopPermissionTask runs.
            if (VpnState.CONNECTING_PERMISSIONS.equals(currentState)) {
                finalTask = i_2.j(null)
                        .f(new StopPermissionTask(service), i_2.i, null);
            } else {
                i_2 stopTask;
                if (restart) {
                    final ConnectionReporter router = service.reporter;
                    final TrafficStats stats = service.trafficStats;
                    stopTask = i_2.b(
                            new ReportConnectionEndCallable(router, stats, reason, exception),
                            router.executor)
                            .h(new ReportStoppedTask(service, exception), service.executor, null);
                } else {
                    // Without restart, no connection end is reported.
                    stopTask = i_2.i(new RuntimeException());
                }


                // TimeoutWaitCallable calls stopTask.s with 30 seconds and then stops the
                // transport, all on backgroundExecutor rather than the service executor.
                finalTask = i_2.b(new TimeoutWaitCallable(service, stopTask), service.backgroundExecutor);
            }

        }
        return finalTask;
    }
}
