/*
 * Holds one boost-list entry, built either from a running process or from an ApplicationInfo, plus
 * a memory size in bytes and a killable flag that the scan fills in afterwards. The process
 * constructor leaves appInfo null, so the caller looks it up.
 */
package app.speedtest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

public class AppProcessInfo implements Parcelable {

    public ApplicationInfo appInfo = null;
    public ActivityManager.RunningAppProcessInfo processInfo;
    public long memory;
    public boolean killable;
    public PackageManager packageManager;

    public AppProcessInfo(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
        this.processInfo = processInfo;
        this.packageManager = context.getApplicationContext().getPackageManager();
    }

    public AppProcessInfo(Context context, ApplicationInfo appInfo) {
        processInfo = null;
        this.appInfo = appInfo;
        this.packageManager = context.getApplicationContext().getPackageManager();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
}
