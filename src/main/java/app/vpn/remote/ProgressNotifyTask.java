/*
 * Executor task created by ProgressNotifier. It captures one progress string and, when run, passes
 * it to the notifier's delegate listener.
 */
package app.vpn.remote;

public final class ProgressNotifyTask implements Runnable {
    public final ProgressNotifier notifier;

    public final String progress;

    public ProgressNotifyTask(ProgressNotifier notifier, String progress) {
        this.notifier = notifier;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProgressNotifier notifier = this.notifier;
        notifier.delegate.onProgress(this.progress);
    }
}
