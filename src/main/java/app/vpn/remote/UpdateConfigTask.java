/*
 * Applies freshly fetched credentials to a running connection. When the service is CONNECTED, it
 * builds a tunnel config from the stored fields and the service's current attempt id. It applies
 * that config to the service and the tunnel manager, then hands the fetched AlwaysOnConfig to the
 * connection controller. In any other state it only logs. It returns null, so the next step in the
 * chain gets a null result.
 */
package app.vpn.remote;

import android.os.Bundle;

import app.hydra.core.Logger;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.vpn.tunnel.TunnelConfig;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;

public final class UpdateConfigTask implements Continuation {
    public final AFVpnService service;
    public final String sessionId;
    public final String virtualLocation;
    public final ConnectionParams config;
    public final Bundle extras;
    public final AlwaysOnConfig connectionParams;

    public UpdateConfigTask(AFVpnService service, String sessionId, String virtualLocation, ConnectionParams config, Bundle extras, AlwaysOnConfig connectionParams) {
        this.service = service;
        this.sessionId = sessionId;
        this.virtualLocation = virtualLocation;
        this.config = config;
        this.extras = extras;
        this.connectionParams = connectionParams;
    }

    @Override
    public final Object then(Task task) {
        this.service.logger.debug("Update config in " + this.service.state);
        // The running tunnel is only reconfigured while connected
        if (this.service.state == VpnState.CONNECTED) {
            // The attempt id is read from the service at this point, which is the one
            // UpdateConfigRunnable set just before the fetch.
            TunnelConfig tunnelConfig = this.service.createTunnelConfig(this.sessionId, this.virtualLocation, this.config, this.extras, this.service.connectionAttemptId);
            this.service.applyTunnelConfig(tunnelConfig);
            this.service.tunnelManager.update(tunnelConfig);
            // The task's result is the AlwaysOnConfig produced by the credentials fetch that
            // precedes this continuation.
            this.service.connectionController.applyConfig((AlwaysOnConfig) task.getResult(), this.service.dispatcher);
        } else {
            Logger logger = this.service.logger;
            Logger.sink.info(logger.tag, "Update config not in connected. Skip");
        }
        return null;
    }
}
