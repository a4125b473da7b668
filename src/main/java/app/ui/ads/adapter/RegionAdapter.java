/*
 * Lists regions in a RecyclerView and keeps the user's choice in shared preferences. Each bind
 * compares the row's country code with the stored region to mark the chosen row. It also asks
 * isLocked whether to show the lock and whether to attach a click listener, and subclasses
 * override isLocked to block choosing. A click writes the code and rebinds every row.
 */
package app.ui.ads.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.tornetor.vpnbrowser.tornetor.browser.R;

import java.util.ArrayList;

/**
 * One row per region; choosing a row stores its country code as the region the main screen
 * connects to ("UserDataApp"/"region").
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> {
    public final ArrayList<Country> regions;
    public final Activity activity;
    public final SharedPreferences prefs;

    public RegionAdapter(ArrayList<Country> regions, Activity activity) {
        this.regions = regions;
        this.activity = activity;
        prefs = activity.getSharedPreferences("UserDataApp", 0);
    }

    // a locked row shows its region but cannot be chosen
    public boolean isLocked() {
        // Every row can be chosen here, and since no position is passed, the answer is the same
        // for all rows.
        return false;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(LayoutInflater.from(activity).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        String code = regions.get(position).getCountry();
        holder.name.setText(code);
        holder.lock.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
        // With no region stored, the stored value is null and equals no code, so no row is marked.
        // Resource 0 clears the background, so a reused holder loses an earlier mark.
        holder.itemView.setBackgroundResource(code.equals(prefs.getString("region", null)) ? R.color.region_chosen : 0);
        // Passing null on a locked row drops any listener left from an earlier bind of this reused
        // holder.
        holder.itemView.setOnClickListener(isLocked() ? null : new ChooseRegionListener(code));
    }

    public static class RegionHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView lock;

        public RegionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.region_name);
            lock = itemView.findViewById(R.id.region_lock);
        }
    }

    public class ChooseRegionListener implements View.OnClickListener {
        public final String code;

        public ChooseRegionListener(String code) {
            this.code = code;
        }

        @Override
        public void onClick(View view) {
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // rebind below already sees the new code.
            prefs.edit().putString("region", code).apply();
            // rebinds the rows so the chosen one is marked
            notifyDataSetChanged();
        }
    }
}
