/*
 * Defines the Binder contract between a VPN client and the VPN service process. On the client
 * side, Proxy turns each interface call into a request Parcel and sends it with a numbered
 * transaction code. On the service side, Stub.onTransact reads the same layout back and acts on
 * it. Every request starts with the DESCRIPTOR token, then carries its arguments in a fixed order,
 * with an int marker of 1 or 0 before each optional object. Every reply starts with an exception
 * header before any result. On the service side, most listener, callback and lifecycle requests
 * cast the Stub to VpnControlServiceImpl and queue a task on its executor. State queries instead
 * read its AFVpnService fields directly on the binder thread. Any concrete Stub must therefore be
 * a VpnControlServiceImpl and must itself implement start, connect, isAllowed and sendCommand.
 */
package app.vpn.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import app.vpn.callback.Callback;
import app.vpn.config.VpnConfig;
import app.vpn.config.VpnExtraData;
import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.hydra.core.Logger;

import java.io.File;

/**
 * Vpn control service proxy object interface must be implemented on server side and on client side
 */
public interface VpnControlService extends IInterface {

    /**
     * Service-side base class. It registers itself under DESCRIPTOR and decodes incoming
     * transactions in onTransact. The interface methods it does not handle through the executor
     * must be implemented by the concrete subclass.
     */
    abstract class Stub extends Binder implements VpnControlService {
        /**
         * Contract with android service
         */
        private static final String DESCRIPTOR = "com.anchorfree.hydrasdk.vpnservice.IVpnControlService";

        /**
         * Used as the transact flags, where 0 means a blocking two-way call that waits for a
         * reply. Also used as the writeToParcel flags for request arguments.
         */
        public static final int NO_FLAGS = 0;

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, and Proxy and onTransact both
         * use this one table. Inserting or reordering an entry shifts every later code. A peer
         * built with a different table would then land in the wrong switch case and misread the
         * Parcel.
         */
        static final int TRANSACTION_START = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_DISCONNECT = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_RUN_SERVICE_TASK = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_CONNECT = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_ADD_VPN_STATE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_ADD_TRAFFIC_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_ADD_ALERT_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_ADD_STATE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 9;
        private static final int TRANSACTION_REMOVE_VPN_STATE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 10;
        private static final int TRANSACTION_REMOVE_TRAFFIC_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 11;
        private static final int TRANSACTION_REMOVE_ALERT_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 12;
        private static final int TRANSACTION_REMOVE_STATE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 13;
        private static final int TRANSACTION_GET_STATE = IBinder.FIRST_CALL_TRANSACTION + 14;
        private static final int TRANSACTION_GET_CONNECTION_TIME = IBinder.FIRST_CALL_TRANSACTION + 15;
        private static final int TRANSACTION_GET_TRAFFIC_STATS = IBinder.FIRST_CALL_TRANSACTION + 16;
        private static final int TRANSACTION_GET_SESSIONCONFIG = IBinder.FIRST_CALL_TRANSACTION + 17;
        private static final int TRANSACTION_REMOVE_COMMAND_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 18;
        private static final int TRANSACTION_GET_PORT_FOR_PROTOCOL = IBinder.FIRST_CALL_TRANSACTION + 19;
        private static final int TRANSACTION_GET_STATUS_CODE = IBinder.FIRST_CALL_TRANSACTION + 20;
        private static final int TRANSACTION_ON_CACHE_CLEAR = IBinder.FIRST_CALL_TRANSACTION + 21;
        private static final int TRANSACTION_SEND_COMMAND = IBinder.FIRST_CALL_TRANSACTION + 22;
        private static final int TRANSACTION_GET_LOG_FILE = IBinder.FIRST_CALL_TRANSACTION + 23;
        private static final int TRANSACTION_GET_ALWAYS_ON_CONFIG = IBinder.FIRST_CALL_TRANSACTION + 24;
        private static final int TRANSACTION_IS_ALLOWED = IBinder.FIRST_CALL_TRANSACTION + 25;
        private static final int TRANSACTION_NOTIFY_SERVER = IBinder.FIRST_CALL_TRANSACTION + 26;

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR. As a result,
            // queryLocalInterface(DESCRIPTOR) on this binder returns it, and callers in the same
            // process can skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // Returning the Stub itself means that writing it with writeStrongBinder sends this
            // object, which the receiving process sees as a remote binder.
            return this;
        }

        /**
         * Client-side implementation. Each method obtains a request and a reply Parcel, writes the
         * token and the arguments in the order onTransact reads them, calls transact, checks the
         * reply for an exception, and then recycles both Parcels.
         */
        public static class Proxy implements VpnControlService {

            /**
             * The binder of the service. Every call goes through it, and asBinder returns it
             * unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Always writes the marker 1 before the config, so the service never takes its null
             * branch for a request from this proxy. config.writeToParcel is called without a null
             * check, so config must be non-null here. The three strings follow in order, and each
             * may be null.
             */
            @Override
            public void start(VpnConfig config, @Nullable String key, @Nullable String groupName, @Nullable String originUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(1);
                    config.writeToParcel(_data, NO_FLAGS);
                    _data.writeString(key);
                    _data.writeString(groupName);
                    _data.writeString(originUrl);
                    // NO_FLAGS makes this a synchronous call, so the thread blocks until the
                    // service's onTransact has returned and filled _reply.
                    remote.transact(Stub.TRANSACTION_START, _data, _reply, NO_FLAGS);
                    // Rethrows an exception that the service side recorded in the reply header.
                    // Result reading in other methods always follows this call, because the header
                    // comes before any payload.
                    _reply.readException();
                } finally {
                    // Runs in finally so both pooled Parcels go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() {
                // The interface declares no RemoteException for disconnect. The whole body is
                // therefore wrapped so that a transport failure escapes through sneakyThrow as the
                // original checked exception, rather than being wrapped or swallowed.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_DISCONNECT, _data, _reply, NO_FLAGS);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public void connect(@NonNull String type, @NonNull String country, ConnectionParams connectionParams, @NonNull Bundle extra, @NonNull CommandCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(country);
                    // Writes flags and then names inline behind the marker 1. The service reads
                    // this part through ConnectionParams.CREATOR, so that creator must read an int
                    // and then a string list, in this order. A null value sends only the marker 0,
                    // and the service then passes null params.
                    if (connectionParams != null) {
                        _data.writeInt(1);
                        _data.writeInt(connectionParams.flags);
                        _data.writeStringList(connectionParams.names);
                    } else {
                        _data.writeInt(0);
                    }
                    // The Bundle is optional on the wire despite its annotation: null sends marker
                    // 0, and the service receives a null Bundle.
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, NO_FLAGS);
                    } else {
                        _data.writeInt(0);
                    }
                    // As in registerCallback, only CommandCallbackStub instances pass this cast. A
                    // null callback is written as a null binder, which asInterface on the service
                    // side turns back into null.
                    _data.writeStrongBinder((callback != null) ? (CommandCallback.CommandCallbackStub) callback : null);
                    remote.transact(Stub.TRANSACTION_CONNECT, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the package name, then the callback binder. The service wraps that binder in
             * its own Callback, or uses a no-op Callback when it is null.
             */
            @Override
            public void registerCallback(String packageName, VpnCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The callback must be a VpnCallback.VpnCallbackStub. Another
                    // implementation fails the cast before the transaction.
                    _data.writeStrongBinder((callback != null) ? (VpnCallback.VpnCallbackStub) callback : null);
                    remote.transact(Stub.TRANSACTION_REGISTER_CALLBACK, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addAlertListener(@NonNull AlertListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses listener.asBinder, so any AlertListener implementation can be sent
                    // here. addStateListener instead requires the concrete stub type.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_ADD_ALERT_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addVpnStateListener(@NonNull VpnStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_ADD_VPN_STATE_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addStateListener(@NonNull StateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Requires a StateListenerStub. Any other StateListener implementation throws
                    // ClassCastException here, before the transaction is sent.
                    _data.writeStrongBinder((listener != null) ? (StateListener.StateListenerStub) listener : null);
                    remote.transact(Stub.TRANSACTION_ADD_STATE_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addTrafficListener(@NonNull TrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_ADD_TRAFFIC_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeAlertListener(@NonNull AlertListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_REMOVE_ALERT_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeVpnStateListener(@NonNull VpnStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the binder of the listener to be removed. The service side resolves it
                    // again through asInterface and queues the removal on its executor.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_REMOVE_VPN_STATE_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeStateListener(@NonNull StateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null) ? (StateListener.StateListenerStub) listener : null);
                    remote.transact(Stub.TRANSACTION_REMOVE_STATE_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTrafficListener(@NonNull TrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_REMOVE_TRAFFIC_LISTENER, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply carries a presence int, then the stats. The marker 0 yields null, so
             * callers must handle a null result. A transport failure surfaces through sneakyThrow,
             * because the method declares no checked exception.
             */
            @Override
            public TrafficStats getTrafficStats() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    TrafficStats _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_GET_TRAFFIC_STATS, _data, _reply, NO_FLAGS);
                        _reply.readException();
                        // The service writes 1 followed by two longs, or only 0. The bytes after
                        // the 1 are handed to TrafficStats.CREATOR, so that creator must read the
                        // same two longs in the same order.
                        if (_reply.readInt() != 0) {
                            _result = TrafficStats.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            /**
             * Same reply shape as getTrafficStats. The service writes the marker, then
             * SessionConfig.writeToParcel, and this side reads the data back with
             * SessionConfig.CREATOR.
             */
            @Override
            public SessionConfig getSessionConfig() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    SessionConfig _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_GET_SESSIONCONFIG, _data, _reply, NO_FLAGS);
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = SessionConfig.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            /**
             * The service sends the marker 1 and then the state's ordinal. For example, a state
             * declared third in VpnState travels as 2 and is rebuilt by VpnState.CREATOR. Both
             * processes must therefore declare the enum constants in the same order.
             */
            @Override
            public VpnState getState() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    VpnState _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_GET_STATE, _data, _reply, NO_FLAGS);
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = VpnState.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public AlwaysOnConfig getAlwaysOnConfig() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    AlwaysOnConfig _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(TRANSACTION_GET_ALWAYS_ON_CONFIG, _data, _reply, NO_FLAGS);
                        _reply.readException();
                        // Null comes back when the service has no currentConfig. Otherwise
                        // AlwaysOnConfig.CREATOR reads what AlwaysOnConfig.writeToParcel wrote on
                        // the service side.
                        if (_reply.readInt() != 0) {
                            _result = AlwaysOnConfig.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            /**
             * Unlike the getters, this method declares RemoteException, so a transport failure
             * reaches the caller as a checked exception.
             */
            @Override
            public boolean isAllowed(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    remote.transact(Stub.TRANSACTION_IS_ALLOWED, _data, _reply, NO_FLAGS);
                    _reply.readException();
                    // The service encodes the boolean as an int. For example, allowed true is
                    // written as 1, and 1 != 0 gives true here. Any nonzero value reads as true.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void sendCommand(@NonNull String type, String id, Bundle extras, CommandCallback callback) {
                // The wire order is type, id, a marker with an optional Bundle, then the callback
                // binder. The service reads these in one call whose arguments Java evaluates left
                // to right, so the order here must stay in step with that call.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(type);
                        _data.writeString(id);
                        if (extras != null) {
                            _data.writeInt(1);
                            extras.writeToParcel(_data, NO_FLAGS);
                        } else {
                            _data.writeInt(0);
                        }
                        // Only CommandCallbackStub instances can be sent, and a null callback
                        // travels as a null binder.
                        _data.writeStrongBinder((callback != null) ? (CommandCallback.CommandCallbackStub) callback : null);
                        remote.transact(Stub.TRANSACTION_SEND_COMMAND, _data, _reply, NO_FLAGS);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            // rethrows any exception, checked ones included, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased and does no runtime check, so the original throwable
                // propagates unchanged. The RuntimeException return type exists only so callers
                // can write throw sneakyThrow(th) and satisfy flow analysis; the method never
                // returns.
                throw (T) thrown;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every numbered case first checks the token, then reads arguments in the exact order
            // Proxy wrote them, then writes the no-exception header before any result. Cases that
            // cast this to VpnControlServiceImpl throw ClassCastException in any other subclass.
            switch (code) {
                case TRANSACTION_START: {
                    // Rejects a request whose leading token differs from DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    VpnConfig config;
                    // A marker of 0 yields a null config, which start receives as is. Proxy always
                    // writes 1, so the null branch only applies to other senders.
                    if (0 != data.readInt()) {
                        config = VpnConfig.CREATOR.createFromParcel(data);
                    } else {
                        config = null;
                    }
                    String key = data.readString();
                    String groupName = data.readString();
                    String originUrl = data.readString();
                    // Runs start synchronously on the binder thread, and the client stays blocked
                    // until it returns.
                    start(config, key, groupName, originUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_STOP:
                    // Consumes the optional VpnExtraData so that the Parcel position stays
                    // consistent, then reports success without calling any interface method.
                    data.enforceInterface(DESCRIPTOR);
                    // the extra data is read from the parcel but not used
                    if (0 != data.readInt()) {
                        VpnExtraData.CREATOR.createFromParcel(data);
                    }
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DISCONNECT: {
                    data.enforceInterface(DESCRIPTOR);
                    // Disconnect does not go through the interface method. The task is queued on
                    // the implementation's executor and built with its vpnService.
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    impl.executor.execute(new DisconnectRunnable(impl.vpnService));
                    // The reply is written after the task is handed to the executor, so the client
                    // learns nothing about the task's outcome.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_RUN_SERVICE_TASK: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // No arguments are read. The service task is created with vpnService and
                    // queued like the disconnect task.
                    impl.executor.execute(new ServiceTaskRunnable(impl.vpnService));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CONNECT: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads mirror Proxy.connect: two strings, a marker with ConnectionParams,
                    // a marker with a Bundle, and a callback binder.
                    String type = data.readString();
                    String country = data.readString();
                    ConnectionParams params;
                    if (0 != data.readInt()) {
                        params = ConnectionParams.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    Bundle b;
                    if (0 != data.readInt()) {
                        b = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        b = null;
                    }
                    // asInterface turns a null binder into a null callback and otherwise gives a
                    // callable CommandCallback. connect itself then runs synchronously on this
                    // thread.
                    CommandCallback callback = CommandCallback.CommandCallbackStub.asInterface(data.readStrongBinder());
                    connect(type, country, params, b, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REGISTER_CALLBACK: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    IBinder binder = data.readStrongBinder();
                    VpnCallback remoteCallback = null;
                    if (binder != null) {
                        // For a binder that lives in this process, queryLocalInterface returns the
                        // callback object itself, so calls skip parceling. A binder from another
                        // process yields no local interface and is wrapped in a proxy instead.
                        IInterface iface = binder.queryLocalInterface("com.anchorfree.hydrasdk.vpnservice.IRemoteVpnCallback");
                        if (iface instanceof VpnCallback) {
                            remoteCallback = (VpnCallback) iface;
                        } else {
                            remoteCallback = new VpnCallback.VpnCallbackStub.VpnCallbackProxy(binder);
                        }
                    }
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // A null binder becomes Callback.NOOP, so the registration task always
                    // receives a non-null Callback. RemoteCallbackWrapper is an inner class bound
                    // to impl.
                    Callback callback = remoteCallback != null ? impl.new RemoteCallbackWrapper(remoteCallback) : Callback.NOOP;
                    // Registration happens later on the executor. The package name and the wrapped
                    // callback are captured now.
                    impl.executor.execute(new RegisterCallbackRunnable(impl, packageName, callback));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ADD_ALERT_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is resolved to an AlertListener, and the actual
                    // registration is deferred to the executor.
                    AlertListener listener = AlertListener.AlertListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    impl.executor.execute(new AddAlertListenerRunnable(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ADD_VPN_STATE_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnStateListener listener = VpnStateListener.VpnStateListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    impl.executor.execute(new AddVpnStateListenerRunnable(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ADD_STATE_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    StateListener listener = StateListener.StateListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // State listeners are registered through RegisterVpnCallbackTask, which is a
                    // different task from the one used for VpnStateListener.
                    impl.executor.execute(new RegisterVpnCallbackTask(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ADD_TRAFFIC_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    TrafficListener listener = TrafficListener.TrafficListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // Traffic listeners are added through RegisterTrafficListenerTask on the same
                    // executor as every other listener change.
                    impl.executor.execute(new RegisterTrafficListenerTask(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REMOVE_ALERT_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    AlertListener listener = AlertListener.AlertListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    impl.executor.execute(new RemoveAlertListenerRunnable(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REMOVE_VPN_STATE_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnStateListener listener = VpnStateListener.VpnStateListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // VpnStateListener removal uses UnregisterVpnStateListenerTask, queued like
                    // the add.
                    impl.executor.execute(new UnregisterVpnStateListenerTask(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REMOVE_STATE_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    StateListener listener = StateListener.StateListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // StateListener removal is the counterpart of RegisterVpnCallbackTask and is
                    // queued on the same executor.
                    impl.executor.execute(new UnregisterVpnCallbackTask(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REMOVE_TRAFFIC_LISTENER: {
                    data.enforceInterface(DESCRIPTOR);
                    TrafficListener listener = TrafficListener.TrafficListenerStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    impl.executor.execute(new RemoveTrafficListenerRunnable(impl, listener));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_CACHE_CLEAR: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // Clearing the cache is queued with the service object, and no argument is
                    // read from the request.
                    impl.executor.execute(new ClearCacheRunnable(impl.vpnService));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_TRAFFIC_STATS: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read directly from the service field on the binder thread, without going
                    // through the executor.
                    TrafficStats trafficStats = ((VpnControlServiceImpl) this).vpnService.trafficStats;
                    reply.writeNoException();
                    if (trafficStats != null) {
                        reply.writeInt(1);
                        // Two longs follow the marker 1, received first then sent.
                        // Proxy.getTrafficStats relies on this layout.
                        reply.writeLong(trafficStats.bytesRx);
                        reply.writeLong(trafficStats.bytesTx);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_GET_CONNECTION_TIME: {
                    data.enforceInterface(DESCRIPTOR);
                    // The value of vpnService.G is sent as a bare long, with no presence marker.
                    long connectionTime = ((VpnControlServiceImpl) this).vpnService.G;
                    reply.writeNoException();
                    reply.writeLong(connectionTime);
                    return true;
                }
                case TRANSACTION_GET_SESSIONCONFIG: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike traffic stats and state, this value comes from a method call on the
                    // service rather than a field read.
                    SessionConfig sessionConfig = ((VpnControlServiceImpl) this).vpnService.getSessionConfig();
                    reply.writeNoException();
                    if (sessionConfig != null) {
                        reply.writeInt(1);
                        sessionConfig.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_GET_STATE: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnState state = ((VpnControlServiceImpl) this).vpnService.state;
                    reply.writeNoException();
                    if (state != null) {
                        reply.writeInt(1);
                        // Only the ordinal is written. The client's VpnState.CREATOR maps it back,
                        // so constant order is part of the wire format.
                        reply.writeInt(state.ordinal());
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_GET_ALWAYS_ON_CONFIG: {
                    data.enforceInterface(DESCRIPTOR);
                    AFVpnService service = ((VpnControlServiceImpl) this).vpnService;
                    // Logs a debug line with the service logger's tag before returning the current
                    // always-on config.
                    Logger.sink.debug(service.logger.tag, "Start on VPN always on onCreate");
                    AlwaysOnConfig alwaysOnConfig = service.currentConfig;
                    reply.writeNoException();
                    if (alwaysOnConfig != null) {
                        reply.writeInt(1);
                        alwaysOnConfig.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_IS_ALLOWED: {
                    data.enforceInterface(DESCRIPTOR);
                    // Delegates to the subclass's isAllowed, synchronously on the binder thread.
                    // The result is sent as 1 or 0.
                    boolean allowed = isAllowed(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(allowed ? 1 : 0);
                    return true;
                }
                case TRANSACTION_GET_STATUS_CODE: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnTransport controller = ((VpnControlServiceImpl) this).vpnService.transport;
                    // Asks the service's transport for its status code and returns it as a single
                    // int.
                    int statusCode = controller.getStatusCode();
                    reply.writeNoException();
                    reply.writeInt(statusCode);
                    return true;
                }
                case TRANSACTION_GET_PORT_FOR_PROTOCOL: {
                    data.enforceInterface(DESCRIPTOR);
                    String protocol = data.readString();
                    VpnTransport controller = ((VpnControlServiceImpl) this).vpnService.transport;
                    // The protocol string may be null if the sender wrote null. The transport's
                    // answer goes back as an int.
                    int port = controller.getPortForProtocol(protocol);
                    reply.writeNoException();
                    reply.writeInt(port);
                    return true;
                }
                case TRANSACTION_NOTIFY_SERVER: {
                    data.enforceInterface(DESCRIPTOR);
                    int messageCode = data.readInt();
                    // The message code comes first, then an optional Bundle behind a marker. Both
                    // go to the transport's sendMessage synchronously.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    VpnTransport controller = ((VpnControlServiceImpl) this).vpnService.transport;
                    controller.sendMessage(messageCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_SEND_COMMAND:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these arguments left to right, so the reads happen in the
                    // order Proxy.sendCommand wrote them: type, id, marker and Bundle, then the
                    // callback binder.
                    sendCommand(data.readString(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, CommandCallback.CommandCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_REMOVE_COMMAND_CALLBACK: {
                    data.enforceInterface(DESCRIPTOR);
                    CommandCallback callback = CommandCallback.CommandCallbackStub.asInterface(data.readStrongBinder());
                    VpnControlServiceImpl impl = (VpnControlServiceImpl) this;
                    // Removing a command callback is queued on the executor like the listener
                    // removals.
                    impl.executor.execute(new RemoveCommandCallbackRunnable(impl, callback));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_LOG_FILE: {
                    data.enforceInterface(DESCRIPTOR);
                    AFVpnService service = ((VpnControlServiceImpl) this).vpnService;
                    // Asks the logger sink to resolve a log file under the service's cache
                    // directory. A null file is sent as a null string.
                    File logFile = Logger.sink.resolveFile(service.getCacheDir());
                    String logPath = logFile != null ? logFile.getAbsolutePath() : null;
                    reply.writeNoException();
                    reply.writeString(logPath);
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION:
                    // The system's descriptor query carries no token, so this case skips
                    // enforceInterface and answers with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes outside this table fall to Binder's default handling, which reports
                    // them as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * start vpn with config
     */
    void start(VpnConfig config, @Nullable String key, @Nullable String protocol, @Nullable String extra) throws RemoteException;

    /**
     * stop connection
     */
    void disconnect();

    /**
     * connect with the given parameters
     */
    void connect(@NonNull String country, @NonNull String group, ConnectionParams mode, @NonNull Bundle extra, @NonNull CommandCallback callback) throws RemoteException;

    /**
     * register remote callback
     */
    void registerCallback(@NonNull String id, @NonNull VpnCallback callback) throws RemoteException;

    /**
     * Register Alert AlertListener
     *
     * @param listener AlertListener that receives alerts from vpn service
     */
    void addAlertListener(@NonNull AlertListener listener) throws RemoteException;

    /**
     * Register VpnState Listener
     *
     * @param listener VpnStateListener that receives events about vpn state changes
     */
    void addVpnStateListener(@NonNull VpnStateListener listener) throws RemoteException;

    /**
     * Register VpnState Listener
     *
     * @param listener StateListener that receives events about vpn state changes
     */
    void addStateListener(@NonNull StateListener listener) throws RemoteException;

    /**
     * Register Traffic Listener
     *
     * @param listener TrafficListener with receives traffic events from vpn
     */
    void addTrafficListener(@NonNull TrafficListener listener) throws RemoteException;

    /**
     * Stop Alert AlertListener
     *
     * @param listener AlertListener that receives alerts from vpn service
     */
    void removeAlertListener(@NonNull AlertListener listener) throws RemoteException;

    /**
     * Stop VpnState Listener
     *
     * @param listener VpnStateListener that receives events about vpn state changes
     */
    void removeVpnStateListener(@NonNull VpnStateListener listener) throws RemoteException;

    /**
     * Stop VpnState Listener
     *
     * @param listener StateListener that receives events about vpn state changes
     */
    void removeStateListener(@NonNull StateListener listener) throws RemoteException;

    /**
     * Stop Traffic Listener
     *
     * @param listener TrafficListener with receives traffic events from vpn
     */
    void removeTrafficListener(@NonNull TrafficListener listener) throws RemoteException;

    /**
     * The Proxy version returns null when the service has no stats. It declares no checked
     * exception but can still throw the transport's RemoteException.
     */
    TrafficStats getTrafficStats();

    /**
     * Returns null when the service reports no session config. In Proxy, transport failures
     * propagate undeclared through sneakyThrow.
     */
    SessionConfig getSessionConfig();

    /**
     * Get current vpn state
     *
     * @return current VPN State
     */
    VpnState getState();

    /**
     * In Proxy, the result is null when the service's currentConfig is null. The service logs a
     * debug line on each call.
     */
    AlwaysOnConfig getAlwaysOnConfig();

    /**
     * Test if some operation code is allowed
     *
     * @param code operation code
     * @return true if code is allowed
     */
    boolean isAllowed(int code) throws RemoteException;

    /**
     * Execute command on remote VPN service
     *
     * @param command  command name
     * @param id       unique identifier for original command sender
     * @param args     command arguments
     * @param callback callback object
     */
    void sendCommand(@NonNull String command, String id, Bundle args, CommandCallback callback);
}
