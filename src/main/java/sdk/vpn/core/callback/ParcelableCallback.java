/*
 * Callback that is given a Parcelable result through onResult.
 */
package sdk.vpn.core.callback;

import android.os.Parcelable;

public interface ParcelableCallback<T extends Parcelable> {
    void onResult(T result);
}
