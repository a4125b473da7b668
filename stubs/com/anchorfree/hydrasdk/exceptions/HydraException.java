package com.anchorfree.hydrasdk.exceptions;

/**
 * Stand-in for the VPN SDK's exception type: the error every SDK callback receives.
 */
public class HydraException extends Exception {

    public HydraException(String message) {
        super(message);
    }

    public HydraException(String message, Throwable cause) {
        super(message, cause);
    }

    public static HydraException unexpected(Throwable cause) {
        return new HydraException("unexpected", cause);
    }

    /**
     * The throwable itself when it is a HydraException, else wrapped as unexpected.
     */
    public static HydraException cast(Throwable error) {
        return error instanceof HydraException ? (HydraException) error : unexpected(error);
    }

    /**
     * The HydraException that this one wraps, if any, else this one.
     */
    public static HydraException unWrap(HydraException error) {
        return error.getCause() instanceof HydraException ? (HydraException) error.getCause() : error;
    }

    /**
     * A VPN failure with its error code.
     */
    public static HydraException vpn(int code, String message) {
        return new VPNException(code, message);
    }

    public static HydraException vpnConnectCanceled() {
        return new HydraException("vpn connect canceled");
    }
}
