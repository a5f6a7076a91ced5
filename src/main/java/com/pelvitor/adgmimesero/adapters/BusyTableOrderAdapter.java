/*
 * Lists a table's orders as checkable cards showing the order id, the first guest or the guest
 * count, and the subtotal, filterable by order id. The full list orders and the displayed
 * filteredOrders are the same list after set() until a filter publishes a narrower one. Selection
 * lives in each Order's is_selected flag. Tapping the card or its checkbox toggles the flag and
 * reports the order through ActionCallback.onEdit. selectOrder and unselectAll act on the full
 * list. A long press records the row in position.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

public class BusyTableOrderAdapter extends RecyclerView.Adapter<BusyTableOrderAdapter.ViewHolder> implements Filterable {
    private ArrayList<Order> orders = new ArrayList<>();
    private ArrayList<Order> filteredOrders = new ArrayList<>();
    private final ActionCallback callback;
    /**
     * Row last long-pressed, as an index into filteredOrders; only setPosition changes it.
     */
    private int position;

    public BusyTableOrderAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_busy_table_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(v -> callback.onEdit(filteredOrders.get(viewHolder.getAdapterPosition())));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = filteredOrders.get(position);

        // Prefixes "$" to whatever StringUtils.DecimalFormat returns and "#" to the id, so
        // id_orden 42 shows "#42".
        String subtotal = "$" + StringUtils.DecimalFormat(order.subtotal);
        String order_id = "#" + order.id_orden;
        String guests_text;

        // With named guests only the first one's full name is shown; otherwise the invitados
        // count, e.g. 4, is shown as text.
        if (order.order_guests != null && !order.order_guests.isEmpty()) {
            guests_text = order.order_guests.get(0).getFullName();
        } else {
            guests_text = String.valueOf(order.invitados);
        }

        holder.order_id_text.setText(order_id);
        holder.guest_quantity_text.setText(guests_text);
        holder.subtotal_text.setText(subtotal);
        holder.materialCheckBox.setChecked(order.is_selected);

        // Fill and stroke follow is_selected and are set on every bind, since a recycled card
        // would otherwise keep the previous order's colors.
        holder.busy_table_order_layout.setBackgroundColor(order.is_selected ? Repository.getActivity().getColor(R.color.colorPrimaryLight) : Repository.getActivity().getColor(R.color.colorPrimary));
        holder.busy_table_order_layout.setStrokeColor(order.is_selected ? Repository.getActivity().getColor(R.color.yellow_800) : Repository.getActivity().getColor(R.color.card_stroke_color));

        // Flips the model flag and then sets the checkbox from it, so the box matches the model
        // whether the tap hit the card or the box, which toggles itself first. No redraw is
        // requested here, so the card colors change only on the next bind.
        View.OnClickListener clickListener = view -> {
            order.is_selected = !order.is_selected;
            holder.materialCheckBox.setChecked(order.is_selected);
            callback.onEdit(order);
        };

        holder.busy_table_order_layout.setOnClickListener(clickListener);
        holder.materialCheckBox.setOnClickListener(clickListener);

        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // row still runs.
        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredOrders.size();
    }

    public Order get(int position) {
        return filteredOrders.get(position);
    }

    public void clear() {
        int size = filteredOrders.size();
        filteredOrders.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<Order> orders) {
        this.orders = orders;
        this.filteredOrders = orders;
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
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is not lowercased; it is matched against the order id as text, so "12"
                // keeps orders 12 and 312. An empty query restores the full list instance.
                String charString = charSequence.toString();
                ArrayList<Order> filtered;

                if (charString.isEmpty()) {
                    filtered = orders;
                } else {
                    ArrayList<Order> filteredList = new ArrayList<>();
                    for (Order order : orders) {
                        if (String.valueOf(order.id_orden).toLowerCase().contains(charString)) {
                            filteredList.add(order);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, as Filter arranges, and replaces the displayed list
                // with the result.
                filteredOrders = (ArrayList<Order>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        void onEdit(Order order);
    }

    /**
     * Clears the flag on every order in the full list without a redraw; both selectOrder overloads
     * call it first, so at most one order ends up selected.
     */
    public void unselectAll() {
        for (Order order : orders) {
            if (order.is_selected) {
                order.is_selected = false;
            }
        }
    }

    public void selectOrder(Order order) {
        unselectAll();
        order.is_selected = true;
        notifyDataSetChanged();
    }

    /**
     * Selects by index into the full list, not the displayed one. An index at or past the end
     * leaves nothing selected: with 3 orders, selectOrder(5) only clears and redraws.
     */
    public void selectOrder(int position) {
        unselectAll();
        if (orders != null && !orders.isEmpty()) {
            if (position < orders.size()) {
                Order order = orders.get(position);
                order.is_selected = true;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first selected order in the full list, or null if none is.
     */
    public Order getSelected() {
        for (Order order : orders) {
            if (order.is_selected) {
                return order;
            }
        }

        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_id_text, guest_quantity_text, subtotal_text;
        MaterialCheckBox materialCheckBox;
        MaterialCardView busy_table_order_layout;

        ViewHolder(View itemView) {
            super(itemView);
            order_id_text = itemView.findViewById(R.id.order_id_text);
            guest_quantity_text = itemView.findViewById(R.id.guest_quantity_text);
            subtotal_text = itemView.findViewById(R.id.subtotal_text);
            materialCheckBox = itemView.findViewById(R.id.materialCheckBox);
            busy_table_order_layout = itemView.findViewById(R.id.busy_table_order_layout);
        }
    }
}
