package com.anchorfree.hydrasdk.exceptions;

import android.os.Bundle;

/**
 * Stand-in for the VPN SDK's error that carries a connection attempt's tracking data with the
 * failure it wraps.
 */
public class TrackableException extends HydraException {
    public final transient Bundle trackingData;

    public TrackableException(Bundle trackingData, Exception cause) {
        super(cause.getMessage(), cause);
        this.trackingData = trackingData;
    }
}
