package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;

/**
 * Last step of the connection end report: logs the network probe results, an empty list when no
 * probe ran, with the error the VPN stopped on (may be null).
 */
public final class LogConnectionEndTask implements Continuation {
    public final AFVpnService service;
    public final Exception exception;

    public LogConnectionEndTask(AFVpnService service, Exception exception) {
        this.service = service;
        this.exception = exception;
    }

    @Override
    public Object then(Task task) {
        service.logger.verbose("Connection end details: probes " + task.getResult() + ", exception " + exception);
        return null;
    }
}
