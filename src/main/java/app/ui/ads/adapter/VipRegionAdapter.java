package app.ui.ads.adapter;

import android.app.Activity;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;

/**
 * Region rows that only a VIP user can choose; for others every row shows locked.
 */
public class VipRegionAdapter extends RegionAdapter {
    public final Boolean isVip;

    public VipRegionAdapter(ArrayList<Country> regions, Boolean isVip, Activity activity) {
        super(regions, activity);
        this.isVip = isVip;
    }

    @Override
    public boolean isLocked() {
        return !isVip;
    }
}
