/*
 * Tests how a connected AFVpnService stops or starts again: on a user disconnect, on loss of the
 * network, on transport errors, and on config updates. Setup binds a proxy with a listener that
 * records error messages and states. connect() runs a full start to "complete" and clears the
 * record, so each test sees only what follows. Tests drive the StubTransport directly, may replace
 * the network probe, and check the record, the last "connection_end" report, the preferences and
 * the service's config fields.
 */
package app.vpn.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StubTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import app.vpn.sdk.diagnostics.probe.NetworkProbe;
import bolts.Task;
import sdk.vpn.core.network.probe.NetworkProbeResult;

@RunWith(RobolectricTestRunner.class)
public class VpnStopTest {
    private AFVpnService service;
    private StubTransport transport;
    private VpnControlService proxy;
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the replaced probe reads it on another thread while the test thread changes
     * it.
     */
    private volatile boolean online = true;

    @Before
    public void bind() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        service = Robolectric.buildService(AFVpnService.class).create().get();
        transport = (StubTransport) service.transport;
        proxy = new VpnControlService.Stub.Proxy(service.onBind(new Intent(service, AFVpnService.class)));
        proxy.addVpnStateListener(new VpnStateListener.VpnStateListenerStub() {
            @Override
            public void onError(VpnErrorParcel error) {
                heard.add(error.exception.getMessage());
            }

            @Override
            public void vpnStateChanged(VpnState state) {
                heard.add(state);
            }
        });
    }

    @After
    public void stop() {
        service.onDestroy();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // until the steps that queue further steps on the executor have all run
    private void drain() throws Exception {
        for (int i = 0; i < 5; i++) {
            service.executor.submit(() -> { }).get();
        }
    }

    private CommandCallback callback() {
        return new CommandCallback.CommandCallbackStub() {
            @Override
            public void onComplete() {
                heard.add("complete");
            }

            @Override
            public void onError(ExceptionWrapper error) {
                heard.add(error.exception);
            }
        };
    }

    private void connect() throws Exception {
        heard.clear();
        proxy.connect("US", "test", ConnectionParams.createDefault(), new Bundle(), callback());
        // The record is cleared before and after the start, so only later events remain.
        await(() -> heard.contains("complete"));
        heard.clear();
    }

    private Bundle endReport() {
        // Picks the last "connection_end" event; get() throws if no such report exists yet.
        return service.reporter.events.stream().filter(e -> "connection_end".equals(e.getString("event")))
                .reduce((a, b) -> b).get();
    }

    @Test
    public void disconnectAfterTrafficEndsIdleAndReportsTheTotals() throws Exception {
        connect();
        // The connected flag is stored in the preferences while connected and removed on
        // disconnect.
        assertTrue(service.vpnPreferences.preferences.getBoolean("vpn_connected_pref", false));
        // Traffic counted before the listener exists is delivered on registration as the current
        // totals, 100/40; the later 20/2 adds to give 120/42.
        transport.countTraffic(100, 40);
        List<String> traffic = new CopyOnWriteArrayList<>();
        proxy.addTrafficListener(new TrafficListener.TrafficListenerStub() {
            @Override
            public void onTrafficUpdate(long bytesRx, long bytesTx) {
                traffic.add(bytesRx + "/" + bytesTx);
            }
        });
        transport.countTraffic(20, 2);
        await(() -> traffic.size() == 2);
        assertEquals(List.of("100/40", "120/42"), traffic);

        proxy.disconnect();
        await(() -> heard.contains(VpnState.IDLE));
        assertEquals(List.of(VpnState.DISCONNECTING, VpnState.IDLE), heard);
        assertFalse(service.vpnPreferences.preferences.contains("vpn_connected_pref"));
        // Stopping removes every listener the service had put on the transport.
        assertTrue(transport.vpnListeners.isEmpty() && transport.sessionListeners.isEmpty());
        Bundle end = endReport();
        assertEquals("a_disconnect", end.getString("reason"));
        assertEquals(120, end.getLong("bytes_rx"));
        // The transport settings are cleared after IDLE is heard, so this is awaited rather than
        // asserted at once.
        await(() -> transport.settings == null);
    }

    @Test
    public void goingOfflineWhileConnectedStopsForTheNetwork() throws Exception {
        connect();
        ConnectivityManager connectivity = service.getSystemService(ConnectivityManager.class);
        // Every network callback registered with the shadow ConnectivityManager is told the active
        // network was lost.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        await(() -> heard.contains(VpnState.IDLE));
        // Waits for the queued stop steps, so the end report is complete before it is read.
        drain();
        assertEquals(List.of(VpnState.DISCONNECTING, VpnState.IDLE), heard);
        assertEquals("a_network", endReport().getString("reason"));
        assertEquals("a_network", endReport().getString("error"));
    }

    @Test
    public void transportErrorReconnectsOnlyWhileTheNetworkAnswers() throws Exception {
        // The replaced probe returns one result whose reachability follows the online flag.
        service.networkProbe = new NetworkProbe(service, service.backgroundExecutor) {
            @Override
            public Task<List<NetworkProbeResult>> testNetwork() {
                return Task.forResult(List.of(new NetworkProbeResult("probe", online)));
            }
        };
        connect();
        // Sends error code 5 to every hydra listener on the transport, as a tunnel failure would.
        transport.hydraListeners.forEach(listener -> listener.onError(5, "tunnel broke"));
        await(() -> heard.contains(VpnState.CONNECTED));
        drain();
        // While the probe reports the network as reachable, the error stops the connection and a
        // full new start follows.
        assertEquals(List.of("tunnel broke", VpnState.DISCONNECTING, VpnState.IDLE, VpnState.CONNECTING_CREDENTIALS,
                VpnState.CONNECTING_PERMISSIONS, VpnState.CONNECTED), heard);
        // The new start is tagged as a reconnect and keeps the previous location.
        assertEquals("a_reconnect", proxy.getAlwaysOnConfig().extras.getString("reason"));
        assertEquals("US", proxy.getSessionConfig().virtualLocation);

        heard.clear();
        // With the probe now reporting no network, the same error only stops the connection.
        online = false;
        transport.hydraListeners.forEach(listener -> listener.onError(5, "tunnel broke"));
        await(() -> heard.contains(VpnState.IDLE));
        drain();
        assertEquals(List.of("tunnel broke", VpnState.DISCONNECTING, VpnState.IDLE), heard);
    }

    @Test
    public void configUpdateAppliesTheNewCredentialsOnlyWhileConnected() throws Exception {
        Bundle args = new Bundle();
        args.putString("virtualLocation", "GB");
        proxy.sendCommand(VpnControlServiceImpl.COMMAND_UPDATE_CONFIG, "update", args, callback());
        await(() -> heard.contains("complete"));
        drain();
        // An update sent while not connected still completes, but installs no config.
        assertNull(service.connectionController.config);
        assertNull(service.tunnelConfig);

        connect();
        proxy.sendCommand(VpnControlServiceImpl.COMMAND_UPDATE_CONFIG, "update", args, callback());
        await(() -> heard.contains("complete"));
        drain();
        AlwaysOnConfig fresh = service.connectionController.config;
        // While connected, the update becomes the current config and is passed to the tunnel
        // manager under the same attempt id.
        assertSame(service.currentConfig, fresh);
        assertEquals("GB", fresh.settings.virtualLocation);
        assertSame(service.tunnelConfig, service.tunnelManager.config);
        assertSame(service.connectionAttemptId, service.tunnelConfig.attemptId);
    }
}
