/*
 * Shows the lines of an order as cards in a RecyclerView. Each card has the price, quantity, guest
 * number, note, product image and a nested horizontal list of the line's modifiers. set stores one
 * list as both the full and the shown list, and getFilter (text search) and getGuestFilter (one
 * guest's lines) both replace that same shown list. A tap on a card sends the line at that
 * position to the ActionCallback, and a long press records the position for getPosition. Lines
 * marked deleted stay in the list, with their row hidden and their card disabled.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> implements Filterable, OrderDetailModifierAdapter.ActionCallback {
    private final ActionCallback callback;
    /**
     * The host settings are read once, when the adapter is built, and their local_host is the base
     * of every product image URL.
     */
    private final Host host;
    private ArrayList<OrderDetail> details = new ArrayList<>();
    private ArrayList<OrderDetail> filteredDetails = new ArrayList<>();
    private int position;

    public OrderDetailAdapter(final ActionCallback callback) {
        this.callback = callback;
        this.host = Host.read();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView product_name_text, reference_text, category_name_text, price_text, quantity_text, guest_number_text, note_text;
        ImageView kitchen_image, product_image;
        RecyclerView modifiers_recyclerView;
        MaterialCardView materialCardView, noteMaterialCardView;
        /**
         * This is null when the inflated layout has no sent_badge_card, and binding then falls
         * back to kitchen_image.
         */
        MaterialCardView sent_badge_card;

        ViewHolder(View itemView) {
            super(itemView);
            product_name_text = itemView.findViewById(R.id.product_name_text);
            reference_text = itemView.findViewById(R.id.reference_text);
            category_name_text = itemView.findViewById(R.id.category_name_text);
            price_text = itemView.findViewById(R.id.price_text);
            quantity_text = itemView.findViewById(R.id.quantity_text);
            guest_number_text = itemView.findViewById(R.id.guest_number_text);
            product_image = itemView.findViewById(R.id.product_image);
            modifiers_recyclerView = itemView.findViewById(R.id.modifiers_recyclerView);
            materialCardView = itemView.findViewById(R.id.materialCardView);
            noteMaterialCardView = itemView.findViewById(R.id.noteMaterialCardView);
            note_text = itemView.findViewById(R.id.note_text);
            kitchen_image = itemView.findViewById(R.id.kitchen_image);
            sent_badge_card = itemView.findViewById(R.id.sent_badge_card);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(filteredDetails.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDetail detail = filteredDetails.get(position);

        // The shown price is the line total, unit price times quantity. For example, item_preciov
        // 4.0 and cantidad 2.5 give "$" followed by StringUtils.DecimalFormat(10.0).
        String price = "$" + StringUtils.DecimalFormat(detail.item_preciov * detail.cantidad);
        // prod_referencia, product_name and category_name are trimmed without a null check, so
        // each must be non-null; only detalle is guarded.
        String reference = "REF: " + detail.prod_referencia.trim();

        holder.product_name_text.setText(detail.product_name.trim());
        holder.reference_text.setText(reference);
        holder.category_name_text.setText(detail.category_name.trim());
        holder.price_text.setText(price);
        holder.quantity_text.setText(StringUtils.DecimalWithoutZeros(detail.cantidad));
        holder.guest_number_text.setText(String.valueOf(detail.invitado));

        holder.materialCardView.setEnabled(!detail.deleted);
        holder.note_text.setText(detail.detalle != null ? detail.detalle.trim() : "");

        // With no image1 the URL ends at the products folder. The fast-food icon serves both as
        // the placeholder while loading and as the image when the load fails.
        String image = host.local_host + "/images/products/" + ((detail.image1 != null && !detail.image1.isEmpty()) ? detail.image1 : "");
        Picasso.get().load(image).placeholder(R.drawable.ic_fastfood_72).error(R.drawable.ic_fastfood_72).into(holder.product_image);

        // Each bind makes a new horizontal layout manager and a new modifier adapter, with this
        // adapter as its callback.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Repository.getActivity().getApplicationContext(), RecyclerView.HORIZONTAL, false);
        OrderDetailModifierAdapter orderDetailModifierAdapter = new OrderDetailModifierAdapter(this);

        holder.modifiers_recyclerView.setLayoutManager(linearLayoutManager);
        holder.modifiers_recyclerView.setHasFixedSize(true);
        holder.modifiers_recyclerView.swapAdapter(orderDetailModifierAdapter, true);
        // The second argument is true exactly when item_serial is positive, the same test that
        // shows the sent indicator below.
        orderDetailModifierAdapter.set(detail.modifiers, detail.item_serial > 0);

        holder.noteMaterialCardView.setVisibility(detail.detalle != null && !detail.detalle.isEmpty() ? View.VISIBLE : View.GONE);

        // At most one indicator is shown: the badge when the layout has one, otherwise the kitchen
        // icon if it exists.
        if (holder.sent_badge_card != null) {
            holder.sent_badge_card.setVisibility(detail.item_serial > 0 ? View.VISIBLE : View.GONE);
        } else if (holder.kitchen_image != null) {
            holder.kitchen_image.setVisibility(detail.item_serial > 0 ? View.VISIBLE : View.GONE);
        }

        // Returns false so the long press is not consumed and other long-click handling still
        // runs.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });

        // Hidden rows still count in getItemCount and keep their positions, so get and both
        // filters can still return deleted lines.
        holder.itemView.setVisibility(detail.deleted ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return filteredDetails != null ? filteredDetails.size() : 0;
    }

    public OrderDetail get(int position) {
        return filteredDetails.get(position);
    }

    public void set(ArrayList<OrderDetail> details) {
        this.details = details;
        // No copy is made, so both fields hold the caller's list, and while no filter has been
        // published, clear empties that caller's list as well.
        this.filteredDetails = details;
        notifyDataSetChanged();
    }

    public void clear() {
        int size = filteredDetails.size();
        filteredDetails.clear();
        notifyItemRangeRemoved(0, size);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query and the item text are lower-cased with the default locale. An empty
                // query returns details itself, so the shown and full lists become one object
                // again.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<OrderDetail> filtered;

                if (charString.isEmpty()) {
                    filtered = details;
                } else {
                    ArrayList<OrderDetail> filteredList = new ArrayList<>();
                    for (OrderDetail orderDetail : details) {
                        // Matches on product name, reference or note, skipping a null note. The
                        // item text and the query are lower-cased.
                        if (orderDetail.product_name.toLowerCase().contains(charString) ||
                                orderDetail.prod_referencia.toLowerCase().contains(charString) ||
                                (orderDetail.detalle != null && orderDetail.detalle.toLowerCase().contains(charString)))
                            filteredList.add(orderDetail);
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both filters write this one field and each starts from the full details list, so
                // they do not combine; whichever publishes last decides the rows.
                filteredDetails = (ArrayList<OrderDetail>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Matches when the guest number's decimal text is the query, so "1" matches guest 1 and not
     * guests 10 or 21. An empty query restores the full list.
     */
    public Filter getGuestFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is neither lower-cased nor trimmed, so " 1" matches no guest.
                String charString = charSequence.toString();
                ArrayList<OrderDetail> filtered;

                if (charString.isEmpty()) {
                    filtered = details;
                } else {
                    ArrayList<OrderDetail> filteredList = new ArrayList<>();
                    for (OrderDetail orderDetail : details) {
                        if (String.valueOf(orderDetail.invitado).equals(charString))
                            filteredList.add(orderDetail);
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredDetails = (ArrayList<OrderDetail>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Taps forwarded by the nested modifier adapters land in this empty method, so they change
     * nothing in this list.
     */
    @Override
    public void onEdit(OrderDetailModifier orderDetailModifier) { }

    public interface ActionCallback {
        void onEdit(OrderDetail orderDetail);
    }
}
