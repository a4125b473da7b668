package d.a.b;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.exceptions.HydraException;

import d.a.b.f1.a_2;

/**
 * Stand-in for the VPN SDK's callback wrapper: hands the result or the error to the wrapped
 * callback on the main thread.
 */
public class p0 implements a_2 {
    final a_2 callback;
    final Handler main = new Handler(Looper.getMainLooper());

    public p0(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object result) {
        main.post(() -> callback.a(result));
    }

    @Override
    public void b(HydraException e) {
        main.post(() -> callback.b(e));
    }
}
