/*
 * Shows a filterable list of categories as cards, each with its name, background and text colors,
 * and an image loaded from the host. The full list categories and the displayed filteredCategories
 * are the same list after set() until a filter publishes a narrower one. A tap reports the tapped
 * row's index and category through ActionCallback, and a long press records that row in position.
 * selectedPosition is only stored and returned, and binding reads neither it nor is_selected.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements Filterable {
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Category> filteredCategories = new ArrayList<>();
    private final ActionCallback callback;
    /**
     * Host settings are read once in the constructor and used to build every image URL.
     */
    private final Host host;
    /**
     * Row last long-pressed, as an index into filteredCategories.
     */
    private int position;
    private int selectedPosition;

    public CategoryAdapter(ActionCallback callback) {
        this.callback = callback;
        this.host = Host.read();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The position is read at click time; NO_POSITION (-1) occurs while a holder is being
        // removed or before layout, and such clicks are ignored.
        view.setOnClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(viewHolder.getAdapterPosition(), filteredCategories.get(viewHolder.getAdapterPosition()));
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = filteredCategories.get(position);

        holder.name_text.setText(category.depa_nombre.trim());

        // An empty background color falls back to the theme control color. Text color is set only
        // when both colors are present; otherwise it is the layout's own.
        holder.name_text.setTextColor(holder.name_text_colors);
        if (category.color_fondo.isEmpty()) {
            holder.category_layout.setCardBackgroundColor(ColorUtils.getColorControlNormal());
        } else {
            holder.category_layout.setCardBackgroundColor(ColorUtils.rgbStringToColor(category.color_fondo));

            if (!category.color_letra.isEmpty())
                holder.name_text.setTextColor(ColorUtils.rgbStringToColor(category.color_letra));
        }

        // A null or empty image name leaves the URL ending at the categories folder. For example,
        // depa_imagen "soup.png" loads local_host + "/images/categories/soup.png". Picasso shows
        // the gray icon both while loading and when the load fails.
        String image_name = category.depa_imagen != null && !category.depa_imagen.isEmpty() ? category.depa_imagen : "";
        String imageUrl = host.local_host + "/images/categories/" + image_name;
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.ic_restaurant_gray_48)
                .error(R.drawable.ic_restaurant_gray_48)
                .into(holder.category_image);

        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // row still runs.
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
     * Keeps the caller's list itself as both the full and the displayed list, then redraws
     * everything.
     */
    public void set(ArrayList<Category> categories) {
        this.categories = categories;
        this.filteredCategories = categories;
        notifyDataSetChanged();
    }

    /**
     * Empties the displayed list in place; if no filter has run since set(), that is also the full
     * list and the caller's list.
     */
    public void clear() {
        int size = filteredCategories.size();
        filteredCategories.clear();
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
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Category> filtered;

                // An empty query restores the full list instance. Otherwise a category is kept
                // when its lowercased code or name contains the lowercased query, e.g. "beb" keeps
                // code "BEB01" or name "Bebidas".
                if (charString.isEmpty()) {
                    filtered = categories;
                } else {
                    ArrayList<Category> filteredList = new ArrayList<>();
                    for (Category category : categories) {
                        if (category.depa_codigo.toLowerCase().contains(charString)
                                ||
                                category.depa_nombre.toLowerCase().contains(charString)) {
                            filteredList.add(category);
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
                // Runs on the main thread after performFiltering, as Filter arranges, and swaps in
                // the new displayed list.
                filteredCategories = (ArrayList<Category>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        void onEdit(int position, Category category);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        ImageView category_image;
        MaterialCardView category_layout;
        /**
         * Captured once at inflation so each bind can restore the layout's default text colors;
         * without it, a recycled card would keep the previous category's letter color.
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

    /**
     * Clears the flag on every category in the full list without requesting a redraw.
     */
    public void unselectCategories() {
        for (Category category : categories) {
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
