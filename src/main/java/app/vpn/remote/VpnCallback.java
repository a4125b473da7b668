/*
 * Binder interface through which the service reports that a command completed or failed to a
 * client in another process. The proxy sends complete as code 1 and onError as code 2, both
 * one-way. The stub decodes those codes and calls its own abstract methods, which subclasses
 * implement.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VpnCallback extends IInterface {
    void complete() throws RemoteException;

    void onError(VpnErrorParcel vpnErrorParcel) throws RemoteException;

    /**
     * Subclasses supply complete and onError; the constructor attaches the descriptor so the
     * binder identifies itself as this interface.
     */
    public static abstract class VpnCallbackStub extends Binder implements VpnCallback {
        public VpnCallbackStub() {
            attachInterface(this, "com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is complete, 2 is onError and INTERFACE_TRANSACTION returns the descriptor. No reply is
         * written because the proxy sends both as one-way calls. A zero marker gives onError a
         * null argument.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            VpnErrorParcel _arg0;
            if (code != 1) {
                if (code != 2) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
                    return true;
                }
                data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
                // The leading int is a null marker: 0 means the sender sent no error object.
                if (data.readInt() != 0) {
                    _arg0 = VpnErrorParcel.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                onError(_arg0);
                return true;
            }
            data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
            complete();
            return true;
        }

        /**
         * Client side of the binder: each call becomes a transaction on the wrapped remote binder.
         */
        public static class VpnCallbackProxy implements VpnCallback {
            public IBinder remote;

            public VpnCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * One-way call (FLAG_ONEWAY) with no reply parcel: it returns without waiting, and
             * exceptions thrown by the remote handler do not reach this caller.
             */
            @Override
            public void complete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
                    this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool in finally, even when transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void onError(VpnErrorParcel p) throws RemoteException {
                // p must be non-null: the marker 1 is written unconditionally, followed only by
                // p's exception field.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
                    _data.writeInt(1);
                    _data.writeSerializable(p.exception);
                    this.remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
