package sdk.vpn.core.callback;

/**
 * Listener of the transport's sessions; the transport takes and drops it, and calls nothing on it.
 */
public interface SessionListener {
}
