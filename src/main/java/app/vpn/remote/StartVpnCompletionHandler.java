/*
 * Final continuation for a permission request that reports the predecessor's outcome to a
 * CommandCallback. A faulted task's error goes through HydraException.cast and unWrap and is
 * wrapped in ExceptionWrapper before onError. A task that is not faulted gets onComplete. It
 * returns null.
 */
package app.vpn.remote;

import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;

public final class StartVpnCompletionHandler implements Continuation {
    public final CommandCallback listener;

    public StartVpnCompletionHandler(CommandCallback listener) {
        this.listener = listener;
    }

    @Override
    public final Object then(Task previous) {
        CommandCallback listener = this.listener;
        List<Integer> codes = AFVpnService.ERROR_CODES;
        HydraException error;
        // Exactly one of onError and onComplete runs: a faulted task is also completed.
        if (previous.isFaulted()) {
            error = HydraException.unWrap(HydraException.cast(previous.getError()));
            listener.onError(new ExceptionWrapper(error));
        } else {
            listener.onComplete();
        }
        return null;
    }
}
