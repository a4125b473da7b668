/*
 * Value callback that reads each delivered value as an Integer port and sets it on the service's
 * transport.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import sdk.vpn.core.callback.ValueCallback;

public final class ProtocolChangeListener implements ValueCallback {
    public final AFVpnService service;

    public ProtocolChangeListener(AFVpnService service) {
        this.service = service;
    }

    @Override
    public void onValue(Object value) {
        // A non-Integer value throws ClassCastException; a null value throws NullPointerException
        // when unboxed.
        service.transport.setPort((Integer) value, service.executor);
    }
}
