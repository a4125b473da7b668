package app.vpn.sdk.network.monitor;

/**
 * Watches whether the device is online.
 */
public class NetworkObserver {
    public interface Listener {
        void onNetworkChange(boolean online);
    }
}
