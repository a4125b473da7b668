/*
 * Decorates a VpnStateListener so that errors and state changes reach the delegate on the given
 * executor, each wrapped in its own runnable: VpnErrorRunnable for errors, VpnStateNotifier for
 * state changes.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import java.util.concurrent.Executor;

import sdk.vpn.core.callback.VpnStateListener;

public class ExecutorVpnCallback implements VpnStateListener {
    public final VpnStateListener delegate;
    public final Executor executor;

    public ExecutorVpnCallback(VpnStateListener delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void vpnError(HydraException e) {
        executor.execute(new VpnErrorRunnable(this, e));
    }

    @Override
    public void vpnStateChanged(VpnState state) {
        // The delegate sees events in the order they arrived only if the executor runs tasks in
        // order.
        executor.execute(new VpnStateNotifier(this, state));
    }
}
