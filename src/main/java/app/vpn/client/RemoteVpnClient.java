package app.vpn.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.vpn.remote.VpnControlService;
import app.vpn.remote.VpnErrorParcel;
import app.vpn.remote.VpnState;
import app.vpn.remote.credentials.ConnectionParams;
import sdk.vpn.core.callback.VpnStateListener;

/**
 * Client side of the VPN service: binds AFVpnService on the first call and calls it through
 * VpnControlService; stateListener is what the client adds to the service, and the state changes
 * and errors it hears go on to the app's listeners.
 */
public class RemoteVpnClient implements ServiceConnection {
    public final Context context;
    public final Handler handler;
    public final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    public final VpnStateListenerImpl stateListener = new VpnStateListenerImpl(this);
    // the last state the service told; the service is idle until bound
    public volatile VpnState state = VpnState.IDLE;
    // null until bound
    public VpnControlService service;
    // calls made while the service was being bound
    public final List<ServiceCall> pending = new ArrayList<>();

    public RemoteVpnClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * How it went is told as state changes and errors to the listeners.
     */
    public void connect(String country, String reason) {
        call(service -> service.connect(country, reason, ConnectionParams.createDefault(), new Bundle(), null));
    }

    public void disconnect() {
        call(VpnControlService::disconnect);
    }

    public interface ServiceCall {
        void call(VpnControlService service) throws RemoteException;
    }

    // on the main thread: onServiceConnected runs there too
    public void call(ServiceCall call) {
        if (service == null) {
            pending.add(call);
            if (pending.size() == 1) {
                context.bindService(new Intent(context, AFVpnService.class), this, Context.BIND_AUTO_CREATE);
            }
            return;
        }
        try {
            call.call(service);
        } catch (RemoteException e) {
            handler.post(new ErrorNotifier(this, HydraException.cast(e)));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new VpnControlService.Stub.Proxy(binder);
        call(service -> service.addVpnStateListener(stateListener));
        for (ServiceCall call : pending) {
            call(call);
        }
        pending.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public void onVpnStateChanged(VpnState state) {
        this.state = state;
        for (VpnStateListener listener : listeners) {
            listener.vpnStateChanged(state);
        }
    }

    public void onVpnError(HydraException error) {
        for (VpnStateListener listener : listeners) {
            listener.vpnError(error);
        }
    }

    /**
     * Same as its onTransact, for calls from this process, which skip onTransact.
     */
    public static class VpnStateListenerImpl extends app.vpn.remote.VpnStateListener.VpnStateListenerStub {
        public final RemoteVpnClient owner;

        public VpnStateListenerImpl(RemoteVpnClient owner) {
            this.owner = owner;
        }

        @Override
        public void onError(VpnErrorParcel error) {
            owner.handler.post(new ErrorNotifier(owner, error.exception));
        }

        @Override
        public void vpnStateChanged(VpnState state) {
            owner.onVpnStateChanged(state);
        }
    }
}
