/*
 * Runnable queued by ExecutorParcelableCallback that holds one result; run() passes it to the
 * wrapper's delegate, on whatever thread the wrapper's executor uses.
 */
package app.vpn.remote;

import android.os.Parcelable;

public final class ParcelableCallbackNotifier implements Runnable {
    public final ExecutorParcelableCallback wrapper;
    public final Parcelable parcelable;

    public ParcelableCallbackNotifier(ExecutorParcelableCallback executorParcelableCallback, Parcelable parcelable) {
        this.wrapper = executorParcelableCallback;
        this.parcelable = parcelable;
    }

    @Override
    public void run() {
        wrapper.delegate.onResult(parcelable);
    }
}
