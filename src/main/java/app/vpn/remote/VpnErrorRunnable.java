/*
 * Executor task that carries one HydraException. When run, it passes the exception to the vpnError
 * method of the owner's delegate.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public final class VpnErrorRunnable implements Runnable {
    public final ExecutorVpnCallback owner;
    public final HydraException error;

    public VpnErrorRunnable(ExecutorVpnCallback owner, HydraException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        ExecutorVpnCallback owner = this.owner;
        owner.delegate.vpnError(this.error);
    }
}
