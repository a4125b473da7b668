/*
 * Requests VPN permission through the shadow activity, using the owner's VpnService context, and
 * reports to a CommandCallback. A failed request gets onError from StartVpnErrorHandler, which
 * rethrows. The onSuccess step is then skipped, so onComplete runs only when the request succeeds.
 */
package app.vpn.remote;

import android.net.VpnService;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

import java.util.Objects;

public final class RequestPermissionRunnable implements Runnable {
    public final VpnControlServiceImpl owner;
    public final CommandCallback listener;

    public RequestPermissionRunnable(VpnControlServiceImpl owner, CommandCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VpnControlServiceImpl owner = this.owner;
        CommandCallback listener = this.listener;
        VpnService service = owner.vpnService;
        // Throws NullPointerException before any request is made if the owner holds no VpnService.
        Objects.requireNonNull(service);
        // The source lives only in this method; only its token is passed on, to requestPermission.
        CancellationTokenSource tokenSource = new CancellationTokenSource();
        CancellationToken token = tokenSource.getToken();
        Task task = StartVPNServiceShadowActivity.requestPermission(service.getApplicationContext(), token);
        task = task.continueWithTask(new StartVpnErrorHandler(listener));
        StartVpnCompletionHandler successHandler = new StartVpnCompletionHandler(listener);
        task.onSuccess(successHandler);
    }
}
