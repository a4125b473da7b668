/*
 * Result callback that enables or disables the connection controller from a Boolean result. A null
 * result throws on unboxing, and a result of any other type throws on the cast.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.callback.ResultCallback;

public final class VpnBooleanConsumer implements ResultCallback {
    public final AFVpnService service;

    public VpnBooleanConsumer(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final void onResult(Object obj) {
        this.service.connectionController.setEnabled((Boolean) obj);
    }
}
