package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import d.a.a.g_2;
import d.a.a.i_2;

public final class StateGetterTask implements g_2 {
    public final AFVpnService service;

    public StateGetterTask(AFVpnService service) {

        this.service = service;
    }

    @Override
    public Object a(i_2 task) {
        // Ignores the incoming task and reads service.state at the moment the continuation runs.
        return service.state;
    }
}
