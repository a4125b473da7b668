/*
 * Continuation that decides how a finished start-VPN attempt is reported. The branch depends on
 * the captured start task, not on the predecessor, which only anchors the new chain. A cancelled
 * start runs StartCancelTask then ReportCancelledTask. A faulted start goes to TestNetworkTask or
 * ReportAttemptTask, chosen by errorCode. A successful start waits for the connection before
 * ReportAttemptTask. The task returned is the tail of the chosen chain, so anything continuing
 * from it follows the whole report.
 */
package app.vpn.remote;

import android.os.Bundle;

import app.hydra.core.Logger;
import bolts.CancellationToken;
import bolts.Task;
import bolts.Continuation;
import sdk.vpn.tracking.model.ConnectionAttempt;

import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class ReportStartTask implements Continuation {
    public final AFVpnService service;
    /**
     * Start-VPN task whose isCancelled and isFaulted state selects the branch below.
     */
    public final Task task;
    public final ConnectionAttempt reporter;
    public final Bundle extras;
    /**
     * Read only in the faulted branch, where VPNException.isTransportError tests it.
     */
    public final int errorCode;
    /**
     * Cancellation token used only by WaitForConnectionTask on the success branch.
     */
    public final CancellationToken callback;

    public ReportStartTask(AFVpnService service, Task task, ConnectionAttempt reporter, Bundle extras, int errorCode, CancellationToken callback) {
        this.service = service;
        this.task = task;
        this.reporter = reporter;
        this.extras = extras;
        this.errorCode = errorCode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task previous) {
        AFVpnService service = this.service;
        Task startTask = this.task;
        ConnectionAttempt reporter = this.reporter;
        Bundle extras = this.extras;
        int errorCode = this.errorCode;
        CancellationToken callback = this.callback;

        Logger logger = service.logger;

        StringBuilder message = new StringBuilder("Report connection start detailed with start vpn task ");
        message.append(service.describeTask(startTask));
        logger.verbose(message.toString());

        Task result;
        if (startTask.isCancelled()) {
            // A cancelled start still runs StartCancelTask before the cancellation is reported,
            // and both steps use service.executor.
            previous = previous.continueWithTask(new StartCancelTask(service, reporter), service.executor, null);
            result = previous.continueWithTask(new ReportCancelledTask(service, reporter, extras), service.executor, null);
        } else if (startTask.isFaulted()) {
            logger = service.logger;
            logger.verbose("Start vpn task is failed, test network and report start details");

            // errorCode picks the branch: transport errors go through TestNetworkTask, and
            // all others are reported directly.
            if (VPNException.isTransportError(errorCode)) {

                // The failure paths run on the thread that ends previous, while the cancel and success
                // paths use service.executor.
                result = previous.continueWithTask(new TestNetworkTask(service, reporter, extras, startTask));
            } else {
                result = previous.continueWithTask(new ReportAttemptTask(service, reporter, extras, startTask));

            }

        } else {
            Logger okLogger = service.logger;
            okLogger.verbose("Start vpn task is ok, report connection");
            // The wait runs before ReportAttemptTask, so the attempt is reported only after the
            // wait ends. continueWithTask runs its continuation whatever the outcome, so even a
            // failed or cancelled wait still reaches the report.
            previous = previous.continueWithTask(new WaitForConnectionTask(service, callback), service.executor, null);
            result = previous.continueWithTask(new ReportAttemptTask(service, reporter, extras, startTask), service.executor, null);

        }

        return result;
    }
}
