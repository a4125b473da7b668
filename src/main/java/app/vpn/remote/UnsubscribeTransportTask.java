/*
 * Final step of the stop sequence: it removes the four transport listeners and the connectivity
 * listener that SubscribeTransportTask added, then either clears the connected flag or records the
 * pause, reports the new state and drops the active config and attempt. The prior task's result is
 * ignored and null is returned.
 */
package app.vpn.remote;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import bolts.Continuation;
import bolts.Task;
import app.hydra.core.Logger;

public final class UnsubscribeTransportTask implements Continuation {

    public final AFVpnService service;
    public final boolean pause;

    public UnsubscribeTransportTask(AFVpnService service, boolean pause) {
        this.service = service;
        this.pause = pause;
    }

    @Override
    public Object then(Task task) {
        VpnState vpnState;
        Logger.sink.debug(service.logger.tag, "Event connection end details sent, notify callbacks");
        Logger.sink.debug(service.logger.tag, "unsubscribeFromTransport");
        service.transport.removeVpnListener(service.vpnListener);
        service.transport.removeSessionListener(service.sessionListener);
        service.transport.removeHydraListener(service.hydraListener);
        service.transport.removeResultListener(service.resultListener);

        service.connectivityObserver.listeners.remove(service.connectivityListener);
        // A full stop removes vpn_connected_pref, notifies preference listeners and ends in IDLE;
        // a pause keeps the preference, sets the state field to DISCONNECTING, then reports
        // PAUSED.
        if (!pause) {
            service.vpnPreferences.preferences.edit().remove("vpn_connected_pref").apply();
            service.vpnPreferences.notifyChanged();
            vpnState = VpnState.IDLE;
        } else {
            service.state = VpnState.DISCONNECTING;
            vpnState = VpnState.PAUSED;
        }
        // activeConfig and activeAttempt are cleared only after this call, so code it runs
        // synchronously still sees them.
        service.vpnStateChanged(vpnState);
        service.activeConfig = null;
        service.activeAttempt = null;
        Logger.sink.debug(service.logger.tag, "Finish stop VPN commands sequence");
        return null;
    }
}
