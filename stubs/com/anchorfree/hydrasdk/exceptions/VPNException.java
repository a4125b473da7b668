package com.anchorfree.hydrasdk.exceptions;

/**
 * Stand-in for the VPN SDK's VPN error: a failure with an error code. The transport's own
 * failures have positive codes; the SDK's have negative ones.
 */
public class VPNException extends HydraException {
    public static final int CANCELLED = -10;
    public static final int CONNECTION_TIMEOUT = -11;

    public final int code;

    public VPNException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A stop for a reason, such as "a_network"; the reason is its message and it has no code.
     */
    public static VPNException fromReason(String reason) {
        return new VPNException(0, reason);
    }

    /**
     * Whether the transport failed: its own codes, and its not connecting in time.
     */
    public static boolean isTransportError(int code) {
        return code > 0 || code == CONNECTION_TIMEOUT;
    }
}
