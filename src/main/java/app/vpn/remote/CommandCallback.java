package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the one result of a connect or a command: onComplete on success, onError
 * with the failure. Neither declares RemoteException, because task continuations call them.
 */
public interface CommandCallback extends IInterface {
    void onComplete();

    void onError(ExceptionWrapper error);

    public static abstract class CommandCallbackStub extends Binder implements CommandCallback {
        static final String DESCRIPTOR = "com.anchorfree.hydrasdk.vpnservice.IRemoteCommandCallback";

        public CommandCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy; null gives null.
         */
        public static CommandCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CommandCallback) {
                return (CommandCallback) iin;
            }
            return new CommandCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is onComplete, 2 is onError; both are one-way, so no reply is written.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt() != 0 ? ExceptionWrapper.CREATOR.createFromParcel(data) : null);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class CommandCallbackProxy implements CommandCallback {
            public IBinder remote;

            public CommandCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onComplete() {
                transact(1, null);
            }

            @Override
            public void onError(ExceptionWrapper error) {
                transact(2, error);
            }

            // One-way call; a dead client is not the service's failure, so it is dropped
            private void transact(int code, ExceptionWrapper error) {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == 2) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    }
                    remote.transact(code, _data, null, FLAG_ONEWAY);
                } catch (RemoteException ignored) {
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
