package app.vpn.transport.hydra.proxy;

import app.hydra.core.HydraTask;
import app.vpn.sdk.callbacks.NoopCallback;

import com.anchorfree.vpnsdk.transporthydra.proxyservice.HydraProxyService;

/**
 * Starts the native proxy for a proxy service; HydraTask.run does the work.
 */
public class NativeProxyTask extends HydraTask {
    // set by the service that runs the task; while it is null the task reports an error
    public HydraProxyService proxyService;

    public NativeProxyTask(NoopCallback callback) {
        super(callback);
    }
}
