package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the AppCompat delegate of an activity: sets its action bar.
 */
public class AppCompatDelegate {
    final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    // makes the toolbar the screen's action bar
    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
