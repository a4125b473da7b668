/*
 * Binder interface for passing a Bundle of VPN data from the service to a client process.
 * asInterface returns the in-process object directly or wraps a remote binder in a proxy. The
 * proxy writes a marker int and the Bundle's contents and sends them one-way as code 1. The stub
 * rebuilds the Bundle and calls onData.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VpnDataCallback extends IInterface {
    void onData(Bundle bundle) throws RemoteException;

    public static abstract class VpnDataCallbackStub extends Binder implements VpnDataCallback {
        public VpnDataCallbackStub() {
            attachInterface(this, "com.anchorfree.hydrasdk.vpnservice.IRemoteVpnDataCallback");
        }

        /**
         * A null binder yields null. queryLocalInterface returns the object itself only when it
         * was created in this process with this descriptor, which skips parcelling for local
         * calls.
         */
        public static VpnDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnDataCallback");
            if (iin != null && (iin instanceof VpnDataCallback)) {
                return (VpnDataCallback) iin;
            }
            return new VpnDataCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is onData and INTERFACE_TRANSACTION returns the descriptor. A zero marker gives onData a
         * null Bundle; no reply is written because the proxy sends one-way.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle _arg0;
            if (code != 1) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnDataCallback");
                return true;
            }
            data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnDataCallback");
            if (data.readInt() != 0) {
                // Bundle.CREATOR reads back the layout that writeToParcel produced on the sending
                // side.
                _arg0 = Bundle.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            onData(_arg0);
            return true;
        }

        /**
         * Client side of the binder: onData becomes a transaction on the wrapped remote binder.
         */
        public static class VpnDataCallbackProxy implements VpnDataCallback {
            public IBinder remote;

            public VpnDataCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * One-way call (FLAG_ONEWAY) with no reply parcel. It always writes the non-null marker 1
             * and then the Bundle, so data must not be null.
             */
            @Override
            public void onData(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnDataCallback");
                    _data.writeInt(1);
                    data.writeToParcel(_data, 0);
                    this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool in finally, even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
