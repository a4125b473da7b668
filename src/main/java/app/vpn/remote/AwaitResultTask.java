package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import d.a.a.d_2;
import d.a.a.g_2;
import d.a.a.i_2;
import d.a.a.q;

public final class AwaitResultTask implements g_2 {
    public final AFVpnService service;
    public final d_2 cancelSignal;

    public AwaitResultTask(AFVpnService service, d_2 cancelSignal) {
        this.service = service;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public Object a(i_2 task) {
        final q deferred = new q();
        // The deferred goes both to the cancel signal and to pendingCallbacks, so either one may
        // act on it first.
        cancelSignal.b(deferred::d);
        service.pendingCallbacks.add(new AwaitResultCallback(service, deferred));
        return deferred.a;
    }
}
