package b.t;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for a set of platform helpers.
 */
public class m {
    /**
     * The name of the current process.
     */
    public static String f(Context context) {
        return Application.getProcessName();
    }

    /**
     * Whether this is the app's main process, whose name is the package name.
     */
    public static boolean x(Context context) {
        return context.getPackageName().equals(f(context));
    }
}
