package sdk.vpn.tracking.model;

/**
 * One try to connect, for the reports; startTime is in ms.
 */
public class ConnectionAttempt {
    public final long startTime;

    public ConnectionAttempt(long startTime) {
        this.startTime = startTime;
    }
}
