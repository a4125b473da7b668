/*
 * Last step of the start-VPN chain. It logs whether the predecessor was cancelled and what error
 * it had, then sets service.startTask to null. It does not rethrow the predecessor's error, so its
 * own task completes normally.
 */
package app.vpn.remote;

import app.hydra.core.Logger;
import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class FinishStartVpnTask implements Continuation {
    public final AFVpnService service;

    public FinishStartVpnTask(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final Object then(Task previous) {
        AFVpnService service = this.service;
        Logger logger = service.logger;
        StringBuilder message = new StringBuilder("Finish start VPN commands sequence, isCanceled: ");
        message.append(previous.isCancelled());
        message.append(" error: ");
        // getError is null for a successful or cancelled task, so the log then reads "error:
        // null".
        message.append(previous.getError());
        logger.verbose(message.toString());
        service.startTask = null;
        return null;
    }
}
