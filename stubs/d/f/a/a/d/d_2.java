package d.f.a.a.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's chart data: the data sets a chart draws.
 */
public class d_2 {
    public final List<h_2> dataSets = new ArrayList<>();

    // the data set at an index, null past the end
    public h_2 c(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    // adds an entry to the data set at an index
    public void a(f_2 entry, int dataSetIndex) {
        dataSets.get(dataSetIndex).entries.add(entry);
    }
}
