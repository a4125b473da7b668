/*
 * Checks how a proxy start hands its outcome to a callback that records "complete on main" or
 * "complete", depending on whether complete runs on the main looper, and stores each error object
 * it receives. The first test starts the service, drains its executor and then idles the main
 * looper. The second test runs the task directly, and its result appears only once the main looper
 * has idled.
 */
package app.vpn.transport.hydra.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.vpn.sdk.callbacks.NoopCallback;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.vpnsdk.transporthydra.proxyservice.HydraProxyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeProxyTaskTest {
    /**
     * Both callback methods write here, and JUnit builds a new test instance for each test method,
     * so the list starts empty in every test.
     */
    final List<Object> results = new ArrayList<>();

    final NoopCallback callback = new NoopCallback() {
        @Override
        public void complete() {
            results.add(Looper.myLooper() == Looper.getMainLooper() ? "complete on main" : "complete");
        }

        @Override
        public void error(HydraException error) {
            results.add(error);
        }
    };

    @Test
    public void serviceStartsProxyAndPostsComplete() throws Exception {
        new HydraProxyService().start(callback);
        // the executor has one thread, so this returns after the task has run
        HydraProxyService.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("complete on main"), results);
    }

    @Test
    public void taskWithoutServicePostsWrappedError() {
        new NativeProxyTask(callback).run();
        // Nothing is recorded yet, so the failure is posted to the main looper rather than
        // delivered on the thread that ran the task.
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        // Run without a started service, the task fails with a NullPointerException, which reaches
        // error as the cause of a HydraException.
        assertTrue(((HydraException) results.get(0)).getCause() instanceof NullPointerException);
    }
}
