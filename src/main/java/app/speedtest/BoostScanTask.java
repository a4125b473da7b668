/*
 * Scans for user apps that could be closed and hands the list to the boost screen. onPreExecute
 * shows the progress bar. doInBackground builds AppProcessInfo entries by one of three paths
 * chosen by SDK level: running processes, running services, or recent usage stats. onPostExecute
 * hides the bar and fills the BoostActivity views through the listener. Below API 26, entries are
 * merged so each package appears once with its largest memory reading. totalMemory is summed
 * during the scan and read in onPostExecute, so one instance serves one run.
 */
package app.speedtest;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.tornetor.vpnbrowser.tornetor.browser.R;
import com.tornetor.vpnbrowser.tornetor.browser.activity.BoostActivity;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoostScanTask extends AsyncTask<Void, Void, Object> {

    public Context context;
    public ProgressBar progressBar;
    public PackageManager packageManager;
    /**
     * Sum in bytes of every PSS reading taken during the scan, including readings from entries
     * that the per-package merge later drops; it is shown as spare bytes below API 26.
     */
    public long totalMemory;
    public BoostCallback listener;


    /**
     * Has no methods, yet onPostExecute casts a non-null listener to BoostActivity.ScanCallback
     * and reads that object's outer activity, so any other implementation fails there with a
     * ClassCastException.
     */
    public interface BoostCallback {
    }

    public BoostScanTask(Context context, ProgressBar progressBar, BoostCallback listener) {
        this.context = context;
        this.progressBar = progressBar;
        this.listener = listener;
        packageManager = context.getPackageManager();
    }

    @Override
    public void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public Object doInBackground(Void... params) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        ArrayList<AppProcessInfo> resultInfos = new ArrayList<AppProcessInfo>();
        // API 21 and lower read running processes, API 22 to 25 read running services, and API 26
        // and up read the last minute of usage stats.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // largest memory seen so far, kept across all processes
            int maxMemory = 0;
            for (ActivityManager.RunningAppProcessInfo sysProcess : processInfos) {

                try {
                    // A null PackageManager ends the whole scan, not just this item.
                    if (packageManager == null) break;

                    // A process name with a suffix, such as "pkg:remote", is not a package name,
                    // so the lookup below throws NameNotFoundException and the outer catch skips
                    // that process.
                    String pkgName = sysProcess.processName;
                    //获取应用信息
                    ApplicationInfo processInfo = packageManager.getApplicationInfo(pkgName, 0);

                    if (processInfo != null) {
                        // Skips this app's own processes and any process whose name contains its
                        // package name.
                        if (pkgName.contains(context.getPackageName()) == true)
                            continue;
                        //Ignore non-user apps
                        if ((processInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)
                            continue;
                        int importance = sysProcess.importance;
                        // Only processes whose importance equals one of these four values are
                        // kept; every other importance is skipped.
                        if (importance == 130 ||
                                importance == 300 ||
                                importance == 100 ||
                                importance == 400) {
                            AppProcessInfo info = new AppProcessInfo(context, sysProcess);
                            // Apps matched by AppUtils.isIgnoredApp are still listed but marked
                            // not killable.
                            if (AppUtils.isIgnoredApp(context,
                                    pkgName)) {
                                info.killable = false;
                            } else {
                                info.killable = true;
                            }

                            // The process constructor never sets appInfo, so this lookup always
                            // runs here; if it fails, the entry is dropped by the check below.
                            if (info.appInfo == null) {
                                try {
                                    String processName = info.processInfo.processName;

                                    info.appInfo = info.packageManager.getApplicationInfo(processName, PackageManager.GET_META_DATA);
                                } catch (Exception ignored) {
                                }
                            }
                            if (info.appInfo != null) {
                                // One record comes back for the single pid requested; getTotalPss
                                // is in kilobytes, so multiplying by 1024 gives bytes, e.g. 20480
                                // KB becomes 20,971,520.
                                for (Debug.MemoryInfo memoryInfo : mActivityManager.getProcessMemoryInfo(new int[]{sysProcess.pid})) {
                                    info.memory = (memoryInfo.getTotalPss() * 1024);
                                    totalMemory += (memoryInfo.getTotalPss() * 1024);
                                    if (memoryInfo.getTotalPss() * 1024 > maxMemory) {
                                        maxMemory = (memoryInfo.getTotalPss() * 1024);
                                    }
                                }
                                // maxMemory is shared across processes, so after any earlier
                                // nonzero reading this adds entries even when their own memory is
                                // zero; the merge after the branches then drops entries with
                                // memory 0.
                                if (maxMemory > 0)
                                    resultInfos.add(info);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // On API 26 and up no memory is read, so every entry keeps memory 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                long endTime = System.currentTimeMillis();
                long beginTime = endTime - 60000;
                List<UsageStats> appList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                        beginTime, endTime);
                for (UsageStats sysProcess : appList) {
                    try {


                        if (packageManager == null) break;
                        // The daily bucket holds the whole day, so apps not used in the last
                        // minute are left out here.
                        if (sysProcess.getLastTimeUsed() < beginTime)
                            continue;

                        // A package that is no longer installed throws NameNotFoundException here,
                        // and the catch skips it.
                        PackageInfo packageInfo = packageManager.getPackageInfo(sysProcess.getPackageName(),
                                PackageManager.GET_ACTIVITIES);

                        if (packageInfo == null)
                            continue;

                        ApplicationInfo processInfo = packageManager.getApplicationInfo(packageInfo.packageName,
                                0);

                        if (processInfo != null) {
                            if (packageInfo.packageName.contains(context.getPackageName()) == true)
                                continue;
                            //Ignore non-user apps
                            if ((processInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)
                                continue;
                            // Built from ApplicationInfo, so appInfo is set and processInfo stays
                            // null.
                            AppProcessInfo info = new AppProcessInfo(context, processInfo);
                            if (AppUtils.isIgnoredApp(context,
                                    packageInfo.packageName)) {
                                info.killable = false;
                            } else {
                                info.killable = true;
                            }
                            // Each qualifying package is added with memory 0; the merge below runs
                            // only below API 26, so these entries are not dropped for zero memory.
                            resultInfos.add(info);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Walks running services, so a package with several services yields several
                // entries until the merge below.
                List<ActivityManager.RunningServiceInfo> serviceInfos = mActivityManager.getRunningServices(Integer.MAX_VALUE);
                // largest memory seen so far, kept across all services
                int maxMemory = 0;
                for (ActivityManager.RunningServiceInfo sysProcess : serviceInfos) {

                    try {
                        if (packageManager == null) break;

                        // The package comes from the service's component, not from a process name.
                        PackageInfo packageInfo = packageManager.getPackageInfo(sysProcess.service.getPackageName(),
                                PackageManager.GET_ACTIVITIES);

                        if (packageInfo == null)
                            continue;

                        ApplicationInfo processInfo = packageManager.getApplicationInfo(packageInfo.packageName,
                                0);

                        if (processInfo != null) {
                            if (packageInfo.packageName.contains(context.getPackageName()) == true)
                                continue;
                            //Ignore non-user apps
                            if ((processInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)
                                continue;
                            AppProcessInfo info = new AppProcessInfo(context, processInfo);
                            if (AppUtils.isIgnoredApp(context,
                                    packageInfo.packageName)) {
                                info.killable = false;
                            } else {
                                info.killable = true;
                            }
                            // Always true here because the constructor was given appInfo; memory
                            // is read for the service's pid.
                            if (info.appInfo != null) {
                                for (Debug.MemoryInfo memoryInfo : mActivityManager.getProcessMemoryInfo(new int[]{sysProcess.pid})) {
                                    info.memory = (memoryInfo.getTotalPss() * 1024);
                                    totalMemory += (memoryInfo.getTotalPss() * 1024);
                                    if (memoryInfo.getTotalPss() * 1024 > maxMemory) {
                                        maxMemory = (memoryInfo.getTotalPss() * 1024);
                                    }
                                }
                                // As in the process path, a positive maxMemory from any earlier
                                // service is enough to add this entry.
                                if (maxMemory > 0)
                                    resultInfos.add(info);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        // Keeps one entry per package, the one with the largest nonzero memory. For example, two
        // entries for one package at 30 MB and 50 MB leave only the 50 MB one, and an entry with
        // memory 0 never enters the map.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Map<String, AppProcessInfo> stringResolveInfoMap = new HashMap<String, AppProcessInfo>();
            for (AppProcessInfo resolveInfo : resultInfos) {
                if (resolveInfo.memory != 0
                        && (!stringResolveInfoMap.containsKey(resolveInfo.appInfo.packageName)
                        || stringResolveInfoMap.get(resolveInfo.appInfo.packageName).memory < resolveInfo.memory)) {
                    stringResolveInfoMap.put(resolveInfo.appInfo.packageName, resolveInfo);
                }
            }

            // HashMap values come back in no set order, so the returned list is not sorted by
            // memory.
            Collection<AppProcessInfo> uniqueInfos = stringResolveInfoMap.values();
            resultInfos = new ArrayList<AppProcessInfo>(uniqueInfos);
        }
        // Returned as Object; onPostExecute casts it back to ArrayList<AppProcessInfo>.
        return resultInfos;
    }

    @Override
    public void onPostExecute(final Object processes) {
        // Only the list produced by doInBackground reaches here, so the unchecked cast holds.
        ArrayList<AppProcessInfo> appProcessInfos = (ArrayList<AppProcessInfo>) processes;

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // With no listener, the views are left untouched after the bar is hidden.
        if (listener != null) {


            final Long totalSaveMemory = totalMemory;
            final BoostCallback callback = listener;

            // Every view update goes through the activity held by the callback, and nothing is
            // drawn while that activity is paused.
            BoostActivity.ScanCallback callback1 = (BoostActivity.ScanCallback) callback;
            if (!callback1.outer.paused) {
                // Used memory as a truncated whole percent: a total of 4000 MB with 1000 MB
                // available gives (3000 / 4000) × 100 = 75.
                int percent = (int) ((((double) (callback1.outer.totalMemory - callback1.outer.availableMemory)) / (double) callback1.outer.totalMemory) * 100);
                // From API 26 the header shows the used percent even when candidates are listed,
                // since that path has no memory sizes to add up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    callback1.outer.totalBoostText.setText(String.valueOf(percent));
                    callback1.outer.typeText.setText(callback1.outer.getString(R.string.percent_none));
                    callback1.outer.suggestedText.setText("Used");
                    if (appProcessInfos.size() != 0) {
                        // The list is shown only when the last boost was more than 120,000 ms (two
                        // minutes) ago; a boost 90 seconds ago shows the empty view and the done
                        // button instead.
                        if (BoostPrefs.getLastBoostTime(callback1.outer) + 120000 < System.currentTimeMillis()) {
                            callback1.outer.emptyView.setVisibility(View.GONE);
                            callback1.outer.recyclerContainer.setVisibility(View.VISIBLE);
                            callback1.outer.doneButton.setVisibility(View.GONE);
                            callback1.outer.boostButton.setVisibility(View.VISIBLE);
                            callback1.outer.suggestedText
                                    .setVisibility(View.VISIBLE);

                            // Entries are appended to the activity's existing items, and the
                            // adapter redraws only after the change notice on the next line.
                            callback1.outer.items.addAll(appProcessInfos);
                            callback1.outer.adapter.mObservable.notifyChanged();
                        } else {
                            callback1.outer.emptyView.setVisibility(View.VISIBLE);
                            callback1.outer.recyclerContainer.setVisibility(View.GONE);
                            callback1.outer.doneButton.setVisibility(View.VISIBLE);
                            callback1.outer.boostButton.setVisibility(View.GONE);
                        }
                    } else {
                        // No candidates: the empty view and done button are shown, with the used
                        // percent in the header.
                        callback1.outer.emptyView.setVisibility(View.VISIBLE);
                        callback1.outer.recyclerContainer.setVisibility(View.GONE);
                        callback1.outer.doneButton.setVisibility(View.VISIBLE);
                        callback1.outer.boostButton.setVisibility(View.GONE);
                        callback1.outer.totalBoostText.setText(String.valueOf(percent));
                        callback1.outer.typeText.setText(callback1.outer.getString(R.string.percent_none));
                    }

                } else {
                    // Below API 26, a shown list puts the scan's total memory in the header
                    // instead of a percent.
                    if (appProcessInfos.size() != 0) {
                        // Logs the time when the list may show again and the current time, both in
                        // milliseconds.
                        Log.e("CHECKTIME", "TIME " + (BoostPrefs.getLastBoostTime(callback1.outer) + 120000));
                        Log.e("CHECKTIME", "TIME " + System.currentTimeMillis());

                        if (BoostPrefs.getLastBoostTime(callback1.outer) + 120000 < System.currentTimeMillis()) {
                            callback1.outer.emptyView.setVisibility(View.GONE);
                            callback1.outer.recyclerContainer.setVisibility(View.VISIBLE);
                            callback1.outer.doneButton.setVisibility(View.GONE);
                            callback1.outer.boostButton.setVisibility(View.VISIBLE);
                            callback1.outer.suggestedText
                                    .setVisibility(View.VISIBLE);

                            callback1.outer.items.addAll(appProcessInfos);
                            callback1.outer.adapter.mObservable.notifyChanged();
                            // spareBytes takes the scan-wide PSS sum, so it also counts entries
                            // that the merge removed; AppUtils.showMemorySize writes the formatted
                            // size and unit into the two header views.
                            callback1.outer.spareBytes = totalSaveMemory;
                            AppUtils.showMemorySize(
                                    callback1.outer.spareBytes, callback1.outer.totalBoostText, callback1.outer.typeText);
                        } else {
                            // Within two minutes of the last boost, the used percent is shown even
                            // though candidates exist.
                            callback1.outer.emptyView.setVisibility(View.VISIBLE);
                            callback1.outer.recyclerContainer.setVisibility(View.GONE);
                            callback1.outer.doneButton.setVisibility(View.VISIBLE);
                            callback1.outer.boostButton.setVisibility(View.GONE);
                            callback1.outer.totalBoostText.setText(String.valueOf(percent));
                            callback1.outer.typeText.setText(callback1.outer.getString(R.string.percent_none));
                            callback1.outer.suggestedText.setText("Used");
                        }
                    } else {
                        callback1.outer.emptyView.setVisibility(View.VISIBLE);
                        callback1.outer.recyclerContainer.setVisibility(View.GONE);
                        callback1.outer.doneButton.setVisibility(View.VISIBLE);
                        callback1.outer.boostButton.setVisibility(View.GONE);
                        callback1.outer.totalBoostText.setText(String.valueOf(percent));
                        callback1.outer.typeText.setText(callback1.outer.getString(R.string.percent_none));
                        callback1.outer.suggestedText.setText("Used");
                    }
                }
            }
        }
    }

}
