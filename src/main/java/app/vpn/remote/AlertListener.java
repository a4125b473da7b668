package app.vpn.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of an alert receiver. The service only keeps these in alertListeners; no
 * alert is sent to them yet, so it has no calls of its own.
 */
public interface AlertListener extends IInterface {

    public static abstract class AlertListenerStub extends Binder implements AlertListener {
        static final String DESCRIPTOR = "com.anchorfree.hydrasdk.vpnservice.IRemoteAlertListener";

        public AlertListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AlertListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AlertListener) {
                return (AlertListener) iin;
            }
            return new AlertListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class AlertListenerProxy implements AlertListener {
            public IBinder remote;

            public AlertListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
