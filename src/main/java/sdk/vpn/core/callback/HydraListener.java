package sdk.vpn.core.callback;

/**
 * Events of the transport's own connection.
 */
public interface HydraListener {
    void onError(int code, String message);

    void onConnected();

    void onDisconnected();

    void onReconnecting();
}
