/*
 * Wraps a ProgressListener so each onProgress call is queued on the executor as a
 * ProgressNotifyTask. That task later forwards the same string to the delegate.
 */
package app.vpn.remote;

import app.vpn.sdk.events.ProgressListener;

import java.util.concurrent.Executor;

public class ProgressNotifier implements ProgressListener {
    public final ProgressListener delegate;

    public final Executor executor;

    public ProgressNotifier(ProgressListener delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onProgress(String progress) {
        executor.execute(new ProgressNotifyTask(this, progress));
    }
}
