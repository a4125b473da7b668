/*
 * Continuation that reports a faulted predecessor to the CommandCallback as an ExceptionWrapper
 * around HydraException.cast of its error. It then rethrows the original error, so the resulting
 * task is faulted too and later onSuccess steps are skipped. A predecessor that is not faulted is
 * returned as is, so continueWithTask passes on its result or its cancellation.
 */
package app.vpn.remote;

import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;

public final class StartVpnErrorHandler implements Continuation {
    public final CommandCallback listener;

    public StartVpnErrorHandler(CommandCallback listener) {
        this.listener = listener;
    }

    @Override
    public final Object then(Task previous) {
        try {
            CommandCallback listener = this.listener;
            List<Integer> codes = AFVpnService.ERROR_CODES;
            if (previous.isFaulted()) {
                listener.onError(new ExceptionWrapper(HydraException.cast(previous.getError())));
                throw previous.getError();
            }
            return previous;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
