/*
 * Stateless Callable shared through INSTANCE. call reads the shadow activity's static
 * pendingResult, which makes sure that class is initialized, and returns null.
 */
package app.vpn.remote;

import bolts.TaskCompletionSource;

import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public final Object call() {
        TaskCompletionSource<Void> pendingResult = StartVPNServiceShadowActivity.pendingResult;
        return null;
    }
}
