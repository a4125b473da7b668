package d.f.a.a.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line data set: its points and its colour.
 */
public class h_2 {
    public final List<f_2> entries = new ArrayList<>();
    public int color;

    // removes every entry
    public void k0() {
        entries.clear();
    }

    public void g0(int color) {
        this.color = color;
    }
}
