/*
 * Lists countries in a RecyclerView through a VipRegionAdapter and shows a banner ad below them.
 * The adapter is given a VIP flag read from the UserDataApp preferences. onCreateView builds the
 * list, the adapter and the ad. onViewCreated then rereads the flag and passes an
 * ActiveRegionsCallback into a HydraSdk call; that callback adds countries that have servers and
 * refreshes the adapter.
 */
package app.ui.ads.region;

import android.content.Context;
import android.content.SharedPreferences;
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

import app.ui.ads.adapter.VipRegionAdapter;

import d.a.b.e1.n.l;
import d.a.b.p0;

import java.util.ArrayList;

/**
 * 区域片段
 */
public class RegionsFragment extends Fragment {

    public RecyclerView regionList;
    /**
     * Vip区域适配器
     */
    public VipRegionAdapter adapter;
    /**
     * 区域列表
     */
    public ArrayList<Country> regions;

    public RegionListener listener;
    /**
     * 是vip
     */
    public Boolean isVip;
    public SharedPreferences prefs;
    public AdView adView;

    @Override
    public void onDetach() {
        // Sets the flag that super.onDetach would set; without it Fragment throws
        // SuperNotCalledException.
        mCalled = true;
        adView.destroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigning isVip here does not reach the adapter, which already received the value read
        // in onCreateView.
        prefs = getActivity().getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
        isVip = prefs.getBoolean("isvip", false);
        // onCreateView has already run, so regions and adapter exist before ActiveRegionsCallback
        // writes to them.
        ActiveRegionsCallback callback = new ActiveRegionsCallback(this);
        l connectionType = l.HYDRA_TCP;
        HydraSdk.d();
        HydraSdk.j.d().f(connectionType, new p0(callback));
    }

    public RegionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // listener stays null if the host does not implement RegionListener.
        if (context instanceof RegionListener) {
            listener = (RegionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(com.tornetor.vpnbrowser.tornetor.browser.R.layout.fragment_one, container, false);
        regionList = view.findViewById(com.tornetor.vpnbrowser.tornetor.browser.R.id.region_recycler_view);
        regionList.setHasFixedSize(true);
        regionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        regions = new ArrayList<>();

        // A missing key counts as not VIP.
        prefs = getActivity().getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
        isVip = prefs.getBoolean("isvip", false);

        // The adapter gets the VIP flag once, at construction, together with the still-empty
        // regions list.
        adapter = new VipRegionAdapter(regions, isVip, getActivity());

        regionList.setAdapter(adapter);
        // The banner unit id comes from the fbbanner string resource, and the ad is 50 dp tall;
        // onDetach destroys it.
        adView = new AdView(getContext(), getString(com.tornetor.vpnbrowser.tornetor.browser.R.string.fbbanner), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = view.findViewById(com.tornetor.vpnbrowser.tornetor.browser.R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        return view;
    }

    /**
     * 区域侦听器
     */
    public interface RegionListener {
    }
}
