/*
 * Continuation run after a start-VPN task was cancelled: it decides whether to probe the network
 * and returns a task that yields a list of NetworkProbeResult. Only slow attempts trigger a
 * network test.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Collections;

import bolts.Continuation;
import bolts.Task;
import app.hydra.core.Logger;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class StartCancelTask implements Continuation {
    public final AFVpnService service;
    public final ConnectionAttempt attempt;

    public StartCancelTask(AFVpnService service, ConnectionAttempt attempt) {
        this.service = service;
        this.attempt = attempt;
    }

    @Override
    public Object then(Task task) {
        Logger.sink.debug(service.logger.tag,
                "Start vpn task is cancelled, check timeout, test network and report start details");
        Task checkTask;
        // Elapsed time is now minus the attempt's start time: with a threshold of 10000 and a
        // start 12000 ms ago, 12000 > 10000 and the probe runs; exactly 10000 does not.
        if (System.currentTimeMillis() - attempt.startTime > service.slowConnectionThreshold) {
            Logger.sink.debug(service.logger.tag, "Connection was too long, test network on cancel");
            checkTask = service.networkProbe.testNetwork();
        } else {
            // Fast attempts get an already completed task holding an empty list, so later steps
            // see the same result type.
            checkTask = Task.forResult(Collections.<NetworkProbeResult>emptyList());
        }
        return checkTask;
    }
}
