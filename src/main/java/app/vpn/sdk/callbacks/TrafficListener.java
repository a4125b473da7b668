package app.vpn.sdk.callbacks;

/**
 * Traffic totals in bytes, received first.
 */
public interface TrafficListener {
    void onTrafficUpdate(long bytesRx, long bytesTx);
}
