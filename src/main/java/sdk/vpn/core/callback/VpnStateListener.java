package sdk.vpn.core.callback;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import app.vpn.remote.VpnState;

/**
 * In-process listener of VPN state changes and errors (the binder one is app.vpn.remote's).
 */
public interface VpnStateListener {
    void vpnError(HydraException error);

    void vpnStateChanged(VpnState state);
}
