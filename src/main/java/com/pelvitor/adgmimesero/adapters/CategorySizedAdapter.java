/*
 * Shows categories as cards in a RecyclerView and narrows them with a text filter. set() stores
 * the full list, which getFilter() searches to build filteredCategories. Binding, clicks, get()
 * and getItemCount() all read filteredCategories, so any position given to the ActionCallback
 * indexes the filtered list. Each card takes its background and text colours from the category's
 * colour strings and loads its image with Picasso from a URL built on the host read once in the
 * constructor. Long-pressing a card records its position for getPosition().
 */
package com.pelvitor.adgmimesero.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.utils.ColorUtils;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategorySizedAdapter extends RecyclerView.Adapter<CategorySizedAdapter.ViewHolder> implements Filterable {
    /**
     * Position of the last long-pressed card, set by the long-click listener in onBindViewHolder;
     * it indexes filteredCategories, not the full list.
     */
    private int position;
    private int selectedPosition;
    private ActionCallback callback;
    /**
     * Full list that the filter searches; filteredCategories is the list currently shown.
     */
    private ArrayList<Category> categories;
    private ArrayList<Category> filteredCategories;
    private final Host host;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        ImageView category_image;
        MaterialCardView category_layout;
        /**
         * The text colours the inflated layout starts with. Each bind restores them before any
         * category colour is applied, so a recycled card does not keep the previous category's
         * text colour.
         */
        ColorStateList name_text_colors;

        ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            category_image = itemView.findViewById(R.id.category_image);
            category_layout = itemView.findViewById(R.id.category_layout);
            name_text_colors = name_text.getTextColors();
        }
    }

    public interface ActionCallback {
        void onEdit(int position, Category category);
    }

    public CategorySizedAdapter(ActionCallback callback) {
        this.categories = new ArrayList<>();
        this.filteredCategories = new ArrayList<>();
        this.callback = callback;
        this.host = Host.read();
    }

    @Override
    public CategorySizedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_category_sized, parent, false);
        CategorySizedAdapter.ViewHolder viewHolder = new CategorySizedAdapter.ViewHolder(view);
        // One listener is attached per holder. It reads the position at click time so it follows
        // later moves, and it ignores NO_POSITION, which a holder reports while it is being
        // removed or is not yet laid out.
        view.setOnClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(viewHolder.getAdapterPosition(), filteredCategories.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategorySizedAdapter.ViewHolder holder, int position) {
        Category category = filteredCategories.get(position);

        holder.name_text.setText(category.depa_nombre.trim());

        // An empty background string falls back to the theme control colour. The text colour is
        // applied only when a background colour is also given; otherwise it is the layout's own.
        holder.name_text.setTextColor(holder.name_text_colors);
        if (category.color_fondo.isEmpty()) {
            holder.category_layout.setCardBackgroundColor(ColorUtils.getColorControlNormal());
        } else {
            holder.category_layout.setCardBackgroundColor(ColorUtils.rgbStringToColor(category.color_fondo));

            if (!category.color_letra.isEmpty()) {
                holder.name_text.setTextColor(ColorUtils.rgbStringToColor(category.color_letra));
            }
        }

        // A null or empty image name leaves the URL ending at the categories folder. Picasso shows
        // the gray placeholder while loading and the same drawable if the load fails.
        String image_name = category.depa_imagen != null && !category.depa_imagen.isEmpty()
                ? category.depa_imagen
                : "";
        String imageUrl = host.local_host + "/images/categories/" + image_name;
        Picasso.get().load(imageUrl).placeholder(R.drawable.ic_restaurant_gray_48).error(R.drawable.ic_restaurant_gray_48).into(holder.category_image);

        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // view still runs after the position is recorded.
        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredCategories != null ? filteredCategories.size() : 0;
    }

    public Category get(int position) {
        return filteredCategories.get(position);
    }

    /**
     * Both fields refer to the passed list, so no filter is active after this call until
     * getFilter() is used again.
     */
    public void set(ArrayList<Category> categories) {
        this.categories = categories;
        this.filteredCategories = categories;
        notifyDataSetChanged();
    }

    /**
     * When no filter is active, both fields share one list, so this also empties the list the
     * filter searches.
     */
    public void clear() {
        int size = this.filteredCategories.size();
        this.filteredCategories.clear();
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
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise the lowercased code or name
                // must contain the lowercased query.
                String charString = charSequence.toString().toLowerCase();
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the list swap and the notify happen on the thread the RecyclerView
                // uses.
                ArrayList<Category> filtered;

                if (charString.isEmpty()) {
                    filtered = categories;
                } else {
                    ArrayList<Category> filteredList = new ArrayList<>();
                    for (Category category : categories) {
                        // For example, the query "Beb" lowercases to "beb" and keeps a category
                        // named "Bebidas", whatever its code.
                        if (category.depa_codigo.toLowerCase().contains(charString) || category.depa_nombre.toLowerCase().contains(charString)) {
                            filteredList.add(category);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the reference is replaced, not the list contents, so categories stays
                // intact for the next query.
                filteredCategories = (ArrayList<Category>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Clears is_selected on every category in the full list without notifying the RecyclerView.
     */
    public void unselectCategories() {
        for (Category category: categories) {
            if (category.is_selected) {
                category.is_selected = false;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
