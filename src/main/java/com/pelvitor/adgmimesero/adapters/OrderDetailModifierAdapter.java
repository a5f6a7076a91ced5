/*
 * Shows an order detail's modifiers as name labels, and OrderDetailCompactAdapter creates and
 * fills one for each detail row. set() stores a list in both modifiers and filteredModifiers and
 * records whether the detail went to the kitchen. getFilter() replaces filteredModifiers with the
 * matches. A tap reports the tapped modifier to the ActionCallback, and a long press stores the
 * row position for getPosition().
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class OrderDetailModifierAdapter extends RecyclerView.Adapter<OrderDetailModifierAdapter.ViewHolder>
        implements Filterable {
    private final ActionCallback callback;
    private ArrayList<OrderDetailModifier> modifiers = new ArrayList<>();
    private ArrayList<OrderDetailModifier> filteredModifiers = new ArrayList<>();
    private int position;
    /**
     * Passed in by set(). OrderDetailCompactAdapter passes true when the owning detail's
     * item_serial is above 0.
     */
    private boolean sentToTheKitchen;

    public OrderDetailModifierAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_detail_modifier, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // This guard keeps a tap during a pending layout from indexing the list with
            // NO_POSITION.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Indexes filteredModifiers, so the reported modifier is the one shown in that row
            // even while a filter is active.
            callback.onEdit(filteredModifiers.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderDetailModifier modifier = filteredModifiers.get(position);

        // Only getName() is shown, while the filter matches modifier_name and modifier_prefix
        // instead.
        holder.name_text.setText(modifier.getName());

        // Returns false so the long press is not consumed and other long-click handling still
        // runs.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, as after set(null).
        return filteredModifiers != null ? filteredModifiers.size() : 0;
    }

    public OrderDetailModifier get(int position) {
        return filteredModifiers.get(position);
    }

    /**
     * Clears the shown list in place. After set() that list is also the detail's own modifiers
     * list, so the detail loses them too.
     */
    public void clear() {
        int size = filteredModifiers.size();
        filteredModifiers.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Despite the parameter's name, this is the full list. Both fields take the same reference,
     * not a copy.
     */
    public void set(ArrayList<OrderDetailModifier> filteredModifiers, boolean sentToTheKitchen) {
        this.modifiers = filteredModifiers;
        this.filteredModifiers = filteredModifiers;
        this.sentToTheKitchen = sentToTheKitchen;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread, and publishResults swaps the list on the main
        // thread and redraws all rows.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                ArrayList<OrderDetailModifier> filtered;

                // An empty query gives back modifiers itself, undoing any earlier filter.
                if (charString.isEmpty())
                    filtered=modifiers;
                else {
                    ArrayList<OrderDetailModifier> filteredList = new ArrayList<>();
                    for (OrderDetailModifier modifier : modifiers) {
                        // modifier_name and modifier_prefix must be non-null. Both and the query
                        // are lowercased.
                        if (modifier.modifier_name.toLowerCase().contains(charString) ||
                                modifier.modifier_prefix.toLowerCase().contains(charString))
                            filteredList.add(modifier);
                    }

                    filtered=filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values=filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredModifiers = (ArrayList<OrderDetailModifier>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        /**
         * Called with the modifier of the tapped row. OrderDetailCompactAdapter implements it.
         */
        void onEdit(OrderDetailModifier modifier);
    }

    /**
     * Caches the label view and card found in the inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        MaterialCardView materialCardView;

        ViewHolder(View itemView) {
            super(itemView);

            name_text = itemView.findViewById(R.id.name_text);
            materialCardView = itemView.findViewById(R.id.materialCardView);
        }
    }
}
