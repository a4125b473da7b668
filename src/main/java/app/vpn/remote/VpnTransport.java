/*
 * Contract for the transport the service drives: listener registration in add and remove pairs,
 * session start and VPN stop that return Bolts tasks on a given executor, and setters for port,
 * kill switch and event listener. The service adds its four listeners before startSession and
 * removes the same objects when stopping, so removal relies on receiving the instances that were
 * added.
 */
package app.vpn.remote;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.Executor;

import bolts.CancellationToken;
import bolts.Task;
import sdk.vpn.core.callback.HydraListener;
import sdk.vpn.core.callback.ParcelableCallback;
import sdk.vpn.core.callback.SessionListener;
import sdk.vpn.core.callback.VpnStateListener;
import sdk.vpn.core.network.probe.NetworkProbeResult;
import app.vpn.remote.credentials.AlwaysOnConfig;

public interface VpnTransport {
    void addVpnListener(VpnStateListener vpnCallback);

    void removeVpnListener(VpnStateListener vpnCallback);

    void addSessionListener(SessionListener listener);

    void removeSessionListener(SessionListener listener);

    void addHydraListener(HydraListener callback);

    void removeHydraListener(HydraListener callback);

    void addResultListener(ParcelableCallback<Parcelable> listener);

    void removeResultListener(ParcelableCallback<Parcelable> listener);

    SessionConfig getSettings();

    /**
     * Receives the same cancellation token that SubscribeTransportTask checked just before
     * subscribing, along with the service executor.
     */
    Task<Void> startSession(
            AlwaysOnConfig alwaysOnConfig,
            CancellationToken signal,
            Executor executor);

    /**
     * TimeoutWaitCallable calls this with the background executor and does not wait on the
     * returned task.
     */
    Task<Void> stopVpn(
            Executor executor);

    void sendMessage(
            int id,
            Bundle extras);

    void reset();

    Task<Void> prepareConnection(
            AlwaysOnConfig alwaysOnConfig,
            Executor executor);

    void setEventListener(VpnEventListener listener);

    void restoreState(Bundle extras);

    int getStatusCode();

    /**
     * ProtocolChangeListener calls this with each changed value and the service executor.
     */
    void setPort(int port, Executor executor);

    int getPortForProtocol(String protocol);

    void setKillSwitch(boolean enabled);

    List<NetworkProbeResult> getNetworkProbeResults();
}
