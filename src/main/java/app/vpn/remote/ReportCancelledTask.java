package app.vpn.remote;

import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.List;
import java.util.Objects;

import bolts.Continuation;
import bolts.Task;
import sdk.vpn.tracking.model.ConnectionAttempt;

public final class ReportCancelledTask implements Continuation {
    public final AFVpnService service;
    public final ConnectionAttempt attempt;
    public final Bundle extras;

    public ReportCancelledTask(AFVpnService service, ConnectionAttempt attempt, Bundle extras) {
        this.service = service;
        this.attempt = attempt;
        this.extras = extras;
    }

    @Override
    public Object then(Task task) {
        // task.getResult() must be non-null or requireNonNull throws, and it is cast to List unchecked.
        // The attempt is always reported with error -10, "Cancelled".
        return service.reporter
                .reportConnectionAttempt((List) Objects.requireNonNull(task.getResult(), "task must have not null result"),
                        attempt, extras,
                        service.getSessionConfig(), HydraException.vpn(-10, "Cancelled"));
    }
}
