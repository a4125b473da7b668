/*
 * Binds a list of AppProcessInfo entries to RecyclerView rows. Each row shows the app's icon and
 * label loaded through the PackageManager, its memory formatted by AppUtils.formatSize, and a
 * checkbox that mirrors its killable flag. Ticking or unticking a box writes straight back into
 * the owning BoostActivity. It flips that item's killable flag, moves the item's memory into or
 * out of spareBytes, refreshes the total labels through AppUtils.showMemorySize and rebinds every
 * row.
 */
package app.speedtest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetor.vpnbrowser.tornetor.browser.R;
import com.tornetor.vpnbrowser.tornetor.browser.activity.BoostActivity;

import app.util.AppUtils;

import java.util.List;

public class BoostAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AppProcessInfo> items;
    public PackageManager packageManager;
    public BoostItemListener listener;

    public BoostAppAdapter(Context context, List<AppProcessInfo> items, BoostItemListener itemListener) {
        this.items = items;
        // Only the PackageManager is kept from the Context, and every bind uses it to load icons
        // and labels.
        this.packageManager = context.getPackageManager();
        this.listener = itemListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder at the position it was made for; onCreateViewHolder ignores the type and always
        // inflates item_boost.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Holders of any other class are left unbound; onCreateViewHolder only ever creates
        // AppViewHolder.
        if (holder instanceof AppViewHolder) {
            final AppViewHolder viewHolder = (AppViewHolder) holder;
            // The click listener keeps this bind-time index and reads activity.items at it, so the
            // adapter's rows and the activity's list must line up index for index.
            final int position = pos;
            AppProcessInfo item = items.get(position);

            viewHolder.icon.setImageDrawable(item.appInfo.loadIcon(packageManager));
            viewHolder.name.setText(item.appInfo.loadLabel(packageManager));
            viewHolder.size.setText(AppUtils.formatSize(item.memory));
            // A click listener is used rather than a change listener, so this programmatic
            // setChecked does not itself trigger the toggle below.
            viewHolder.checkBox.setChecked(item.killable);

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the app's selection and update the selected memory total
                    BoostActivity activity = ((BoostActivity.AppCheckListener) listener).activity;
                    // The listener must be a BoostActivity.AppCheckListener or the cast throws.
                    // The click edits activity.items, the list this adapter shows.
                    boolean killable = activity.items.get(position).killable;
                    // Unticking a killable app subtracts its memory and ticking adds it: with
                    // spareBytes at 500 MB and a killable item of 120 MB, the total becomes 380
                    // MB.
                    activity.spareBytes = killable ? activity.spareBytes - activity.items.get(position).memory : activity.spareBytes + activity.items.get(position).memory;
                    AppUtils.showMemorySize(activity.spareBytes, activity.totalBoostText, activity.typeText);
                    // The flag is flipped only after spareBytes is adjusted, because that
                    // adjustment reads the old value to choose between adding and subtracting.
                    activity.items.get(position).killable = !killable;
                    // Rebinding every row redraws each checkbox from its item's new killable
                    // value.
                    activity.adapter.notifyDataSetChanged();
                }
            });

        }
    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_boost, viewGroup, false);
        return new AppViewHolder(view);
    }

    /**
     * Declares no methods; the adapter only stores the listener and reaches the activity through
     * it.
     */
    public interface BoostItemListener {
    }

    /**
     * Looks up the four child views of an item_boost row once, so a bind needs no findViewById
     * calls.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;
        public CheckBox checkBox;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIconApBoost);
            name = itemView.findViewById(R.id.tvNameBoost);
            size = itemView.findViewById(R.id.tvSizeBoost);
            checkBox = itemView.findViewById(R.id.checkBoxBoost);
        }


    }

}
