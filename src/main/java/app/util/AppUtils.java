package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Helpers of the boost screens: which apps must never be killed, and byte counts as text.
 */
public class AppUtils {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * True for a home launcher: it is listed but never killed, since killing it would blank the
     * home screen.
     */
    public static boolean isIgnoredApp(Context context, String packageName) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // e.g. 1572864 gives "1.5 MB"
    public static String formatSize(long bytes) {
        String[] size = splitSize(bytes);
        return size[0] + " " + size[1];
    }

    // the number goes to one view and its unit to the other
    public static void showMemorySize(long bytes, TextView number, TextView unit) {
        String[] size = splitSize(bytes);
        number.setText(size[0]);
        unit.setText(size[1]);
    }

    public static String[] splitSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat("0.#").format(value), UNITS[unit]};
    }
}
