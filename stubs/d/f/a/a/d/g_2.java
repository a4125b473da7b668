package d.f.a.a.d;

/**
 * Stand-in for the chart library's line data: chart data of one line.
 */
public class g_2 extends d_2 {
    public g_2(h_2 dataSet) {
        dataSets.add(dataSet);
    }
}
