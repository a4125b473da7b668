package d.a.b.m1;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stand-in for the VPN SDK's config store, kept in shared preferences.
 */
public class b_2 {
    public final SharedPreferences preferences;

    b_2(Context context) {
        preferences = context.getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /**
     * Editor: values put into a are written by a().
     */
    public static class a_2 {
        public final ContentValues a = new ContentValues();
        final b_2 store;

        public a_2(b_2 store) {
            this.store = store;
        }

        public void a() {
            SharedPreferences.Editor editor = store.preferences.edit();
            for (Map.Entry<String, Object> entry : a.valueSet()) {
                editor.putString(entry.getKey(), (String) entry.getValue());
            }
            editor.commit();
        }
    }
}
