package d.a.b;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Stand-in for the VPN SDK's callback wrapper: hands the result or the error to the wrapped
 * callback on the main thread.
 */
public class p0 implements Callback<Object> {
    final Callback<Object> callback;
    final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public p0(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        main.post(() -> callback.success(result));
    }

    @Override
    public void failure(HydraException e) {
        main.post(() -> callback.failure(e));
    }
}
