/*
 * Tests starting a VPN through the binder proxy of AFVpnService. A connect goes through
 * CONNECTING_CREDENTIALS and CONNECTING_PERMISSIONS to CONNECTED, or falls back to IDLE, and the
 * command callback receives either complete or the error. The setup's state listener, the command
 * callbacks and some per-test listeners all append to one list that the tests poll with await. The
 * tests also read the reporter's last "connection_attempt" event for its result code and number of
 * network probes. VPN permission counts as granted unless a test sets a prepare Intent to simulate
 * the system prompt.
 */
package app.vpn.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.exceptions.VPNException;
import com.anchorfree.hydrasdk.vpnservice.AFVpnService;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;
import com.anchorfree.hydrasdk.vpnservice.StubTransport;
import com.anchorfree.hydrasdk.vpnservice.credentials.CredentialsContentProvider;
import com.tornetor.vpnbrowser.tornetor.browser.R;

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
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import app.vpn.remote.credentials.AlwaysOnConfig;
import app.vpn.remote.credentials.ConnectionParams;
import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class VpnStartTest {
    private AFVpnService service;
    private VpnControlService proxy;
    /**
     * The list is appended to from binder and executor threads while the test thread reads it,
     * hence the copy-on-write list.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();

    @Before
    public void bind() throws Exception {
        // the user has given the VPN permission
        ShadowVpnService.setPrepareResult(null);
        service = Robolectric.buildService(AFVpnService.class).create().get();
        proxy = new VpnControlService.Stub.Proxy(service.onBind(new Intent(service, AFVpnService.class)));
        proxy.addStateListener(new StateListener.StateListenerStub() {
            @Override
            public void vpnStateChanged(VpnState state) {
                heard.add(state);
            }
        });
    }

    @After
    public void stop() {
        service.onDestroy();
        // connectTimeout is static and one test lowers it, so it is restored to 30000 after every
        // test.
        CredentialsContentProvider.connectTimeout = 30000;
    }

    private void connect(String location) throws Exception {
        proxy.connect(location, "test", ConnectionParams.createDefault(), new Bundle(), callback());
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

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, roughly five seconds, then asserts the condition so a
        // timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // the last report of a connection attempt, once the reporter has it
    private Bundle attemptReport() throws InterruptedException {
        await(() -> service.reporter.events.stream().anyMatch(e -> "connection_attempt".equals(e.getString("event"))));
        // reduce keeping the second argument yields the last matching event, because the reporter
        // may hold earlier attempts.
        return service.reporter.events.stream().filter(e -> "connection_attempt".equals(e.getString("event")))
                .reduce((a, b) -> b).get();
    }

    @Test
    public void connectThroughTheProxyReachesConnected() throws Exception {
        connect("US");
        await(() -> heard.contains("complete"));
        // Exact order: both connecting states, then CONNECTED, and only then the command's
        // complete.
        assertEquals(List.of(VpnState.CONNECTING_CREDENTIALS, VpnState.CONNECTING_PERMISSIONS, VpnState.CONNECTED,
                "complete"), heard);
        assertEquals(VpnState.CONNECTED, proxy.getState());
        assertEquals("US", proxy.getSessionConfig().virtualLocation);
        AlwaysOnConfig credentials = proxy.getAlwaysOnConfig();
        // The credentials carry the requested country in their tracking data and a server name
        // prefixed with that country.
        assertEquals("US", credentials.trackingData.getString("to_country"));
        assertTrue(credentials.params.getString("server").startsWith("US-"));
        // the success report waits for the connection and carries no error
        assertEquals(0, attemptReport().getInt("code"));
        // The start task is cleared once the start has finished.
        assertNull(service.startTask);
    }

    @Test
    public void unknownLocationFailsWithTheProvidersExceptionAndEndsIdle() throws Exception {
        proxy.addVpnStateListener(new VpnStateListener.VpnStateListenerStub() {
            @Override
            public void onError(VpnErrorParcel error) {
                heard.add("onError " + error.exception.getMessage());
            }

            @Override
            public void vpnStateChanged(VpnState state) {
            }
        });
        connect("XX");
        await(() -> heard.contains(VpnState.IDLE));
        assertEquals(VpnState.CONNECTING_CREDENTIALS, heard.get(0));
        // The first entry is the connecting state and the second is the exception given to the
        // command callback.
        assertEquals("No server for location XX", ((HydraException) heard.get(1)).getMessage());
        // the state listeners hear the error too, and the failed start is stopped
        assertEquals(List.of("onError No server for location XX", VpnState.DISCONNECTING, VpnState.IDLE),
                heard.subList(2, heard.size()));
        // A location error runs no network probes, unlike the transport timeout below.
        assertEquals(0, attemptReport().getInt("probes"));
    }

    @Test
    public void transportThatNeverConnectsTimesOut() throws Exception {
        // Lowering the static timeout to 300 ms lets a session that never starts time out quickly.
        CredentialsContentProvider.connectTimeout = 300;
        service.transport = new StubTransport() {
            @Override
            public Task<Void> startSession(AlwaysOnConfig config, CancellationToken signal, Executor executor) {
                // Nothing ever completes this TaskCompletionSource, so the session start never
                // finishes and only the timeout can end it.
                return new TaskCompletionSource<Void>().getTask();
            }
        };
        connect("GB");
        await(() -> heard.contains(VpnState.IDLE));
        // Entry 2 is the callback's error, after the two connecting states; unWrap reaches the
        // VPNException inside it, which carries the timeout code.
        HydraException error = HydraException.unWrap((HydraException) heard.get(2));
        assertEquals(VPNException.CONNECTION_TIMEOUT, ((VPNException) error).getCode());
        // a transport error tests the network: one result per probe target
        Bundle report = attemptReport();
        assertEquals(VPNException.CONNECTION_TIMEOUT, report.getInt("code"));
        // After a transport error, the report holds one result per entry of the probe target
        // array.
        assertEquals(service.getResources().getStringArray(R.array.vpn_probe_targets).length, report.getInt("probes"));
    }

    @Test
    public void cancellingTheStartReportsTheAttemptCancelled() throws Exception {
        // the user has not answered the permission request yet
        ShadowVpnService.setPrepareResult(new Intent());
        connect("CA");
        await(() -> heard.contains(VpnState.CONNECTING_PERMISSIONS));
        // The cancel is run on the service executor, the same executor that runs the start's
        // steps.
        service.executor.execute(service.cancellationSource::cancel);
        assertEquals(VPNException.CANCELLED, attemptReport().getInt("code"));
    }

    @Test
    public void refusedPermissionRequestReportsOnlyTheError() throws Exception {
        Intent prepare = new Intent();
        ShadowVpnService.setPrepareResult(prepare);
        // Requests permission with a prepare Intent set, so the service starts the permission
        // activity; the empty task below waits until that request has been queued.
        proxy.sendCommand(VpnControlServiceImpl.COMMAND_REQUEST_PERMISSION, "id", null, callback());
        service.executor.submit(() -> { }).get();
        Intent asked = Shadows.shadowOf(service.getApplication()).getNextStartedActivity();
        // The activity is built from the Intent the service actually started, then handed
        // RESULT_CANCELED for the prepare request.
        StartVPNServiceShadowActivity activity = Robolectric.buildActivity(StartVPNServiceShadowActivity.class, asked).create().get();
        Shadows.shadowOf(activity).receiveResult(prepare, Activity.RESULT_CANCELED, null);
        // told once, and not also complete
        assertEquals(1, heard.size());
        assertEquals("VPN permission denied", ((HydraException) heard.get(0)).getMessage());
    }
}
