package app.vpn.remote;

import app.vpn.tasks.Promise;
import app.vpn.tasks.PromiseHandler;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;

public final class StartVpnCompletionHandler implements PromiseHandler {
    public final CommandCallback listener;

    public StartVpnCompletionHandler(CommandCallback listener) {
        this.listener = listener;
    }

    @Override
    public final Object handle(Promise previous) {
        CommandCallback listener = this.listener;
        List<Integer> codes = AFVpnService.ERROR_CODES;
        HydraException error;
        // The two checks are independent, so both onComplete and onError fire if the promise
        // reports both states.
        if (previous.isCompleted()) {
            listener.onComplete();
        }
        if (previous.isFaulted()) {
            // The error is cast, then unwrapped, before it reaches the listener.
            error = HydraException.unWrap(HydraException.cast(previous.getError()));
            listener.onError(new ExceptionWrapper(error));
        }
        return null;
    }
}
