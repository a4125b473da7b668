/*
 * Holds one Android Context in a public field set at construction.
 */
package app.speedtest;

import android.content.Context;

public class AppContextHolder {
    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
