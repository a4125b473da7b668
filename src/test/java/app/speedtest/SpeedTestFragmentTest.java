/*
 * Drives the speed test screen under Robolectric: each test starts the SpeedTest activity, takes
 * its fragment and then clicks the start/stop icon or runs the fragment's runnables directly.
 * Results are checked in the text views, the chart, the "historydata" preferences and the drawable
 * the icon was built from. The full run talks to a local SpeedTestServer and pumps the main looper
 * while it waits, because the work threads post their UI updates to it. The other tests set fields
 * such as serverFetcher, speedMbps or uploadedKb by hand to reach one branch each.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.data.LineDataSet;
import com.tornetor.vpnbrowser.tornetor.browser.R;
import com.tornetor.vpnbrowser.tornetor.browser.activity.SpeedTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.io.PrintStream;

import speedserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {
    ActivityController<SpeedTest> screen;
    SpeedTestFragment fragment;

    @Before
    public void open() {
        // setup() moves the activity through create, start and resume, so the fragment and its
        // views exist before any test touches them.
        screen = Robolectric.buildActivity(SpeedTest.class).setup();
        fragment = screen.get().speedTestFragment;
    }

    /**
     * Returns the resource id the icon's current drawable was created from, so tests can tell the
     * play icon from the stop icon.
     */
    int icon() {
        return shadowOf(fragment.startStopIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fullRunAgainstTheLocalServer() throws Exception {
        SharedPreferences history = fragment.getActivity().getSharedPreferences("historydata", 0);
        // The server is started before the click and stopped in the finally block, so it does not
        // keep running when the wait or the run throws.
        SpeedTestServer.start();
        try {
            fragment.startStopIcon.performClick();
            assertEquals(R.drawable.ic_stop, icon());
            // Polls for up to 90 seconds until a history entry is stored. Each 50 ms pass idles
            // the main looper, so UI updates posted by the test threads get run.
            long end = System.currentTimeMillis() + 90000;
            while (history.getString("DATA", "").isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            SpeedTestServer.stop();
        }
        // Brussels is the nearest listed server to the client in Paris, about 264 km away
        String host = fragment.serverText.getText().toString();
        assertTrue(host, host.startsWith("Hosted by Loopback Brussels (Belgium) ["));
        // Takes the distance between '[' and " km]"; for example "Hosted by Loopback Brussels
        // (Belgium) [264.3 km]" gives 264.3, which lies within the accepted range.
        double km = Double.parseDouble(host.substring(host.indexOf('[') + 1, host.indexOf(" km]")));
        assertTrue(host, km > 250 && km < 280);
        JSONArray entries = new JSONObject(history.getString("DATA", "")).getJSONArray("History");
        // One completed run must add exactly one history entry, and its values must match what the
        // screen shows.
        assertEquals(1, entries.length());
        JSONObject entry = entries.getJSONObject(0);
        assertEquals(fragment.pingText.getText().toString(), entry.getString("ping"));
        assertEquals(fragment.downloadText.getText().toString(), entry.getString("download"));
        assertEquals(fragment.uploadText.getText().toString(), entry.getString("upload"));
        for (String result : new String[]{"ping", "download", "upload"}) {
            assertTrue(entry.toString(), Double.parseDouble(entry.getString(result)) > 0);
        }
        // When the run ends, the icon must be back to play.
        assertEquals(R.drawable.ic_play, icon());

        // a second run resets the counters, so its first ping sample starts a new chart
        new ResetTextRunnable(fragment).run();
        // A ping sample of 2 is fed straight to the chart updater, with no network involved.
        PingTest ping = new PingTest("127.0.0.1", 1);
        ping.instantPing = 2;
        new PingChartUpdater(fragment, ping).run();
        LineDataSet line = fragment.chart.getData().getDataSetByIndex(0);
        assertEquals(Color.rgb(255, 207, 223), line.color);
        assertEquals(1, line.entries.size());
        // Only a ping sample was added, so the upload chart index stays at zero.
        assertEquals(0f, fragment.uploadChartIndex, 0f);
    }

    @Test
    public void unitsConvert() {
        // speedMbps 8 shows as "8" under the default unit; once "MBps" is stored, the same value
        // shows as 8 / 8 = 1.
        DownloadSpeedThread download = new DownloadSpeedThread("");
        download.speedMbps = 8;
        new UpdateSpeedTextRunnable(fragment, download).run();
        assertEquals("8", fragment.downloadText.getText().toString());
        // commit() writes synchronously, so the next runnable already reads the new unit.
        fragment.preferences.edit().putString("UNIT", "MBps").commit();
        new UpdateSpeedTextRunnable(fragment, download).run();
        assertEquals("1", fragment.downloadText.getText().toString());
        assertEquals("MBps", fragment.speedometer.mPUnit);

        // the live upload rate, 1000 counted in a second (8 Mbps), shows as upload
        UploadSpeedThread upload = new UploadSpeedThread("");
        // uploadedKb is static, so it is set on the class, and every UploadSpeedThread reads the
        // same counter.
        UploadSpeedThread.uploadedKb = 1000;
        // Putting startTime one second back gives about 8 Mbps, shown as about 1 in MBps. A little
        // more than 1000 ms passes before the updater runs, so the value is just under 1, hence
        // the accepted range.
        upload.startTime = System.currentTimeMillis() - 1000;
        new SpeedChartUpdater(fragment, upload).run();
        double shown = Double.parseDouble(fragment.uploadText.getText().toString());
        assertTrue("" + shown, shown > 0.8 && shown <= 1);
        // An upload update must leave the download text alone.
        assertEquals("1", fragment.downloadText.getText().toString());
    }

    @Test
    public void serverListNeverArrives() throws Exception {
        // no server listens, so the fetch fails and the list never arrives
        fragment.serverFetcher = new ServerListFetcher();
        fragment.serverFetcher.start();
        // join waits for the fetch thread to end; with nothing listening it ends without setting
        // finished.
        fragment.serverFetcher.join();
        assertFalse(fragment.serverFetcher.finished);
        // Shows the stop icon as though a run were in progress, so the reset back to play at the
        // end of the run can be seen.
        fragment.startStopIcon.setImageResource(R.drawable.ic_stop);
        // interrupted, each of the 600 waits of 100 ms returns at once (each prints its exception)
        PrintStream err = System.err;
        // System.err is swapped for a discarding stream and put back in the finally block, so
        // later tests still print normally.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            Thread run = new Thread(new SpeedTestRunnable(fragment));
            run.start();
            run.interrupt();
            run.join();
        } finally {
            System.setErr(err);
        }
        // Runs the UI updates that the runnable posted to the main looper before it ended.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.serverText.getVisibility());
        assertEquals("No Connection...", fragment.serverText.getText().toString());
        assertEquals(R.drawable.ic_play, icon());
        // A run that fails to get the server list also drops the fetcher.
        assertNull(fragment.serverFetcher);
    }

    @Test
    public void noServerToTest() throws Exception {
        // the list arrives and names no server
        fragment.serverFetcher = new ServerListFetcher();
        // Marked finished with no server entries, so the runnable goes straight to the failure
        // path.
        fragment.serverFetcher.finished = true;
        Thread run = new Thread(new SpeedTestRunnable(fragment));
        run.start();
        run.join();
        ShadowLooper.idleMainLooper();
        assertEquals("No Connection...", fragment.serverText.getText().toString());
        assertEquals(R.drawable.ic_play, icon());

        // the screen closes while the list is fetched: the run ends and posts nothing
        fragment.serverFetcher = new ServerListFetcher();
        // The text is cleared so the loop below can see when the runnable has put some text into
        // serverText, which shows it is waiting for the list.
        fragment.serverText.setText("");
        Throwable[] failure = new Throwable[1];
        run = new Thread(new SpeedTestRunnable(fragment));
        // An exception on the run thread would not fail the test on its own, so it is captured and
        // checked after join.
        run.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        run.start();
        while (fragment.serverText.getText().length() == 0) {
            ShadowLooper.idleMainLooper();
        }
        screen.destroy();
        fragment.serverFetcher.finished = true;
        run.join();
        // Null means the runnable ended after the activity was destroyed without throwing.
        assertNull(failure[0]);
    }
}
