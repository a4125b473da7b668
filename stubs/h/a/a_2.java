package h.a;

import java.util.List;

/**
 * Stand-in for a static list that the app creates at start.
 */
public class a_2 {
    public static List<Object> a;
}
