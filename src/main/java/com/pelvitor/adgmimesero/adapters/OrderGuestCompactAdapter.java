/*
 * Lists the guests of an order, with each row showing the guest's name above a vertical list of
 * that guest's order details. Every bind creates a new OrderDetailCompactAdapter for the guest's
 * orderDetails and passes this adapter as its callback. A tap on a detail row therefore lands in
 * onEdit(int, OrderDetail) here. set() fills guests and filteredGuests, and the name filter
 * replaces filteredGuests. A tap on a guest row reports that guest to the ActionCallback from the
 * constructor.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.repositories.Repository;

import java.util.ArrayList;

public class OrderGuestCompactAdapter extends RecyclerView.Adapter<OrderGuestCompactAdapter.ViewHolder>
        implements Filterable, OrderDetailCompactAdapter.ActionCallback {
    private final ActionCallback callback;
    private ArrayList<Guest> guests = new ArrayList<>();
    /**
     * The list the rows show. It is the same list as guests after set() and is replaced by each
     * filter run.
     */
    private ArrayList<Guest> filteredGuests = new ArrayList<>();
    /**
     * Position of the last long-pressed guest row. It is 0 before any long press.
     */
    private int position;

    public OrderGuestCompactAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_guest_compact, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // Skips taps while the row has no adapter position, as during removal.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(filteredGuests.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Guest guest = filteredGuests.get(position);

        holder.guestNameTextView.setText(guest.getFullName());

        // A new detail adapter per bind keeps a recycled row from showing another guest's details.
        // swapAdapter with true removes and recycles the previous adapter's views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Repository.getActivity().getApplicationContext(),
                RecyclerView.VERTICAL, false);
        final OrderDetailCompactAdapter orderDetailAdapter = new OrderDetailCompactAdapter(this);
        holder.guestProductsRecyclerView.setLayoutManager(linearLayoutManager);
        holder.guestProductsRecyclerView.setHasFixedSize(true);
        holder.guestProductsRecyclerView.swapAdapter(orderDetailAdapter, true);
        // guest.orderDetails is handed over without a copy, so clearing the nested adapter empties
        // the guest's own list.
        orderDetailAdapter.set(guest.orderDetails);

        // Returns false so the long press still reaches other long-click handling after the
        // position is stored.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // A null filteredGuests, as after set(null), gives zero rows.
        return filteredGuests != null ? filteredGuests.size() : 0;
    }

    public Guest get(int position) {
        return filteredGuests.get(position);
    }

    /**
     * Keeps the caller's list as both the source and the shown list, then redraws every row.
     */
    public void set(ArrayList<Guest> guests) {
        this.guests = guests;
        filteredGuests = guests;
        notifyDataSetChanged();
    }

    /**
     * Clears in place and reports the removed range using the size read before clearing. After
     * set() this empties guests too.
     */
    public void clear() {
        int size = filteredGuests.size();
        filteredGuests.clear();
        notifyItemRangeRemoved(0, size);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread and publishResults on the main thread, where
        // the shown list is swapped.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Guest> filtered;

                // An empty query returns the full guests list itself.
                if (charString.isEmpty())
                    filtered=guests;
                else {
                    ArrayList<Guest> filteredList = new ArrayList<>();
                    for (Guest guest : guests) {
                        // Only the full name is searched. It is lowercased, like the query.
                        if (guest.getFullName().toLowerCase().contains(charString))
                            filteredList.add(guest);
                    }

                    filtered=filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values=filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredGuests = (ArrayList<Guest>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onEdit(int position, OrderDetail detail) {

    }

    public interface ActionCallback {
        /**
         * Receives the guest whose row was tapped, taken from filteredGuests.
         */
        void onEdit(Guest guest);
    }

    /**
     * Holds the name view and the nested product list, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView guestNameTextView;
        RecyclerView guestProductsRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);

            guestNameTextView = itemView.findViewById(R.id.guestNameTextView);
            guestProductsRecyclerView = itemView.findViewById(R.id.guestProductsRecyclerView);
        }
    }
}
