/*
 * Continuation that, on failure of the prior task, reports the error to both a NoopCallback and
 * the service, and on success completes the callback and asks the credentials content provider to
 * preload credentials for the given virtual location. It returns the incoming task unchanged, so
 * later continuations see the same result or error.
 */
package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.credentials.CredentialsContentProvider;

import bolts.Continuation;
import bolts.Task;
import app.vpn.sdk.callbacks.NoopCallback;

public final class PreloadCredentialsTask implements Continuation {
    public final AFVpnService service;
    public final NoopCallback callback;
    public final String location;
    public final Bundle extras;

    public PreloadCredentialsTask(AFVpnService service, NoopCallback callback, String location, Bundle extras) {
        this.service = service;
        this.callback = callback;
        this.location = location;
        this.extras = extras;
    }

    @Override
    public Object then(Task task) {
        // When task.isFaulted() holds, the callback gets the unwrapped exception, while the service
        // receives the cast one.
        if (task.isFaulted()) {
            final HydraException exception = HydraException.cast(task.getError());
            callback.error(HydraException.unWrap(exception));
            service.vpnError(exception);
        } else {
            callback.complete();

            // The extras are copied into a new Bundle so adding virtualLocation leaves the
            // caller's Bundle unchanged; the copy goes to the provider call named
            // preload_credentials with a null argument.
            final Bundle bundle = new Bundle(extras);
            bundle.putString("virtualLocation", location);
            service.getContentResolver()
                    .call(CredentialsContentProvider.getContentUri(service.getApplicationContext()),
                            "preload_credentials", null,
                            bundle);

        }
        return task;
    }
}
