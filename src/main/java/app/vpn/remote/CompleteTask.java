/*
 * Bolts continuation that ends a chain by notifying a NoopCallback. For a faulted predecessor it
 * passes the error, converted by HydraException.cast, to error; otherwise it calls complete. It
 * returns null, so the resulting task carries no value.
 */
package app.vpn.remote;

import app.vpn.sdk.callbacks.NoopCallback;
import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;

public final class CompleteTask implements Continuation {
    public final NoopCallback callback;

    public CompleteTask(NoopCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object then(Task previous) {
        NoopCallback callback = this.callback;
        List<Integer> codes = AFVpnService.ERROR_CODES;
        if (previous.isFaulted()) {
            callback.error(HydraException.cast(previous.getError()));
        } else {
            callback.complete();
        }
        return null;
    }
}
