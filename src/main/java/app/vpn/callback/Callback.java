package app.vpn.callback;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import app.vpn.sdk.callbacks.NoopCallback;

/**
 * What a client registers with the service to hear how calls end; NOOP stands for a client that
 * gave no callback.
 */
public interface Callback extends NoopCallback {
    Callback NOOP = new Callback() {
        @Override
        public void complete() {
        }

        @Override
        public void error(HydraException error) {
        }
    };
}
