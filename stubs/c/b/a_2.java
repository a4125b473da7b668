package c.b;

/**
 * Stand-in for the view-binding library's re-enable runnable: once the main thread has run it,
 * the debounced click listeners take a click again.
 */
public final class a_2 {
    public static final Runnable b = () -> b_2.c_4 = true;
}
