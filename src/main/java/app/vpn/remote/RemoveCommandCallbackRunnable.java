/*
 * Unregisters a callback from commandCallbacks. CommandCallbackWrapper answers only when its own
 * unregister call returns true, so after this runs neither onComplete nor onError reaches the
 * client.
 */
package app.vpn.remote;

/**
 * Drops a pending connect callback, so it is not answered.
 */
public final class RemoveCommandCallbackRunnable implements Runnable {
    public final VpnControlServiceImpl serviceHolder;
    public final CommandCallback callback;

    public RemoveCommandCallbackRunnable(VpnControlServiceImpl serviceHolder, CommandCallback callback) {
        this.serviceHolder = serviceHolder;
        this.callback = callback;
    }

    @Override
    public void run() {
        serviceHolder.commandCallbacks.unregister(callback);
    }
}
