/*
 * Shows countries in a RecyclerView with a banner ad below it. onCreateView inflates the layout,
 * binds an empty regions list to a RegionAdapter and starts loading the ad. onViewCreated then
 * passes an EvenRegionsCallback into a HydraSdk call, and that callback appends countries to
 * regions and refreshes the adapter. onDetach destroys the ad view, and onAttach keeps the host as
 * listener when it implements RegionListener.
 */
package app.ui.ads.region;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.ui.ads.adapter.RegionAdapter;

import d.a.b.e1.n.l;
import d.a.b.p0;

import java.util.ArrayList;

public class AllRegionsFragment extends Fragment {
    public RegionsFragment.RegionListener listener;
    public RecyclerView regionList;
    public RegionAdapter adapter;
    public ArrayList<Country> regions;
    public AdView adView;

    public AllRegionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so regions and adapter already exist by the time the
        // callback writes to them.
        EvenRegionsCallback callback = new EvenRegionsCallback(this);
        l connectionType = l.HYDRA_TCP;
        HydraSdk.d();
        HydraSdk.j.d().f(connectionType, new p0(callback));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the ad view built in onCreateView.
        adView.destroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // listener stays null if the host does not implement RegionListener.
        if (context instanceof RegionsFragment.RegionListener) {
            listener = (RegionsFragment.RegionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(com.tornetor.vpnbrowser.tornetor.browser.R.layout.fragment_two, container, false);
        regionList = view.findViewById(com.tornetor.vpnbrowser.tornetor.browser.R.id.region_recycler_view);
        regionList.setHasFixedSize(true);
        regionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // regions starts empty here; the only code that adds to it is EvenRegionsCallback.success.
        regions = new ArrayList<>();
        adapter = new RegionAdapter(regions, getActivity());
        regionList.setAdapter(adapter);
        // The banner unit id comes from the fbbanner string resource, and the ad is 50 dp tall.
        adView = new AdView(getContext(), getString(com.tornetor.vpnbrowser.tornetor.browser.R.string.fbbanner), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = view.findViewById(com.tornetor.vpnbrowser.tornetor.browser.R.id.banner_container);
        adContainer.addView(adView);
        // The ad loads while the list is still empty; the two do not wait on each other.
        adView.loadAd();
        return view;
    }

}
