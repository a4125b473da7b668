/*
 * Callback that is given progress as plain text.
 */
package app.vpn.sdk.events;

public interface ProgressListener {
    void onProgress(String progress);
}
