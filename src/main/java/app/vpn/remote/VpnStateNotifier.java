/*
 * Runnable queued by ExecutorVpnCallback that holds one VpnState and, when the executor runs it,
 * passes that state to the wrapper's delegate.
 */
package app.vpn.remote;

public final class VpnStateNotifier implements Runnable {
    public final ExecutorVpnCallback wrapper;
    public final VpnState state;

    public VpnStateNotifier(ExecutorVpnCallback executorVpnCallback, VpnState state) {
        this.wrapper = executorVpnCallback;
        this.state = state;
    }

    @Override
    public void run() {
        wrapper.delegate.vpnStateChanged(state);
    }
}
