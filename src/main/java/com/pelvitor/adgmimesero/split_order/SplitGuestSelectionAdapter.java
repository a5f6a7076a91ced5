/*
 * Shows each guest's current selection as a card with the guest's name and a nested list of the
 * products picked so far. Each bind builds a new SplitProductSelectionAdapter over that guest's
 * selectedProducts map, so a return made in the inner list edits the same map this adapter reads.
 * Returns are reported to the hosting SplitOrderActivity, and then every guest card is redrawn.
 */
package com.pelvitor.adgmimesero.split_order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.order.SplitOrderActivity;

import java.util.List;

public class SplitGuestSelectionAdapter extends RecyclerView.Adapter<SplitGuestSelectionAdapter.GuestViewHolder> {
    private Context context;
    public List<SplitGuestSelection> guestSelectionList;

    public SplitGuestSelectionAdapter(Context context, List<SplitGuestSelection> guestSelectionList) {
        this.context = context;
        this.guestSelectionList = guestSelectionList;
    }

    @NonNull
    @Override
    public GuestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_split_guest_selection, parent, false);
        return new GuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuestViewHolder holder, int position) {
        SplitGuestSelection guestSelection = guestSelectionList.get(position);

        holder.guestNameTextView.setText(guestSelection.getFullName());

        // The inner adapter reports returns as positive counts (its minus button sends 1), so the
        // sign is flipped and the activity gets a change of -1 for this guest. The cast requires
        // the context given to this adapter to be a SplitOrderActivity.
        SplitProductSelectionAdapter productSelectionAdapter = new SplitProductSelectionAdapter(context, guestSelection.selectedProducts, (product, returnedQuantity) -> {
            ((SplitOrderActivity) context).handleProductSelectionChange(guestSelection.guestNumber, product, -returnedQuantity);
            notifyDataSetChanged();
        });

        holder.selectedOrderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing true recycles the views of the previous inner adapter, since a rebound holder
        // may still show another guest's products.
        holder.selectedOrderRecyclerView.swapAdapter(productSelectionAdapter, true);
    }

    @Override
    public int getItemCount() {
        return guestSelectionList.size();
    }

    public static class GuestViewHolder extends RecyclerView.ViewHolder {
        TextView guestNameTextView;
        RecyclerView selectedOrderRecyclerView;

        public GuestViewHolder(@NonNull View itemView) {
            super(itemView);
            guestNameTextView = itemView.findViewById(R.id.guestNameTextView);
            selectedOrderRecyclerView = itemView.findViewById(R.id.selectedOrderRecyclerView);
        }
    }
}
