/*
 * Decorates a ParcelableCallback so each result reaches the delegate on the given executor:
 * onResult wraps the parcelable in a ParcelableCallbackNotifier, whose run() then calls
 * delegate.onResult.
 */
package app.vpn.remote;

import android.os.Parcelable;

import java.util.concurrent.Executor;

import sdk.vpn.core.callback.ParcelableCallback;

public class ExecutorParcelableCallback<T extends Parcelable> implements ParcelableCallback<T> {
    public final ParcelableCallback<T> delegate;
    public final Executor executor;

    public ExecutorParcelableCallback(ParcelableCallback<T> delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onResult(T parcelable) {
        // Returns right after queuing; the delegate runs whenever the executor runs the notifier.
        executor.execute(new ParcelableCallbackNotifier(this, parcelable));
    }
}
