/*
 * Continuation run after the connection-end event is sent. For a transport error it runs the
 * service's network probe; otherwise it skips probing. In both cases it chains
 * LogConnectionEndTask on the result and returns that chained task.
 */
package app.vpn.remote;

import app.vpn.sdk.diagnostics.probe.NetworkProbe;
import bolts.Task;
import bolts.Continuation;

import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.Collections;
import java.util.Objects;

public final class ReportStoppedTask implements Continuation {
    public final AFVpnService service;
    public final Exception exception;

    public ReportStoppedTask(AFVpnService service, Exception exception) {
        this.service = service;
        this.exception = exception;
    }

    @Override
    public final Object then(Task previous) {
        AFVpnService service = this.service;
        Exception exception = this.exception;
        service.logger.verbose("Event connection end sent, prepare connection notifyStopped details, exception is ");
        Task result;
        // Only a VPNException contributes its own code; any other exception is tested with code 0.
        // A null exception short-circuits straight to the branch without probing.
        if (exception != null && VPNException.isTransportError(exception instanceof VPNException ? ((VPNException) exception).getCode() : 0)) {
            NetworkProbe probe = service.networkProbe;
            Objects.requireNonNull((Object) probe, (String) null);
            // The probe task's result takes the place of the empty list used by the other branch.
            result = probe.testNetwork();
        } else {
            // Otherwise uses an already-finished empty list, so LogConnectionEndTask follows either branch the
            // same way.
            result = Task.forResult(Collections.emptyList());
        }
        // LogConnectionEndTask receives the original exception, which may be null.
        result = result.continueWith(new LogConnectionEndTask(service, exception));
        return result;
    }
}
