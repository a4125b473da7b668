/*
 * Binder-side implementation of the control interface that client apps call. Each command or
 * listener change wraps its arguments in a Runnable and hands it to executor, so the binder call
 * returns at once. Connect results flow back through commandCallbacks: connect registers the
 * client's callback, and CommandCallbackWrapper unregisters it before answering. This is what lets
 * RemoveCommandCallbackRunnable suppress the answer.
 */
package app.vpn.remote;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.callback.Callback;
import app.vpn.config.VpnConfig;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.vpn.sdk.callbacks.NoopCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The service side of VpnControlService. Calls that change the service are queued on the
 * service's executor, so they run one at a time; getters answer on the binder thread.
 */
public class VpnControlServiceImpl extends VpnControlService.Stub {
    /**
     * sendCommand compares these names with equals. Any other name is answered with an error, if a
     * callback was given.
     */
    public static final String COMMAND_REQUEST_PERMISSION = "request_permission";
    public static final String COMMAND_UPDATE_CONFIG = "update_config";

    public final AFVpnService vpnService;
    /**
     * Every Runnable built below is handed to this executor rather than run on the binder thread.
     */
    public final Executor executor;
    // per client package, the callback registerCallback stored
    public final Map<String, Callback> callbacks = new HashMap<>();
    // callbacks of connects not answered yet
    public final RemoteCallbackList<CommandCallback> commandCallbacks = new RemoteCallbackList<>();

    public VpnControlServiceImpl(AFVpnService vpnService, Executor executor) {
        this.vpnService = vpnService;
        this.executor = executor;
    }

    /**
     * Tells a RemoteVpnCallback how a call ended.
     */
    public class RemoteCallbackWrapper implements Callback {
        public final VpnCallback callback;

        public RemoteCallbackWrapper(VpnCallback callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            // A RemoteException from a dead client is logged and not rethrown, so the service's
            // completion path carries on.
            try {
                callback.complete();
            } catch (RemoteException e) {
                vpnService.logger.error(e);
            }
        }

        @Override
        public void error(HydraException error) {
            try {
                callback.onError(new VpnErrorParcel(error));
            } catch (RemoteException e) {
                vpnService.logger.error(e);
            }
        }
    }

    /**
     * Answers a pending CommandCallback once; nothing is sent after removeCommandCallback.
     */
    public class CommandCallbackWrapper implements NoopCallback {
        public final CommandCallback callback;

        public CommandCallbackWrapper(CommandCallback callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            // RemoteCallbackList.unregister returns true only while the callback is registered, so
            // complete and error between them answer at most once per registration. A null
            // callback, which connect accepts, gets no answer.
            if (callback != null && commandCallbacks.unregister(callback)) {
                callback.onComplete();
            }
        }

        @Override
        public void error(HydraException error) {
            // Same guard as complete. The error is sent as an ExceptionWrapper, which the proxy
            // writes after its presence flag.
            if (callback != null && commandCallbacks.unregister(callback)) {
                callback.onError(new ExceptionWrapper(error));
            }
        }
    }

    @Override
    public void start(VpnConfig config, String key, String protocol, String extra) {
        // config is read on the binder thread, so a null config throws here before anything is
        // queued. The result goes to Callback.NOOP, so the caller gets no answer.
        executor.execute(new StartConnectionRunnable(this, config.virtualLocation, key, config.connectionParams, config.extras, Callback.NOOP));
    }

    @Override
    public void disconnect() {
        executor.execute(new DisconnectRunnable(vpnService));
    }

    @Override
    public void connect(String country, String group, ConnectionParams mode, Bundle extra, CommandCallback callback) {
        if (callback != null) {
            // The callback is registered before the runnable is queued, so it is already pending
            // when StartConnectionRunnable answers. RemoteCallbackList also drops it if the client
            // process dies.
            commandCallbacks.register(callback);
        }
        executor.execute(new StartConnectionRunnable(this, country, group, mode, extra, new CommandCallbackWrapper(callback)));
    }

    @Override
    public void registerCallback(String id, VpnCallback callback) {
        // A null VpnCallback stores Callback.NOOP, which replaces any earlier entry for this id
        // with one that does nothing.
        executor.execute(new RegisterCallbackRunnable(this, id, callback != null ? new RemoteCallbackWrapper(callback) : Callback.NOOP));
    }

    @Override
    public void addAlertListener(AlertListener listener) {
        executor.execute(new AddAlertListenerRunnable(this, listener));
    }

    @Override
    public void addVpnStateListener(VpnStateListener listener) {
        executor.execute(new AddVpnStateListenerRunnable(this, listener));
    }

    @Override
    public void addStateListener(StateListener listener) {
        executor.execute(new RegisterVpnCallbackTask(this, listener));
    }

    @Override
    public void addTrafficListener(TrafficListener listener) {
        executor.execute(new RegisterTrafficListenerTask(this, listener));
    }

    @Override
    public void removeAlertListener(AlertListener listener) {
        executor.execute(new RemoveAlertListenerRunnable(this, listener));
    }

    @Override
    public void removeVpnStateListener(VpnStateListener listener) {
        executor.execute(new UnregisterVpnStateListenerTask(this, listener));
    }

    @Override
    public void removeStateListener(StateListener listener) {
        executor.execute(new UnregisterVpnCallbackTask(this, listener));
    }

    @Override
    public void removeTrafficListener(TrafficListener listener) {
        executor.execute(new RemoveTrafficListenerRunnable(this, listener));
    }

    @Override
    public TrafficStats getTrafficStats() {
        // Read on the binder thread without going through executor, so it returns whatever the
        // service holds at that moment, with no ordering against queued commands.
        return vpnService.trafficStats;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return vpnService.getSessionConfig();
    }

    @Override
    public VpnState getState() {
        return vpnService.state;
    }

    @Override
    public AlwaysOnConfig getAlwaysOnConfig() {
        // This is null after ClearCacheRunnable has run, until something sets currentConfig again.
        return vpnService.currentConfig;
    }

    /**
     * A code is allowed unless the service counts it among its error codes.
     */
    @Override
    public boolean isAllowed(int code) {
        return !AFVpnService.ERROR_CODES.contains(code);
    }

    /**
     * request_permission asks the user for the VPN permission; update_config fetches fresh
     * credentials for the virtual location in args and applies them to the live connection.
     */
    @Override
    public void sendCommand(String command, String id, Bundle args, CommandCallback callback) {
        if (COMMAND_REQUEST_PERMISSION.equals(command)) {
            // Both known commands run on executor. An unknown command is answered here on the
            // binder thread instead.
            executor.execute(new RequestPermissionRunnable(this, callback));
        } else if (COMMAND_UPDATE_CONFIG.equals(command)) {
            // A null args becomes an empty Bundle, so getString returns null for virtualLocation
            // instead of throwing. id becomes the connection id of the update.
            Bundle extras = args != null ? args : new Bundle();
            executor.execute(new UpdateConfigRunnable(this, extras.getString("virtualLocation"), id, extras, callback));
        } else if (callback != null) {
            // With a null callback, an unknown command is dropped without any answer.
            callback.onError(new ExceptionWrapper(new HydraException("Unknown command " + command)));
        }
    }
}
