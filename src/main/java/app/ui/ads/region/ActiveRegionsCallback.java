/*
 * Takes the country list from a HydraSdk result and appends to RegionsFragment.regions only the
 * countries with at least one server. It then refreshes the fragment's adapter. A failure is
 * ignored and leaves the list unchanged.
 */
package app.ui.ads.region;

import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import com.anchorfree.hydrasdk.callbacks.Callback;

import java.util.List;

/**
 * Active regions callback
 * 活跃区域选择回调
 */
public class ActiveRegionsCallback implements Callback {

    public final RegionsFragment fragment;

    public ActiveRegionsCallback(final RegionsFragment regionsFragment) {
        this.fragment = regionsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(Object o) {
        // The result object must be a List of Country; otherwise the cast fails.
        List<Country> result = (List<Country>) o;
        for (int i = 0; i < result.size(); i++) {
            // For example, server counts of 3, 0 and 5 keep the first and third countries.
            if (result.get(i).getServers() > 0) {
                fragment.regions.add(result.get(i));
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(HydraException e) {}
}
