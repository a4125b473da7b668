package app.vpn.client;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Hands a service error to the client on the client's handler.
 */
public final class ErrorNotifier implements Runnable {
    public final RemoteVpnClient client;
    public final HydraException error;

    public ErrorNotifier(RemoteVpnClient client, HydraException error) {
        this.client = client;
        this.error = error;
    }

    @Override
    public void run() {
        client.onVpnError(error);
    }
}
