/*
 * Keeps listeners, session settings, ports and messages in fields, and a started session counts as
 * connected as soon as its task runs, telling the hydra, state and result listeners in that order;
 * no tunnel is built and no server is contacted, whereas a real VPN transport reports CONNECTED
 * only once its tunnel is up.
 */
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.vpn.remote.SessionConfig;
import app.vpn.remote.VpnEventListener;
import app.vpn.remote.VpnState;
import app.vpn.remote.VpnTransport;
import app.vpn.remote.credentials.AlwaysOnConfig;
import bolts.CancellationToken;
import bolts.Task;
import sdk.vpn.core.callback.HydraListener;
import sdk.vpn.core.callback.ParcelableCallback;
import sdk.vpn.core.callback.SessionListener;
import sdk.vpn.core.callback.VpnStateListener;
import sdk.vpn.core.network.probe.NetworkProbeResult;

/**
 * Stand-in for the VPN SDK's transport, a native tunnel engine that can't be had here. It keeps
 * what it is given (listeners, session settings, ports, messages); a session comes up as soon as
 * it starts and tells the listeners so, with the credentials' params as its result. It passes no
 * packets, so the traffic it counts is what countTraffic is told.
 */
public class StubTransport implements VpnTransport {
    public final List<VpnStateListener> vpnListeners = new CopyOnWriteArrayList<>();
    public final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    public final List<HydraListener> hydraListeners = new CopyOnWriteArrayList<>();
    public final List<ParcelableCallback<Parcelable>> resultListeners = new CopyOnWriteArrayList<>();
    // local port per protocol
    public final Map<String, Integer> ports = new ConcurrentHashMap<>();
    public final List<NetworkProbeResult> probeResults = new CopyOnWriteArrayList<>();
    public volatile SessionConfig settings;
    public volatile int statusCode;
    public volatile int lastMessageId;
    public volatile Bundle lastMessage;
    public volatile VpnEventListener eventListener;
    public volatile Bundle restoredState;
    public volatile boolean killSwitch;
    // the running session's traffic totals
    public volatile long bytesRx;
    public volatile long bytesTx;

    @Override
    public void addVpnListener(VpnStateListener vpnCallback) {
        vpnListeners.add(vpnCallback);
    }

    @Override
    public void removeVpnListener(VpnStateListener vpnCallback) {
        vpnListeners.remove(vpnCallback);
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        sessionListeners.add(listener);
    }

    @Override
    public void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    @Override
    public void addHydraListener(HydraListener callback) {
        hydraListeners.add(callback);
    }

    @Override
    public void removeHydraListener(HydraListener callback) {
        hydraListeners.remove(callback);
    }

    @Override
    public void addResultListener(ParcelableCallback<Parcelable> listener) {
        resultListeners.add(listener);
    }

    @Override
    public void removeResultListener(ParcelableCallback<Parcelable> listener) {
        resultListeners.remove(listener);
    }

    @Override
    public SessionConfig getSettings() {
        return settings;
    }

    @Override
    public Task<Void> startSession(AlwaysOnConfig alwaysOnConfig, CancellationToken signal, Executor executor) {
        return Task.call(() -> {
            if (signal != null && signal.isCancellationRequested()) {
                throw new CancellationException();
            }
            settings = alwaysOnConfig.settings;
            statusCode = 0;
            bytesRx = 0;
            bytesTx = 0;
            for (HydraListener listener : hydraListeners) {
                listener.onConnected();
            }
            for (VpnStateListener listener : vpnListeners) {
                listener.vpnStateChanged(VpnState.CONNECTED);
            }
            for (ParcelableCallback<Parcelable> listener : resultListeners) {
                listener.onResult(alwaysOnConfig.params);
            }
            return null;
        }, executor);
    }

    /**
     * What the engine does as packets pass the tunnel: adds them to the session's totals and tells
     * the session listeners the totals.
     */
    public synchronized void countTraffic(long rx, long tx) {
        bytesRx += rx;
        bytesTx += tx;
        for (SessionListener listener : sessionListeners) {
            listener.onTrafficUpdate(bytesRx, bytesTx);
        }
    }

    @Override
    public Task<Void> stopVpn(Executor executor) {
        return Task.call(() -> {
            settings = null;
            for (HydraListener listener : hydraListeners) {
                listener.onDisconnected();
            }
            return null;
        }, executor);
    }

    @Override
    public void sendMessage(int id, Bundle extras) {
        lastMessageId = id;
        lastMessage = extras;
    }

    @Override
    public void reset() {
        ports.clear();
        statusCode = 0;
    }

    @Override
    public Task<Void> prepareConnection(AlwaysOnConfig alwaysOnConfig, Executor executor) {
        return Task.call(() -> null, executor);
    }

    @Override
    public void setEventListener(VpnEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void restoreState(Bundle extras) {
        restoredState = extras;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the port of the current session's protocol.
     */
    @Override
    public void setPort(int port, Executor executor) {
        executor.execute(() -> {
            SessionConfig settings = this.settings;
            if (settings != null) {
                ports.put(settings.protocol, port);
            }
        });
    }

    @Override
    public int getPortForProtocol(String protocol) {
        Integer port = ports.get(protocol);
        return port != null ? port : 0;
    }

    @Override
    public void setKillSwitch(boolean enabled) {
        killSwitch = enabled;
    }

    @Override
    public List<NetworkProbeResult> getNetworkProbeResults() {
        return new ArrayList<>(probeResults);
    }
}
