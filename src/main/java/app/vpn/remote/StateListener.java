/*
 * Binder interface through which the service pushes VpnState changes to client processes.
 * asInterface returns the local stub when the binder lives in this process and otherwise wraps it
 * in StateListenerProxy. The proxy parcels the state under transaction code 1, and the stub's
 * onTransact unpacks it and calls vpnStateChanged. Both sides must share the descriptor string and
 * the layout: interface token, presence int, then the state.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface told of each state change; the service keeps these apart from the
 * VpnStateListeners, in stateListeners.
 */
public interface StateListener extends IInterface {
    void vpnStateChanged(VpnState state) throws RemoteException;

    public static abstract class StateListenerStub extends Binder implements StateListener {
        static final String DESCRIPTOR = "com.anchorfree.hydrasdk.vpnservice.IRemoteStateListener";

        public StateListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. queryLocalInterface finds only an object attached under this
         * DESCRIPTOR, so a binder from another process gets a proxy.
         */
        public static StateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof StateListener) {
                return (StateListener) iin;
            }
            return new StateListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is a state change, sent one-way with a presence flag before the ordinal.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // enforceInterface checks the token the proxy wrote first and throws
                // SecurityException if it does not match.
                data.enforceInterface(DESCRIPTOR);
                vpnStateChanged(data.readInt() != 0 ? VpnState.CREATOR.createFromParcel(data) : null);
                return true;
            }
            // INTERFACE_TRANSACTION answers a descriptor query with DESCRIPTOR. Any other code
            // goes to Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class StateListenerProxy implements StateListener {
            public IBinder remote;

            public StateListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void vpnStateChanged(VpnState state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (state != null) {
                        _data.writeInt(1);
                        state.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply returns without waiting for the client to
                    // handle the change. A RemoteException from transact is not caught here, so it
                    // reaches the caller.
                    remote.transact(1, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
