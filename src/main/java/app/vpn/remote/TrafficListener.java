/*
 * Binder interface for sending downloaded and uploaded byte counts across processes. The Stub
 * receives calls and the Proxy sends them. asInterface returns the local object for an in-process
 * binder and wraps any other binder in a proxy. The proxy's call is synchronous: it waits for the
 * reply and rethrows any exception the stub reported.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TrafficListener extends IInterface {
    void onTrafficUpdate(long downBytes, long upBytes) throws RemoteException;

    /**
     * Subclasses implement onTrafficUpdate. Attaching the descriptor in the constructor is what
     * lets queryLocalInterface find this object within its own process.
     */
    public static abstract class TrafficListenerStub extends Binder implements TrafficListener {
        public TrafficListenerStub() {
            attachInterface(this, "com.anchorfree.hydrasdk.vpnservice.IRemoteTrafficListener");
        }

        public static TrafficListener asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder yields a null listener rather than a proxy.
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteTrafficListener");
            if (iin != null && (iin instanceof TrafficListener)) {
                return (TrafficListener) iin;
            }
            // The binder belongs to another process or to another interface, so calls must be
            // marshalled through transact.
            return new TrafficListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is onTrafficUpdate and INTERFACE_TRANSACTION asks for the descriptor. Arguments are read in
         * the same order the proxy writes them.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.anchorfree.hydrasdk.vpnservice.IRemoteTrafficListener");
                return true;
            }
            data.enforceInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteTrafficListener");
            long _arg0 = data.readLong();
            long _arg1 = data.readLong();
            onTrafficUpdate(_arg0, _arg1);
            // Writing no exception lets the proxy's readException return normally.
            reply.writeNoException();
            return true;
        }

        /**
         * Client side of the binder: each call becomes a transaction on the wrapped remote binder.
         */
        public static class TrafficListenerProxy implements TrafficListener {
            public IBinder remote;

            public TrafficListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onTrafficUpdate(long downBytes, long upBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IRemoteTrafficListener");
                    _data.writeLong(downBytes);
                    _data.writeLong(upBytes);
                    // Flag 0 makes this a blocking two-way call, so the caller waits until the
                    // remote onTrafficUpdate returns.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
