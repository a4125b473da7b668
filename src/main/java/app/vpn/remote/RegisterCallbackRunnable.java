package app.vpn.remote;

import app.vpn.callback.Callback;

/**
 * Keeps one callback per client package; a later registration replaces the earlier one.
 */
public final class RegisterCallbackRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final String packageName;
    public final Callback callback;

    public RegisterCallbackRunnable(VpnControlServiceImpl serviceHolder, String packageName, Callback callback) {
        this.serviceHolder = serviceHolder;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        serviceHolder.callbacks.put(packageName, callback);
    }
}
