/*
 * Refreshes credentials for a live connection and reconfigures it. run starts a new connection
 * attempt id and fetches credentials with the current connection params. It then chains
 * UpdateConfigTask and reports the outcome to the command callback through
 * StartVpnCompletionHandler.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.client.ConnectionAttemptId;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;

import bolts.Task;

public final class UpdateConfigRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final String virtualLocation;
    public final String connectionId;
    public final Bundle extras;
    public final CommandCallback callback;

    public UpdateConfigRunnable(VpnControlServiceImpl serviceHolder, String virtualLocation, String connectionId, Bundle extras, CommandCallback callback) {
        this.serviceHolder = serviceHolder;
        this.virtualLocation = virtualLocation;
        this.connectionId = connectionId;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AFVpnService service = this.serviceHolder.vpnService;
        // The new id is stored on the service before the fetch, so UpdateConfigTask later builds
        // the tunnel config with this same id.
        service.connectionAttemptId = ConnectionAttemptId.create();
        AlwaysOnConfig currentConfig = service.currentConfig;
        // With no current config, default params are used for the fetch and the update.
        ConnectionParams connectionParams = currentConfig != null ? currentConfig.connectionParams : ConnectionParams.createDefault();
        // Fetch fresh credentials, then apply them to the running connection and report to the callback
        Task credentialsTask = service.fetchCredentials(this.virtualLocation, this.connectionId, service.connectionAttemptId, connectionParams, this.extras, true, null, service.dispatcher);
        // currentConfig is captured before the fetch starts, so the continuation receives the
        // config that was current at that moment.
        UpdateConfigTask updateConfigTask = new UpdateConfigTask(service, this.virtualLocation, this.connectionId, connectionParams, this.extras, currentConfig);
        // The config update and the callback report both run on the thread that ends the fetch.
        credentialsTask.onSuccess(updateConfigTask).continueWith(new StartVpnCompletionHandler(this.callback));
    }
}
