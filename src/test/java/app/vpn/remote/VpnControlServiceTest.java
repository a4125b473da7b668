/*
 * Tests the binder interface of AFVpnService: each test creates the service, binds to it and wraps
 * the binder in a VpnControlService proxy. Calls are made either through the proxy or as raw
 * transactions addressed by offset from the first call code. Binder work is queued on the service
 * executor, so tests wait on that executor before asserting. Listeners reached through the main
 * looper also need the looper idled. Every callback records a short string in the shared heard
 * list, which the assertions compare in order.
 */
package app.vpn.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StubTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.hydra.core.LogSink;
import app.hydra.core.Logger;
import app.vpn.callback.Callback;
import app.vpn.client.RemoteVpnClient;
import bolts.Task;

@RunWith(RobolectricTestRunner.class)
public class VpnControlServiceTest {
    private AFVpnService service;
    private IBinder binder;
    private VpnControlService proxy;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void bind() {
        // create() runs the service's onCreate, so its executor, transport and binder exist before
        // binding.
        service = Robolectric.buildService(AFVpnService.class).create().get();
        binder = service.onBind(new Intent(service, AFVpnService.class));
        // The proxy talks to the in-process binder, so the calls go through real parcels and
        // transaction codes.
        proxy = new VpnControlService.Stub.Proxy(binder);
    }

    @After
    public void stop() {
        service.onDestroy();
    }

    // the binder queues its work on the service executor
    private void drain() throws Exception {
        // Waits up to 5 seconds for an empty task on the service executor; if it is not done by
        // then, get throws and the test fails.
        service.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /**
     * Sends one raw transaction: the interface token comes first, then the arguments, at code
     * FIRST_CALL_TRANSACTION plus offset. The reply is rewound and readException rethrows a remote
     * failure before any value is read, so callers read only the result.
     */
    private Parcel call(int offset, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.anchorfree.hydrasdk.vpnservice.IVpnControlService");
        args.accept(data);
        // transact answers false for a code the binder does not handle, which fails here.
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION + offset, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    /**
     * Each traffic listener records its update as "traffic down/up".
     */
    private TrafficListener trafficListener() {
        return new TrafficListener.TrafficListenerStub() {
            @Override
            public void onTrafficUpdate(long downBytes, long upBytes) {
                heard.add("traffic " + downBytes + "/" + upBytes);
            }
        };
    }

    @Test
    public void listenersAddedThroughTheProxyHearStateChangesUntilRemoved() throws Exception {
        // The client posts to a main-looper handler, so its listener hears events only after the
        // main looper is idled.
        RemoteVpnClient client = new RemoteVpnClient(service, new Handler(Looper.getMainLooper()));
        client.listeners.add(new sdk.vpn.core.callback.VpnStateListener() {
            @Override
            public void vpnError(HydraException error) {
                heard.add("client error " + error.getMessage());
            }

            @Override
            public void vpnStateChanged(VpnState state) {
                heard.add("client " + state);
            }
        });
        StateListener stateListener = new StateListener.StateListenerStub() {
            @Override
            public void vpnStateChanged(VpnState state) {
                heard.add("state " + state);
            }
        };
        proxy.addVpnStateListener(client.stateListener);
        proxy.addStateListener(stateListener);
        // no counters yet: the listener is kept and told nothing
        TrafficListener early = trafficListener();
        proxy.addTrafficListener(early);
        drain();
        // TrafficStats(20, 10) reaches the listener as down 10 and up 20: the first constructor
        // argument comes back as bytesTx, as the getter test also shows.
        service.trafficStats = new TrafficStats(20, 10);
        TrafficListener late = trafficListener();
        proxy.addTrafficListener(late);
        drain();
        // Both listeners stay registered, even though only the one added after the counters
        // existed was told anything.
        assertEquals(2, service.trafficListeners.getRegisteredCallbackCount());
        assertEquals(Collections.singletonList("traffic 10/20"), heard);

        heard.clear();
        // State changes are run on the executor and awaited with get(), the same way the binder's
        // own work runs.
        service.executor.submit(() -> service.vpnStateChanged(VpnState.CONNECTED)).get();
        service.executor.submit(() -> service.vpnError(new HydraException("tunnel down"))).get();
        ShadowLooper.idleMainLooper();
        // The state change reaches the client listener and then the state listener; only the
        // client listener records the error.
        assertEquals(List.of("client CONNECTED", "state CONNECTED", "client error tunnel down"), heard);

        heard.clear();
        proxy.removeVpnStateListener(client.stateListener);
        proxy.removeStateListener(stateListener);
        proxy.removeTrafficListener(early);
        proxy.removeTrafficListener(late);
        drain();
        // After every listener is removed nothing is heard, yet the service still records the new
        // state.
        service.executor.submit(() -> service.vpnStateChanged(VpnState.IDLE)).get();
        assertEquals(Collections.emptyList(), heard);
        assertEquals(0, service.trafficListeners.getRegisteredCallbackCount());
        assertEquals(VpnState.IDLE, service.state);
    }

    @Test
    public void gettersAnswerFromTheServiceState() throws Exception {
        // The service's transport is a StubTransport here, so the test sets its fields directly
        // and reads them back through the binder.
        StubTransport transport = (StubTransport) service.transport;
        assertEquals(VpnState.IDLE, proxy.getState());
        // Before any traffic or session exists, both getters return null.
        assertNull(proxy.getTrafficStats());
        assertNull(proxy.getSessionConfig());

        service.state = VpnState.CONNECTED;
        service.trafficStats = new TrafficStats(200, 100);
        service.G = 1234L;
        transport.settings = new SessionConfig("s1", "de", "udp", 15000, List.of(new Route("10.0.0.0", 8)));
        transport.ports.put("udp", 4433);
        transport.statusCode = 7;

        assertEquals(VpnState.CONNECTED, proxy.getState());
        TrafficStats stats = proxy.getTrafficStats();
        // Stats built as (200, 100) come back with 100 received and 200 sent.
        assertEquals(100, stats.bytesRx);
        assertEquals(200, stats.bytesTx);
        SessionConfig config = proxy.getSessionConfig();
        assertEquals("s1", config.sessionId);
        assertEquals("de", config.virtualLocation);
        assertEquals(15000, config.connectTimeout);
        assertEquals(List.of(new Route("10.0.0.0", 8)), config.routes);
        // Transaction offset 15 takes no arguments and returns the service's G value as a long.
        assertEquals(1234L, call(15, data -> { }).readLong());
        assertTrue(proxy.isAllowed(0));
        // isAllowed answers true for 0 and false for -11.
        assertFalse(proxy.isAllowed(-11));
        // Offset 19 returns the transport's port for the given protocol name; "tcp" has no entry
        // and gives 0.
        assertEquals(4433, call(19, data -> data.writeString("udp")).readInt());
        assertEquals(0, call(19, data -> data.writeString("tcp")).readInt());
        assertEquals(7, call(20, data -> { }).readInt());

        Bundle message = new Bundle();
        message.putString("host", "example");
        // Arguments are the message id 5, then the int 1 that marks a non-null Parcelable in AIDL
        // encoding, then the bundle itself.
        call(26, data -> {
            data.writeInt(5);
            data.writeInt(1);
            message.writeToParcel(data, 0);
        });
        assertEquals(5, transport.lastMessageId);
        assertEquals("example", transport.lastMessage.getString("host"));

        // With the default sink, offset 23 returns a null path; with a sink that resolves a file,
        // it returns that file under the service's cache directory.
        assertNull(call(23, data -> { }).readString());
        Logger.sink = new LogSink() {
            public void debug(String tag, String message) { }
            public void verbose(String tag, String message) { }
            public void info(String tag, String message) { }
            public void warning(String tag, String message) { }
            public void error(String tag, String message, Throwable throwable) { }

            public File resolveFile(File dir) {
                return new File(dir, "vpn.log");
            }
        };
        try {
            assertEquals(new File(service.getCacheDir(), "vpn.log").getAbsolutePath(), call(23, data -> { }).readString());
        } finally {
            // Logger.sink is static, so the no-op sink is put back in the finally block even when
            // the assertion fails.
            Logger.sink = LogSink.NOOP;
        }
    }

    @Test
    public void registerCallbackKeepsTheClientsCallbackOrTheNoOpOne() throws Exception {
        VpnCallback callback = new VpnCallback.VpnCallbackStub() {
            @Override
            public void complete() {
                heard.add("complete");
            }

            @Override
            public void onError(VpnErrorParcel error) {
                heard.add("error " + error.exception.getMessage());
            }
        };
        proxy.registerCallback("app.one", callback);
        // Registering null stores Callback.NOOP for that package, so later calls through it do
        // nothing instead of failing.
        proxy.registerCallback("app.two", null);
        drain();
        VpnControlServiceImpl impl = service.binder;
        assertSame(Callback.NOOP, impl.callbacks.get("app.two"));
        // The stored callback forwards complete and error to the client's stub, which receives
        // them as complete and onError.
        impl.callbacks.get("app.one").complete();
        impl.callbacks.get("app.one").error(new HydraException("no route"));
        assertEquals(List.of("complete", "error no route"), heard);
    }

    @Test
    public void commandResultIsEitherCompleteOrError() throws Exception {
        CommandCallback callback = new CommandCallback.CommandCallbackStub() {
            @Override
            public void onComplete() {
                heard.add("complete");
            }

            @Override
            public void onError(ExceptionWrapper error) {
                heard.add("error " + error.exception.getMessage());
            }
        };
        StartVpnCompletionHandler handler = new StartVpnCompletionHandler(callback);
        // A faulted task reaches onError with its exception and a successful one reaches
        // onComplete, each exactly once.
        handler.then(Task.forError(new HydraException("denied")));
        handler.then(Task.forResult(null));
        assertEquals(List.of("error denied", "complete"), heard);
    }
}
