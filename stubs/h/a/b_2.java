package h.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for a map kept in shared preferences under the given name; loads it.
 */
public class b_2 {
    public final Map<String, ?> a;

    public b_2(Context context, String name) {
        a = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }
}
