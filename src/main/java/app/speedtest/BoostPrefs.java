package app.speedtest;

import android.content.Context;

/**
 * Reads back what the boost button stores.
 */
public class BoostPrefs {

    // epoch ms of the last boost, 0 if there was none
    public static long getLastBoostTime(Context context) {
        return context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getLong("timeboost", 0);
    }
}
