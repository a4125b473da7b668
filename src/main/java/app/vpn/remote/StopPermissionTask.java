/*
 * Continuation that opens the shadow activity in stop mode from the service's application context,
 * with the boolean extra "extra:stop" set to true. It then logs at verbose level and yields null.
 * The predecessor's outcome is not inspected.
 */
package app.vpn.remote;

import android.content.Context;
import android.content.Intent;

import bolts.Task;
import bolts.Continuation;
import bolts.TaskCompletionSource;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;

public final class StopPermissionTask implements Continuation {
    public final AFVpnService service;

    public StopPermissionTask(AFVpnService service) {
        this.service = service;
    }

    @Override
    public final Object then(Task previous) {
        AFVpnService service = this.service;
        Context context = service.getApplicationContext();
        TaskCompletionSource<Void> pendingResult = StartVPNServiceShadowActivity.pendingResult;
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
        context.startActivity((new Intent(context, StartVPNServiceShadowActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("extra:stop", true));
        service.logger.verbose("Stop permission dialog");
        return null;
    }
}
