package app.vpn.client;

import android.os.Handler;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.vpn.remote.VpnErrorParcel;
import app.vpn.remote.VpnState;
import sdk.vpn.core.callback.VpnStateListener;

/**
 * Client side of the VPN service: stateListener is what the client adds to the service, and the
 * state changes and errors it hears go on to the app's listeners.
 */
public class RemoteVpnClient {
    public final Handler handler;
    public final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    public final VpnStateListenerImpl stateListener = new VpnStateListenerImpl(this);

    public RemoteVpnClient(Handler handler) {
        this.handler = handler;
    }

    public void onVpnStateChanged(VpnState state) {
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
