/*
 * Makes one native call and reports the outcome to a NoopCallback on the Android main looper. On
 * success it posts the callback's complete method. Any exception from the try block is wrapped in
 * a PostErrorTask and posted instead.
 */
package app.hydra.core;

import android.os.Handler;
import android.os.Looper;

import app.vpn.sdk.callbacks.NoopCallback;
import app.vpn.transport.hydra.proxy.NativeProxyTask;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.vpnsdk.transporthydra.proxyservice.HydraProxyService;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public abstract class HydraTask implements Runnable {
    public final NoopCallback call;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        try {
            // Only a NativeProxyTask subclass gets past this cast. Any other subclass throws
            // ClassCastException here, which the catch reports as an error.
            HydraProxyService proxyService = ((NativeProxyTask) this).proxyService;
            ExecutorService executor = HydraProxyService.executor;
            // A null proxy service throws before the native call and is reported through
            // PostErrorTask, the same way a native failure is.
            Objects.requireNonNull(proxyService);
            AFHydra.NativeB();
            this.mainHandler.post(this.call::complete);
        } catch (Exception error) {
            this.mainHandler.post(new PostErrorTask(this, error));
        }
    }

    public HydraTask(NoopCallback callback) {
        this.call = callback;
    }
}
