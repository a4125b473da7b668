package app.vpn.remote;

import app.vpn.tasks.PromiseSource;

import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import java.util.concurrent.Callable;

/**
 * Stateless callable shared through INSTANCE; it always returns null.
 */
public final class EmptyCallable implements Callable {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public final Object call() {
        PromiseSource<Void> pendingResult = StartVPNServiceShadowActivity.pendingResult;
        return null;
    }
}
