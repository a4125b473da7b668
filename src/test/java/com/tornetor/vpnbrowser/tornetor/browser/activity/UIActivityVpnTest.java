/*
 * Runs UIActivity against an AFVpnService instance built by Robolectric. The VPN permission is
 * already granted and binding to the service returns that instance's binder, so the connect button
 * drives the service directly. await polls until the service reaches a state, waits on its
 * executor, then idles the main looper so the screen shows the update. The tests cover connecting
 * to a chosen region, ignoring clicks before the main thread runs, disconnecting only on the
 * dialog's positive button, and an unknown region's error shown as a toast.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.anchorfree.hydrasdk.vpnservice.AFVpnService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.remote.VpnState;

@RunWith(RobolectricTestRunner.class)
public class UIActivityVpnTest {
    private AFVpnService service;
    private UIActivity activity;

    @Before
    public void open() {
        // the user has given the VPN permission; a bind of AFVpnService gets this service's binder
        ShadowVpnService.setPrepareResult(null);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AFVpnService.class).create().get();
        Intent intent = new Intent(app, AFVpnService.class);
        // Registering this binder for the exact intent connects the activity's bind to
        // AFVpnService to the service created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        activity = Robolectric.buildActivity(UIActivity.class).setup().get();
    }

    @After
    public void close() {
        service.onDestroy();
    }

    // waits for the service to reach the state, then runs what it posted to the screen
    private void await(VpnState state) throws Exception {
        // Polls at most 500 times with 10 ms pauses, about five seconds, idling the main looper
        // each round so callbacks the service posted can run. On timeout the loop falls through
        // and the assert below fails.
        for (int i = 0; i < 500 && service.state != state; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Blocks until this empty task has run on the service's executor, then idles the main
        // looper once more so the screen applies what was posted.
        service.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertEquals(state, service.state);
    }

    private void connect() throws Exception {
        activity.connectBtn.performClick();
        await(VpnState.CONNECTED);
    }

    @Test
    public void clickConnectsToTheChosenRegionAndShowsConnected() throws Exception {
        // The region saved under "region" in UserDataApp must reach the service's session config
        // as its virtual location.
        activity.getSharedPreferences("UserDataApp", 0).edit().putString("region", "GB").apply();
        connect();
        assertEquals("GB", service.getSessionConfig().virtualLocation);
        // activity.state holds a VpnState ordinal, and after a disconnect the tests expect 0.
        assertEquals(VpnState.CONNECTED.ordinal(), activity.state);
        assertEquals("Connected", activity.stateText.getText().toString());
        assertEquals("Disconnect", activity.connectBtn.getText().toString());
    }

    @Test
    public void secondClickBeforeTheMainThreadRunsIsIgnored() throws Exception {
        connect();
        // Two clicks with no idle between them must show a single dialog. After idling, a third
        // click shows a second one, so the count goes from 1 to 2.
        activity.connectBtn.performClick();
        activity.connectBtn.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper();
        activity.connectBtn.performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper();
    }

    private void answerDialog(int button) {
        activity.connectBtn.performClick();
        ShadowLooper.idleMainLooper();
        // The latest alert dialog is the one the click above opened, and either button must close
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogDisconnectsOnlyWithItsPositiveButton() throws Exception {
        connect();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Waiting on the executor after the negative answer confirms that no disconnect ran: both
        // the service and the screen stay CONNECTED.
        service.executor.submit(() -> { }).get();
        assertEquals(VpnState.CONNECTED, service.state);
        assertEquals(VpnState.CONNECTED.ordinal(), activity.state);

        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(VpnState.IDLE);
        assertEquals(0, activity.state);
        assertEquals("Connect", activity.connectBtn.getText().toString());
    }

    @Test
    public void connectErrorReachesTheScreen() throws Exception {
        // For "XX" the service finds no server, and the loop waits up to about five seconds for
        // the error to show as a toast before the state must return to IDLE.
        activity.getSharedPreferences("UserDataApp", 0).edit().putString("region", "XX").apply();
        activity.connectBtn.performClick();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("No server for location XX", ShadowToast.getTextOfLatestToast());
        await(VpnState.IDLE);
        assertEquals(0, activity.state);
    }
}
