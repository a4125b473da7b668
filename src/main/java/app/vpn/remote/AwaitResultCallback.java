package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.sdk.callbacks.NoopCallback;
import bolts.TaskCompletionSource;

/**
 * A waiter in service.pendingCallbacks; the service ends it when the connection is up or fails.
 * The cancel token races with it, hence the try forms.
 */
public final class AwaitResultCallback implements NoopCallback {
    public final AFVpnService service;
    public final TaskCompletionSource deferred;

    public AwaitResultCallback(AFVpnService service, TaskCompletionSource deferred) {
        this.service = service;
        this.deferred = deferred;
    }

    @Override
    public void complete() {
        deferred.trySetResult(null);
    }

    @Override
    public void error(HydraException error) {
        deferred.trySetError(error);
    }
}
