package app.vpn.sdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Told once whether a call completed or failed.
 */
public interface NoopCallback {
    void complete();

    void error(HydraException error);
}
