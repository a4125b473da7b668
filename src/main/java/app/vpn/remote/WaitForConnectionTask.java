package app.vpn.remote;

import app.vpn.tasks.CancelToken;
import app.vpn.tasks.Promise;
import app.vpn.tasks.PromiseHandler;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class WaitForConnectionTask implements PromiseHandler {
    public final AFVpnService service;
    public final CancelToken callback;

    public WaitForConnectionTask(AFVpnService service, CancelToken callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Object handle(Promise previous) {
        // Waits with a limit of 30, in the unit waitForConnection uses, and honours the cancel
        // token. The previous result is ignored.
        return service.waitForConnection(30L, this.callback);
    }
}
