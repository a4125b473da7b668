package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import d.a.a.d_2;
import d.a.a.g_2;
import d.a.a.i_2;

public final class StartPermissionTask implements g_2 {
    public final AFVpnService service;
    public final d_2 connectCallback;

    public StartPermissionTask(AFVpnService service, d_2 connectCallback) {
        this.service = service;
        this.connectCallback = connectCallback;
    }

    /**
     * Publishes CONNECTING_PERMISSIONS before the permission activity is started; the task's value
     * is whatever start returns for connectCallback.
     */
    @Override
    public final Object a(i_2 task) {
        this.service.vpnStateChanged(VpnState.CONNECTING_PERMISSIONS);
        return StartVPNServiceShadowActivity.start(this.service.getApplicationContext(), this.connectCallback);
    }
}
