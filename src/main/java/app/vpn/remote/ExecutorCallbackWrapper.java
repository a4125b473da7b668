/*
 * Decorates a HydraListener so that each of its four events reaches the wrapped delegate on the
 * given executor rather than on the calling thread.
 */
package app.vpn.remote;

import java.util.concurrent.Executor;

import sdk.vpn.core.callback.HydraListener;

public class ExecutorCallbackWrapper implements HydraListener {
    public final HydraListener delegate;
    public final Executor executor;

    public ExecutorCallbackWrapper(HydraListener callback, Executor executor) {
        this.delegate = callback;
        this.executor = executor;
    }

    @Override
    public void onError(final int code, final String message) {
        // The error's arguments are captured in an ErrorCallbackNotifier; the other events take no
        // arguments, so each queues a method reference to the delegate.
        executor.execute(new ErrorCallbackNotifier(this, code, message));
    }

    @Override
    public void onConnected() {
        executor.execute(delegate::onConnected);
    }

    @Override
    public void onDisconnected() {
        executor.execute(delegate::onDisconnected);
    }

    @Override
    public void onReconnecting() {
        executor.execute(delegate::onReconnecting);
    }
}
