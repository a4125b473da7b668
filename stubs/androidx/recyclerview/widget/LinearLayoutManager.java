package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for the list layout manager: RecyclerView lays its rows out vertically.
 */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
