package app.vpn.remote;

import app.hydra.core.Logger;
import app.vpn.tasks.Promise;
import app.vpn.tasks.PromiseHandler;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class FinishStartVpnTask implements PromiseHandler {
    public final AFVpnService service;

    public FinishStartVpnTask(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final Object handle(Promise previous) {
        AFVpnService service = this.service;
        Logger logger = service.logger;
        StringBuilder message = new StringBuilder("Finish start VPN commands sequence, isCanceled: ");
        message.append(previous.isCancelled());
        message.append(" error: ");
        message.append(previous.getError());
        logger.verbose(message.toString());
        // Cleared whether the previous step was cancelled, failed or succeeded.
        service.startTask = null;
        return null;
    }
}
