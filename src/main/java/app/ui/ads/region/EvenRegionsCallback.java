/*
 * Appends the countries at even indices of a HydraSdk result to AllRegionsFragment.regions, then
 * refreshes its adapter. A failure adds nothing.
 */
package app.ui.ads.region;

import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import com.anchorfree.hydrasdk.callbacks.Callback;

import java.util.List;

/**
 * 偶数区域回调
 */
public class EvenRegionsCallback implements Callback {
    public final AllRegionsFragment fragment;

    public EvenRegionsCallback(final AllRegionsFragment allRegionsFragment){
        fragment = allRegionsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(Object o) {
        List<Country> result = (List<Country>) o;
        for (int i = 0; i < result.size(); i++) {
            // Indices 0, 2 and 4 pass, so a five-country result adds three countries and a
            // one-country result adds that one.
            if (i % 2 == 0) {
                fragment.regions.add(result.get(i));
            }
        }

        // The adapter only shows the new items after it is notified.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(HydraException e) {}
}
