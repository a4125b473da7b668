package d.f.a.a.d;

/**
 * Stand-in for the chart library's entry: one point.
 */
public class f_2 {
    public final float x;
    public final float y;

    public f_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
