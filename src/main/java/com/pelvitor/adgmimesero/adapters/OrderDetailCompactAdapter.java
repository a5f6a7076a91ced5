/*
 * Shows the order lines of one list as compact rows and lets a search narrow them. Each bound row
 * shows the name, quantity, line total and note of a detail. It also gets its own horizontal
 * OrderDetailModifierAdapter for that detail's modifiers, with this adapter passed as that
 * adapter's callback. set() puts one list in both details and filteredDetails, and the Filter from
 * getFilter() then replaces filteredDetails. Every bind, tap and get() reads filteredDetails. A
 * tap on a row reports its position and detail to the ActionCallback given at construction, and a
 * long press stores the position for getPosition().
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class OrderDetailCompactAdapter extends RecyclerView.Adapter<OrderDetailCompactAdapter.ViewHolder>
        implements Filterable, OrderDetailModifierAdapter.ActionCallback {
    /**
     * Receives row taps. It is called without a null check, so a tap with a null callback throws.
     */
    private final ActionCallback callback;
    /**
     * Full list from set(). The filter reads it and never changes it.
     */
    private ArrayList<OrderDetail> details = new ArrayList<>();
    /**
     * Rows currently shown. This can be the same list object as details, as after set() or after
     * an empty query.
     */
    private ArrayList<OrderDetail> filteredDetails = new ArrayList<>();
    /**
     * Adapter position of the last long-pressed row. It is 0 until a long press happens.
     */
    private int position;

    public OrderDetailCompactAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_detail_compact, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // getAdapterPosition() is NO_POSITION while the row is being removed or a relayout is
            // pending, and indexing with it would throw.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(viewHolder.getAdapterPosition(), filteredDetails.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderDetail detail = filteredDetails.get(position);

        // The line total is unit price times quantity, e.g. 2.5 and 3 give 7.5 before StringUtils
        // formats it behind a dollar sign.
        String price = "$" + StringUtils.DecimalWithoutZeros(detail.item_preciov * detail.cantidad);
        String quantity = StringUtils.DecimalWithoutZeros(detail.cantidad) + "x";

        // product_name is trimmed without a null check, so it must be set. detalle may be null and
        // then shows as an empty note.
        holder.product_name_text.setText(detail.product_name.trim());
        holder.amount_text.setText(price);
        holder.quantity_text.setText(quantity);
        holder.note_text.setText(detail.detalle != null ? detail.detalle.trim() : "");

        // A fresh modifier adapter on every bind keeps a recycled row from showing the previous
        // detail's modifiers. swapAdapter with true removes and recycles the old adapter's views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Repository.getActivity().getApplicationContext(),
                RecyclerView.HORIZONTAL, false);
        final OrderDetailModifierAdapter orderDetailModifierAdapter = new OrderDetailModifierAdapter(this);
        holder.modifiers_recyclerView.setLayoutManager(linearLayoutManager);
        holder.modifiers_recyclerView.setHasFixedSize(true);
        holder.modifiers_recyclerView.swapAdapter(orderDetailModifierAdapter, true);
        // An item_serial above 0 marks the detail as sent to the kitchen, and the same test shows
        // kitchen_image below.
        orderDetailModifierAdapter.set(detail.modifiers, detail.item_serial > 0);

        // The note card hides only for a null or empty note, so a note of only spaces still shows
        // the card.
        holder.noteMaterialCardView.setVisibility(detail.detalle != null && !detail.detalle.isEmpty() ? View.VISIBLE : View.GONE);
        holder.kitchen_image.setVisibility(detail.item_serial > 0 ? View.VISIBLE : View.GONE);

        // Returning false leaves the long press unconsumed, so other long-click handling such as a
        // context menu still runs after the position is recorded.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });

        // Deleted details stay in the list and in getItemCount(). Only their row is hidden.
        holder.itemView.setVisibility(detail.deleted ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return filteredDetails != null ? filteredDetails.size() : 0;
    }

    public OrderDetail get(int position) {
        return filteredDetails.get(position);
    }

    /**
     * Keeps the caller's list itself, not a copy, as both the source and the shown list.
     */
    public void set(ArrayList<OrderDetail> details) {
        this.details = details;
        filteredDetails = details;
        notifyDataSetChanged();
    }

    /**
     * Empties filteredDetails in place, and when it is the same object as details, details is
     * emptied as well. The size is read first because the removal notice needs the count from
     * before clearing.
     */
    public void clear() {
        int size = filteredDetails.size();
        filteredDetails.clear();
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
        // performFiltering runs on a worker thread and publishResults on the main thread, so only
        // publishResults swaps filteredDetails and notifies.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Fields and the query are lowercased before matching.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<OrderDetail> filtered;

                // An empty query returns details itself, so the full list shows again.
                if (charString.isEmpty())
                    filtered=details;
                else {
                    ArrayList<OrderDetail> filteredList = new ArrayList<>();
                    for (OrderDetail detail : details) {
                        // prod_referencia must also be non-null. A match in any of the three
                        // fields keeps the detail.
                        if (detail.product_name.toLowerCase().contains(charString) ||
                                detail.prod_referencia.toLowerCase().contains(charString) ||
                                (detail.detalle != null && detail.detalle.toLowerCase().contains(charString)))
                            filteredList.add(detail);
                    }

                    filtered=filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values=filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredDetails = (ArrayList<OrderDetail>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onEdit(OrderDetailModifier modifier) {

    }

    /**
     * OrderGuestCompactAdapter implements this and passes itself when it nests this adapter.
     */
    public interface ActionCallback {
        void onEdit(int position, OrderDetail detail);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView product_name_text, amount_text, quantity_text, note_text;
        ImageView kitchen_image;
        RecyclerView modifiers_recyclerView;
        MaterialCardView noteMaterialCardView;

        ViewHolder(View itemView) {
            super(itemView);

            product_name_text = itemView.findViewById(R.id.product_name_text);
            amount_text = itemView.findViewById(R.id.amount_text);
            quantity_text = itemView.findViewById(R.id.quantity_text);
            note_text = itemView.findViewById(R.id.note_text);
            kitchen_image = itemView.findViewById(R.id.kitchen_image);
            modifiers_recyclerView = itemView.findViewById(R.id.modifiers_recyclerView);
            noteMaterialCardView = itemView.findViewById(R.id.noteMaterialCardView);
        }
    }
}
