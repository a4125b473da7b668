/*
 * Adds a remote traffic listener to the service's listener list, then immediately sends it the
 * current received and sent byte counts when a stats object exists. A RemoteException from that
 * first push is only logged, and the listener stays registered.
 */
package app.vpn.remote;

import android.os.RemoteException;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

public final class RegisterTrafficListenerTask implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final TrafficListener listener;

    public RegisterTrafficListenerTask(VpnControlServiceImpl serviceHolder, TrafficListener listener) {
        this.serviceHolder = serviceHolder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AFVpnService service = this.serviceHolder.vpnService;
        service.trafficListeners.register(this.listener);
        // Push the current counters to the new listener right away; there are none before a session
        TrafficStats stats = service.trafficStats;
        try {
            if (stats != null) {
                this.listener.onTrafficUpdate(stats.bytesRx, stats.bytesTx);
            }
        } catch (RemoteException e) {
            service.logger.error(e);
        }
    }
}
