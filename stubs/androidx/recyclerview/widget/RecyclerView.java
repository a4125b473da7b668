/*
 * Creates and binds a fresh holder for every item on each change, unlike androidx RecyclerView,
 * which binds only visible rows and recycles holders.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the androidx list: a scrolling column with one row per item, created and bound by
 * the adapter, rebuilt on every change.
 */
public class RecyclerView extends ScrollView {
    final LinearLayout rows;
    Adapter adapter;
    LinearLayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /**
     * Ignored here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // Kept but never read; rows always stack vertically.
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.mObservable.recyclerView = this;
        adapter.onAttachedToRecyclerView(this);
        bindRows();
    }

    @SuppressWarnings("unchecked")
    void bindRows() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    public static class AdapterDataObservable {
        RecyclerView recyclerView;

        // the data changed: rebind the rows
        public void notifyChanged() {
            if (recyclerView != null) {
                // Rebinds at once, where androidx defers rebinding to the next layout pass.
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
