/*
 * Binder interface for VPN state changes and errors sent from the service to a client. The proxy
 * sends vpnStateChanged as code 1 and onError as code 2, both one-way. The stub does not call its
 * own interface methods; it hands the decoded values to the RemoteVpnClient that owns it. State
 * changes go to the owner's onVpnStateChanged on the thread running onTransact, while errors are
 * posted to the owner's handler wrapped in an ErrorNotifier.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.vpn.client.ErrorNotifier;
import app.vpn.client.RemoteVpnClient;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface VpnStateListener extends IInterface {
    void onError(VpnErrorParcel vpnErrorParcel) throws RemoteException;

    void vpnStateChanged(VpnState vpnState) throws RemoteException;

    public static abstract class VpnStateListenerStub extends Binder implements VpnStateListener {
        public VpnStateListenerStub() {
            attachInterface(this, "com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
        }

        /**
         * A null binder yields null. An in-process binder with this descriptor is returned as is;
         * any other binder is wrapped in a proxy.
         */
        public static VpnStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
            if (iin != null && (iin instanceof VpnStateListener)) {
                return (VpnStateListener) iin;
            }
            return new VpnStateListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Incoming calls bypass this interface's own methods and go straight to the owning
         * RemoteVpnClient, so the stub must be a RemoteVpnClient.VpnStateListenerImpl or the cast
         * throws. Code 1 is a state change, 2 an error, and INTERFACE_TRANSACTION returns the descriptor.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            VpnErrorParcel _arg0;
            VpnState _arg02;
            if (code != 1) {
                if (code != 2) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
                    return true;
                }
                data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
                // Marker 0 means no error object was sent.
                if (data.readInt() != 0) {
                    _arg0 = VpnErrorParcel.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // Errors are delivered to the client on its handler
                RemoteVpnClient client = ((RemoteVpnClient.VpnStateListenerImpl) this).owner;
                HydraException exception = _arg0.exception;
                client.handler.post(new ErrorNotifier(client, exception));
                return true;
            }
            data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
            // Marker 0 means the sender passed a null state, and null reaches onVpnStateChanged.
            if (data.readInt() != 0) {
                _arg02 = VpnState.CREATOR.createFromParcel(data);
            } else {
                _arg02 = null;
            }
            ((RemoteVpnClient.VpnStateListenerImpl) this).owner.onVpnStateChanged(_arg02);
            return true;
        }

        /**
         * Client side of the binder: each call becomes a one-way transaction on the wrapped remote
         * binder, so the caller does not wait for the client.
         */
        public static class VpnStateListenerProxy implements VpnStateListener {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void vpnStateChanged(VpnState vpnState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
                    // A null state is sent as the marker 0 alone. A non-null state is sent as 1
                    // followed by its ordinal, so for example the third constant goes out as 1,
                    // then 2.
                    if (vpnState != null) {
                        _data.writeInt(1);
                        _data.writeInt(vpnState.ordinal());
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onError(VpnErrorParcel p) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnStateListener");
                    // p must be non-null: the marker 1 is written unconditionally, followed only
                    // by p's exception field.
                    _data.writeInt(1);
                    _data.writeSerializable(p.exception);
                    this.remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool in finally, even when transact throws.
                    _data.recycle();
                }
            }

            public VpnStateListenerProxy(IBinder remote) {
                this.remote = remote;
            }
        }
    }
}
