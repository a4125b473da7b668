package com.anchorfree.hydrasdk.vpnservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.VPNException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.hydra.core.Logger;
import app.vpn.callback.Callback;
import app.vpn.client.ConnectionAttemptId;
import app.vpn.reconnect.ReconnectManager;
import app.vpn.remote.AlertListener;
import app.vpn.remote.AwaitResultCallback;
import app.vpn.remote.AwaitResultTask;
import app.vpn.remote.ObserveConnectivityRunnable;
import app.vpn.remote.ConnectionStateListener;
import app.vpn.remote.ConnectingCredentialsTask;
import app.vpn.remote.ExecutorCallbackWrapper;
import app.vpn.remote.ExecutorParcelableCallback;
import app.vpn.remote.ExecutorVpnCallback;
import app.vpn.remote.FailedConnectionTask;
import app.vpn.remote.FinishStartVpnTask;
import app.vpn.remote.LoadCredentialsCallable;
import app.vpn.remote.CompleteTask;
import app.vpn.remote.PreloadCredentialsTask;
import app.vpn.remote.ProgressForwarder;
import app.vpn.remote.ReportConnectionStartTask;
import app.vpn.remote.ReportStartTask;
import app.vpn.remote.SessionConfig;
import app.vpn.remote.StartPermissionTask;
import app.vpn.remote.StartVpnTask;
import app.vpn.remote.StateGetterTask;
import app.vpn.remote.StateListener;
import app.vpn.remote.StopVpnTask;
import app.vpn.remote.SubscribeTransportTask;
import app.vpn.remote.TrafficListener;
import app.vpn.remote.TrafficStats;
import app.vpn.remote.UnsubscribeTransportTask;
import app.vpn.remote.VpnControlServiceImpl;
import app.vpn.remote.VpnDataCallback;
import app.vpn.remote.VpnErrorParcel;
import app.vpn.remote.VpnState;
import app.vpn.remote.VpnTransport;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.vpn.sdk.callbacks.NoopCallback;
import app.vpn.sdk.diagnostics.probe.NetworkProbe;
import app.vpn.sdk.events.ProgressListener;
import app.vpn.sdk.network.monitor.NetworkObserver;
import app.vpn.tunnel.TunnelConfig;
import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import sdk.vpn.core.callback.HydraListener;
import sdk.vpn.core.callback.ParcelableCallback;
import sdk.vpn.core.callback.SessionListener;
import sdk.vpn.core.connectivity.ConnectivityObserver;
import sdk.vpn.core.reporting.ConnectionReporter;
import sdk.vpn.tracking.model.ConnectionAttempt;

/**
 * Stand-in for the VPN SDK's VpnService. A client that binds it gets a VpnControlServiceImpl; the
 * project's own app.vpn.remote tasks do the work. Everything that changes the service runs on
 * executor, one step at a time; the binder's getters read the volatile fields directly.
 */
public class AFVpnService extends VpnService
        implements sdk.vpn.core.callback.VpnStateListener, HydraListener, ParcelableCallback<Parcelable>,
        app.vpn.sdk.callbacks.TrafficListener {
    // the VPN's own failures; isAllowed refuses these codes
    public static final List<Integer> ERROR_CODES =
            Collections.unmodifiableList(Arrays.asList(VPNException.CANCELLED, VPNException.CONNECTION_TIMEOUT));

    public final Logger logger = new Logger("AFVpnService");
    public volatile VpnState state = VpnState.IDLE;
    // null until a session has counted traffic
    public volatile TrafficStats trafficStats;
    // when the VPN came up (ms), 0 while it is not; the binder reads it under this name
    public volatile long G;
    public volatile AlwaysOnConfig currentConfig;
    public volatile VpnTransport transport;

    public ScheduledExecutorService executor;
    public ExecutorService backgroundExecutor;
    public Executor dispatcher;
    public ConnectionReporter reporter;
    public NetworkProbe networkProbe;
    public ReconnectManager reconnectManager;
    public VpnControlServiceImpl binder;

    public final RemoteCallbackList<TrafficListener> trafficListeners = new RemoteCallbackList<>();
    public final RemoteCallbackList<StateListener> stateListeners = new RemoteCallbackList<>();
    public final RemoteCallbackList<app.vpn.remote.VpnStateListener> vpnStateListeners = new RemoteCallbackList<>();
    public final RemoteCallbackList<VpnDataCallback> vpnDataCallbacks = new RemoteCallbackList<>();
    public final RemoteCallbackList<AlertListener> alertListeners = new RemoteCallbackList<>();

    // what the service subscribes to the transport while a session runs
    public sdk.vpn.core.callback.VpnStateListener vpnListener;
    public SessionListener sessionListener;
    public HydraListener hydraListener;
    public ParcelableCallback<Parcelable> resultListener;
    public ConnectivityObserver connectivityObserver;
    public NetworkObserver.Listener connectivityListener;
    public ProgressListener connectionListener;

    public VpnPreferences vpnPreferences;
    public ConnectionController connectionController;
    public TunnelManager tunnelManager;
    // stand-in for the tunnel device: the config it was last set up with
    public volatile TunnelConfig tunnelConfig;
    // a cancelled start slower than this (ms) tests the network
    public long slowConnectionThreshold = 10000;
    // waiters for the connection to come up
    public final List<AwaitResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    public CancellationTokenSource cancellationSource = new CancellationTokenSource();
    public Task startTask;
    public String sessionId;
    public ConnectionAttemptId connectionAttemptId;
    public AlwaysOnConfig activeConfig;
    public ConnectionAttempt activeAttempt;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadScheduledExecutor();
        backgroundExecutor = Executors.newCachedThreadPool();
        dispatcher = executor;
        transport = new StubTransport();
        reporter = new ConnectionReporter(backgroundExecutor);
        networkProbe = new NetworkProbe(this, backgroundExecutor);
        reconnectManager = new ReconnectManager(this, executor);
        vpnListener = new ExecutorVpnCallback(this, executor);
        sessionListener = new ProgressForwarder(this, executor);
        hydraListener = new ExecutorCallbackWrapper(this, executor);
        resultListener = new ExecutorParcelableCallback<>(this, executor);
        connectivityObserver = new ConnectivityObserver(this);
        connectivityListener = new ConnectionStateListener(this);
        vpnPreferences = new VpnPreferences(this);
        connectionController = new ConnectionController();
        tunnelManager = new TunnelManager();
        binder = new VpnControlServiceImpl(this, executor);
        // network changes reach connectivityListener while a session is subscribed
        executor.execute(new ObserveConnectivityRunnable(this));
    }

    /**
     * The system binds with VpnService's own action and gets VpnService's binder; clients get
     * the control service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        backgroundExecutor.shutdownNow();
        trafficListeners.kill();
        stateListeners.kill();
        vpnStateListeners.kill();
        vpnDataCallbacks.kill();
        alertListeners.kill();
        super.onDestroy();
    }

    /**
     * Sets the state and tells every state listener; the connection time starts at CONNECTED and
     * waiters for the connection are done.
     */
    @Override
    public void vpnStateChanged(VpnState state) {
        this.state = state;
        if (state == VpnState.CONNECTED) {
            G = System.currentTimeMillis();
            vpnPreferences.preferences.edit().putBoolean("vpn_connected_pref", true).apply();
            vpnPreferences.notifyChanged();
            for (AwaitResultCallback callback : pendingCallbacks) {
                pendingCallbacks.remove(callback);
                callback.complete();
            }
        } else if (state == VpnState.IDLE) {
            G = 0;
        }
        broadcast(vpnStateListeners, listener -> listener.vpnStateChanged(state));
        broadcast(stateListeners, listener -> listener.vpnStateChanged(state));
    }

    @Override
    public void vpnError(HydraException error) {
        broadcast(vpnStateListeners, listener -> listener.onError(new VpnErrorParcel(error)));
    }

    public void changeState(VpnState state, boolean notify) {
        if (notify) {
            vpnStateChanged(state);
        } else {
            this.state = state;
        }
    }

    public interface BinderCall<T> {
        void call(T item) throws RemoteException;
    }

    /**
     * Calls each listener of the list; a dead one is logged and the rest are still called.
     */
    public <T extends IInterface> void broadcast(RemoteCallbackList<T> listeners, BinderCall<T> call) {
        synchronized (listeners) {
            int count = listeners.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        call.call(listeners.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        logger.error(e);
                    }
                }
            } finally {
                listeners.finishBroadcast();
            }
        }
    }

    public SessionConfig getSessionConfig() {
        return transport.getSettings();
    }

    public String describeTask(Task task) {
        return "Task{cancelled=" + task.isCancelled() + ", faulted=" + task.isFaulted() + ", error=" + task.getError() + "}";
    }

    public Task<AlwaysOnConfig> fetchCredentials(String virtualLocation, String reason, ConnectionAttemptId attemptId,
                                                 ConnectionParams params, Bundle extras, boolean forceRefresh,
                                                 CancellationToken token, Executor executor) {
        return Task.call(new LoadCredentialsCallable(this, extras, virtualLocation, attemptId, forceRefresh, params, reason),
                executor, token);
    }

    public TunnelConfig createTunnelConfig(String sessionId, String virtualLocation, ConnectionParams params, Bundle extras,
                                           ConnectionAttemptId attemptId) {
        return new TunnelConfig(sessionId, virtualLocation, params, extras, attemptId);
    }

    /**
     * Starts the VPN for a client: the start chain, then the reports on how it went; the callback is
     * told once the start has ended.
     */
    public void startConnection(String virtualLocation, String reason, ConnectionParams params, Bundle extras,
                                NoopCallback callback) {
        CancellationToken token = cancellationSource.getToken();
        ConnectionAttempt attempt = new ConnectionAttempt(System.currentTimeMillis());
        activeAttempt = attempt;
        Task start = Task.forResult(null)
                .continueWithTask(new StartVpnTask(this, virtualLocation, reason, params, extras, token), executor);
        startTask = start;
        start.continueWith(new FinishStartVpnTask(this), executor);
        // the client hears how the start ended, then the state listeners hear its error (or the
        // credentials are preloaded); a start that failed by itself (a stop cancels the token) is
        // stopped, so the state ends IDLE
        start.continueWith(new CompleteTask(callback), executor);
        start.continueWithTask(new PreloadCredentialsTask(this, Callback.NOOP, virtualLocation, extras), executor)
                .continueWith(task -> start.isFaulted() && !token.isCancellationRequested()
                        ? stopVpn("a_error", start.getError()) : null, executor);
        // the detailed report takes its path from the start's error code, known once it has ended
        start.continueWithTask(new ReportConnectionStartTask(this, start, virtualLocation, attempt, extras), executor)
                .continueWithTask(task -> (Task) new ReportStartTask(this, start, attempt, extras,
                        ConnectionReporter.errorCode(start.getError()), token).then(task), executor);
    }

    /**
     * Credentials for the location, then the user's permission, then the transport session with
     * those credentials; done when the transport is connected.
     */
    public Task startVpn(String virtualLocation, String reason, ProgressListener listener, ConnectionParams params,
                         Bundle extras, boolean forceRefresh, CancellationToken token, Executor executor) {
        ConnectionAttemptId attemptId = ConnectionAttemptId.create();
        connectionAttemptId = attemptId;
        Task credentials = Task.forResult(null)
                .continueWith(new ConnectingCredentialsTask(this), executor, token)
                .onSuccessTask(task -> fetchCredentials(virtualLocation, reason, attemptId, params, extras, forceRefresh,
                        token, executor), executor, token);
        return credentials.onSuccessTask(new StartPermissionTask(this, token), executor, token)
                .onSuccessTask(task -> credentials, executor, token)
                .onSuccessTask(new SubscribeTransportTask(this, token), executor, token);
    }

    /**
     * Done when the VPN is connected, or after timeout seconds at most; the token ends the wait.
     */
    public Task waitForConnection(long timeout, CancellationToken token) {
        if (state == VpnState.CONNECTED) {
            return Task.forResult(null);
        }
        Task<?> connected = Task.forResult(null).continueWithTask(new AwaitResultTask(this, token));
        return Task.whenAny(Arrays.asList(connected, Task.delay(TimeUnit.SECONDS.toMillis(timeout))));
    }

    // The transport's own events (hydraListener) and results (resultListener), on the executor.

    /**
     * A session that breaks is stopped; then the network is tested, and the reconnect manager
     * decides on the failure with the probes.
     */
    @Override
    public void onError(int code, String message) {
        HydraException error = HydraException.vpn(code, message);
        vpnError(error);
        if (state == VpnState.CONNECTED) {
            stopVpn("a_error", error).continueWithTask(task -> networkProbe.testNetwork(), executor)
                    .continueWithTask(new FailedConnectionTask(this, error), executor);
        }
    }

    @Override
    public void onConnected() {
        logger.debug("transport connected");
    }

    @Override
    public void onDisconnected() {
        logger.debug("transport disconnected");
    }

    @Override
    public void onReconnecting() {
        logger.debug("transport reconnecting");
    }

    // what the transport reports of its session goes to the clients' data callbacks
    @Override
    public void onResult(Parcelable result) {
        broadcast(vpnDataCallbacks, callback -> callback.onData((Bundle) result));
    }

    // the session's traffic totals, from the transport through ProgressForwarder
    @Override
    public void onTrafficUpdate(long bytesRx, long bytesTx) {
        trafficStats = new TrafficStats(bytesTx, bytesRx);
        broadcast(trafficListeners, listener -> listener.onTrafficUpdate(bytesRx, bytesTx));
    }

    public Task stopVpn(String reason, Exception error) {
        return stopVpn(reason, error, false);
    }

    /**
     * Stops the VPN, or pauses it: StopVpnTask acts on the state it finds, then the transport's
     * listeners are dropped and the state listeners hear IDLE (PAUSED). A pause ends no
     * connection, so only a stop reports the end.
     */
    public Task stopVpn(String reason, Exception error, boolean pause) {
        return Task.forResult(null).continueWith(new StateGetterTask(this), executor)
                .continueWithTask(new StopVpnTask(this, pause, error, !pause, reason), executor)
                .continueWith(new UnsubscribeTransportTask(this, pause), executor);
    }

    public void applyTunnelConfig(TunnelConfig config) {
        tunnelConfig = config;
    }

    /**
     * The service's own preferences; a change is announced on a content URI, since clients in
     * other processes don't see it otherwise.
     */
    public static class VpnPreferences {
        public final Context context;
        public final SharedPreferences preferences;
        public final Uri uri;

        public VpnPreferences(Context context) {
            this.context = context;
            this.preferences = context.getSharedPreferences("vpn_preferences", Context.MODE_PRIVATE);
            this.uri = Uri.parse("content://" + context.getPackageName() + ".vpn.preferences");
        }

        public void notifyChanged() {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Whether the connection is enabled, and the config it runs with.
     */
    public static class ConnectionController {
        public volatile boolean enabled;
        public volatile AlwaysOnConfig config;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void applyConfig(AlwaysOnConfig config, Executor executor) {
            executor.execute(() -> this.config = config);
        }
    }

    /**
     * Holds the config of the running tunnel.
     */
    public static class TunnelManager {
        public volatile TunnelConfig config;

        public void update(TunnelConfig config) {
            this.config = config;
        }
    }
}
