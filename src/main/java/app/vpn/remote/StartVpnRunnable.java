package app.vpn.remote;

import android.net.VpnService;

import app.vpn.tasks.CancelToken;
import app.vpn.tasks.CancelTokenSource;
import app.vpn.tasks.OnSuccessHandler;
import app.vpn.tasks.Promise;

import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import java.util.Objects;

public final class StartVpnRunnable implements Runnable {
    public final VpnControlServiceImpl owner;
    public final CommandCallback listener;

    public StartVpnRunnable(VpnControlServiceImpl owner, CommandCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VpnControlServiceImpl owner = this.owner;
        CommandCallback listener = this.listener;
        VpnService service = owner.service;
        // Throws NullPointerException when the owner has no service.
        Objects.requireNonNull(service);
        // A new token source for each start; nothing here cancels it.
        CancelTokenSource builder = new CancelTokenSource();
        CancelToken config = builder.getToken();
        Promise task = StartVPNServiceShadowActivity.requestPermission(service.getApplicationContext(), config);
        // Faults reach the listener through StartVpnErrorHandler, which reports the error and then
        // rethrows it, so the chain stays faulted.
        task = task.continueWithTask(new StartVpnErrorHandler(listener), Promise.DEFAULT_EXECUTOR, null);
        StartVpnSuccessHandler successHandler = new StartVpnSuccessHandler(listener);
        task.continueWith(new OnSuccessHandler(task, null, successHandler), Promise.DEFAULT_EXECUTOR, null);
    }
}
