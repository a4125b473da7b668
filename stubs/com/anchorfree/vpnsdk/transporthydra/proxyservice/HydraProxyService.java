package com.anchorfree.vpnsdk.transporthydra.proxyservice;

import app.vpn.sdk.callbacks.NoopCallback;
import app.vpn.transport.hydra.proxy.NativeProxyTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the VPN SDK's hydra proxy service: starts the native proxy off the main thread
 * and tells the caller on the main thread how it went.
 */
public class HydraProxyService {
    // one thread, so proxy starts run in the order asked
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void start(NoopCallback callback) {
        NativeProxyTask task = new NativeProxyTask(callback);
        task.proxyService = this;
        executor.execute(task);
    }
}
