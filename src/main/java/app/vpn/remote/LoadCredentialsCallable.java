/*
 * Loads VPN credentials from the credentials content provider with ContentResolver.call and turns
 * the returned Bundle into an AlwaysOnConfig. The request is a copy of the caller's extras plus
 * the virtual location and attempt id. forceRefresh picks the provider method: "get_credentials"
 * when true, "load_credentials" when false. The result is returned and also stored as the
 * service's current config. A missing result Bundle or a missing response ends in a
 * HydraException.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.credentials.CredentialsContentProvider;

import app.vpn.client.ConnectionAttemptId;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.vpn.remote.credentials.CredentialsResponse;

import java.util.concurrent.Callable;

public final class LoadCredentialsCallable implements Callable {
    public final AFVpnService service;
    public final Bundle extras;
    public final String virtualLocation;
    public final ConnectionAttemptId attemptId;
    public final boolean forceRefresh;
    public final ConnectionParams config;
    public final String reason;

    public LoadCredentialsCallable(AFVpnService service, Bundle extras, String virtualLocation, ConnectionAttemptId attemptId, boolean forceRefresh, ConnectionParams config, String reason) {
        this.service = service;
        this.extras = extras;
        this.virtualLocation = virtualLocation;
        this.attemptId = attemptId;
        this.forceRefresh = forceRefresh;
        this.config = config;
        this.reason = reason;
    }

    @Override
    public final Object call() throws HydraException {
        // Copying keeps the two added keys out of the caller's extras Bundle.
        Bundle request = new Bundle(this.extras);
        request.putString("virtualLocation", this.virtualLocation);
        request.putParcelable("connectionAttemptId", this.attemptId);
        Bundle result = this.service.getContentResolver()
                .call(CredentialsContentProvider.getContentUri(this.service.getApplicationContext()),
                        this.forceRefresh ? "get_credentials" : "load_credentials", null, request);
        if (result == null) {
            throw HydraException.unexpected(new NullPointerException("CredentialsContentProvider returned null result"));
        }
        // Unparcelling the CredentialsResponse needs a class loader that knows the app's classes,
        // so this must come before getParcelable.
        result.setClassLoader(AFVpnService.class.getClassLoader());
        CredentialsResponse response = (CredentialsResponse) result.getParcelable("response");
        if (response == null) {
            // With no response, an exception the provider serialized into the Bundle is rethrown
            // through HydraException.cast; if there is none either, a NullPointerException is cast
            // instead.
            Throwable error = (Throwable) result.getSerializable("exception");
            throw HydraException.cast(error == null
                    ? new NullPointerException("CredentialsContentProvider returned empty response") : error);
        }
        Bundle responseExtras = response.extras;
        AlwaysOnConfig credentials = new AlwaysOnConfig(this.config, response.params, response.config, response.settings, response.clientInfo, this.attemptId,
                responseExtras, response.trackingData);
        // The reason and the target country are added after construction. parent_caid is taken
        // from the caller's extras only when the response's tracking data lacks it, so a value
        // from the provider is kept.
        responseExtras.putString("reason", this.reason);
        credentials.trackingData.putString("to_country", this.virtualLocation);
        if (!credentials.trackingData.containsKey("parent_caid")) {
            credentials.trackingData.putString("parent_caid", this.extras.getString("parent_caid"));
        }
        // Side effect: UpdateConfigRunnable later reads this as the current config.
        this.service.currentConfig = credentials;
        this.service.logger.debug("Got credentials " + credentials);
        return credentials;
    }
}
