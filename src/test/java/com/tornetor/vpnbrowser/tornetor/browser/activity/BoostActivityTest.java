/*
 * Drives BoostActivity against two installed packages that the usage-stats service reports as used
 * 30 seconds ago. The setup makes AsyncTask work run inline, so one idle of the main looper in
 * start delivers the scan's results. The tests check the listed rows and the percentage of memory
 * in use. They also check that unchecking a row lowers the total to free and that a boost kills
 * only checked packages. A boost recorded a minute earlier must give the empty state instead of a
 * list.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    /**
     * Bytes in one MB as the screen counts it, 1024 * 1024 = 1048576, used for row sizes and the
     * expected spare total.
     */
    static final long MB = 1024 * 1024;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void twoUserAppsUsedInTheLastMinute() {
        // the scan and the boost run at once; their results come on the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each package gets a daily usage entry covering the last 30 seconds, with its last use at
        // the start of that window.
        long now = System.currentTimeMillis();
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 30000).setLastTimeStamp(now).setLastTimeUsed(now - 30000).build());
        }
    }

    BoostActivity start() {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Row views are children of the first child of recyclerView, so row is an index among those
     * views.
     */
    CheckBox checkBox(BoostActivity activity, int row) {
        return ((ViewGroup) activity.recyclerView.getChildAt(0)).getChildAt(row).findViewById(R.id.checkBoxBoost);
    }

    @Test
    public void scanListsUserAppsWithUsedPercentageAndLeavesTheLauncherUnchecked() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.two";
        // Resolving the home intent to com.example.two makes it the launcher, which the scan still
        // lists but must leave unchecked.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        BoostActivity activity = start();
        assertEquals(2, activity.items.size());
        assertEquals(View.VISIBLE, activity.boostButton.getVisibility());
        // The expected text is the whole-number percentage of memory in use: a total of 4000 with
        // 1000 available gives (int)(100.0 * 3000 / 4000) = 75, shown as "75" followed by "%" from
        // typeText.
        int percent = (int) (100.0 * (activity.totalMemory - activity.availableMemory) / activity.totalMemory);
        assertEquals(percent + "%", "" + activity.totalBoostText.getText() + activity.typeText.getText());
        for (int row = 0; row < 2; row++) {
            String pkg = activity.items.get(row).appInfo.packageName;
            View view = ((ViewGroup) activity.recyclerView.getChildAt(0)).getChildAt(row);
            assertEquals(pkg, ((TextView) view.findViewById(R.id.tvNameBoost)).getText().toString());
            assertEquals(!pkg.equals("com.example.two"), checkBox(activity, row).isChecked());
        }
    }

    @Test
    public void uncheckingLowersTheTotalAndBoostKillsOnlyTheCheckedApps() {
        BoostActivity activity = start();
        // the usage-stats scan finds no sizes; the older scans give each row its memory
        activity.items.get(0).memory = 3 * MB;
        activity.items.get(1).memory = MB;
        // spareBytes starts as the sum of both rows, 3 MB + 1 MB = 4 MB, and unchecking row 1
        // subtracts its 1 MB to leave 3 MB, shown as "3" and "MB".
        activity.spareBytes = 4 * MB;
        checkBox(activity, 1).performClick();
        assertEquals(3 * MB, activity.spareBytes);
        assertEquals("3 MB", activity.totalBoostText.getText() + " " + activity.typeText.getText());
        assertFalse(checkBox(activity, 1).isChecked());

        activity.boostButton.performClick();
        ShadowLooper.idleMainLooper();
        // the shadow keeps the last package killed: row 1 comes after row 0
        assertEquals(activity.items.get(0).appInfo.packageName,
                shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // After one idle, the toast, the start of BoostResult and a nonzero timeboost in
        // MyPreferences must all be in place.
        assertEquals("Boosting Done", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostResult.class.getName(), next.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("MyPreferences", 0).getLong("timeboost", 0) > 0);

        // The captured intent opens the result screen, whose done button must finish it.
        BoostResult result = Robolectric.buildActivity(BoostResult.class, next).setup().get();
        result.doneButton.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aBoostLessThanTwoMinutesAgoShowsTheEmptyState() {
        // With timeboost 60000 ms in the past, no scan fills items, the empty view shows, the list
        // and boost button are hidden, and done closes the screen.
        app.getSharedPreferences("MyPreferences", 0).edit()
                .putLong("timeboost", System.currentTimeMillis() - 60000).commit();
        BoostActivity activity = start();
        assertTrue(activity.items.isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerContainer.getVisibility());
        assertEquals(View.GONE, activity.boostButton.getVisibility());
        activity.doneButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
