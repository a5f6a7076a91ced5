/*
 * Shows categories in a RecyclerView as cards with a name, colours and a remote image, and narrows
 * them by a text filter. set() supplies the source list (categories), while every position used
 * for binding, clicks and get() indexes the displayed list (filteredCategories), which the filter
 * swaps out. A click hands the clicked position and category to the ActionCallback. A long press
 * only records its position for later reading through getPosition(). Host is read once in the
 * constructor, and its local_host is the base of every image URL.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.utils.ColorUtils;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapterOld extends RecyclerView.Adapter<CategoryAdapterOld.ViewHolder>
        implements Filterable {

    /**
     * Full source list. The filter always searches this list, never the displayed one.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * List currently displayed. After set() or an empty filter it is the same object as
     * categories, so changes to one show in the other.
     */
    private ArrayList<Category> filteredCategories = new ArrayList<>();
    private final Host host;
    private final ActionCallback callback;
    /**
     * Adapter position of the last long-pressed card, written by the long-click listener in
     * onBindViewHolder.
     */
    private int position;
    /**
     * Only stored and returned by this class; nothing here reads it when binding.
     */
    private int selectedPosition;

    /**
     * Receives clicks on a card, with the position and category taken from the displayed list at
     * click time.
     */
    public interface ActionCallback {
        void onEdit(int position, Category category);
    }

    public CategoryAdapterOld(ActionCallback actionCallback) {
        callback = actionCallback;
        // Read once, so a host changed later is not seen by this adapter's image URLs.
        host = Host.read();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_old, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder. It reads the position at click time, so it
        // stays correct after the holder is recycled to another row.
        view.setOnClickListener(v -> {
            // A holder being removed or awaiting layout reports NO_POSITION. Using it as an index
            // would throw, so the click is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(holder.getAdapterPosition(), filteredCategories.get(holder.getAdapterPosition()));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recycled holders keep the colours of their previous row, so every colour is set again
        // below on each bind.
        Category category = filteredCategories.get(position);
        holder.name_text.setText(category.depa_nombre.trim());
        // Selection overrides the stored colours. An empty background colour falls back to the
        // theme's normal control colour. The text colour is only applied together with a custom
        // background; otherwise it is the layout's own.
        holder.name_text.setTextColor(holder.name_text_colors);
        if (category.is_selected) {
            holder.category_layout.setCardBackgroundColor(ColorUtils.getColorControlHighlight());
        } else if (category.color_fondo.isEmpty()) {
            holder.category_layout.setCardBackgroundColor(ColorUtils.getColorControlNormal());
        } else {
            holder.category_layout.setCardBackgroundColor(ColorUtils.rgbStringToColor(category.color_fondo));
            if (!category.color_letra.isEmpty()) {
                holder.name_text.setTextColor(ColorUtils.rgbStringToColor(category.color_letra));
            }
        }

        String image = "";
        // A null or empty image name leaves the URL ending in the folder path. If that load fails,
        // Picasso shows the error drawable.
        if (category.depa_imagen != null && !category.depa_imagen.isEmpty()) {
            image = category.depa_imagen;
        }
        // The URL is local_host followed by /images/categories/ and the image file name.
        String urlImg = host.local_host + "/images/categories/" + image;
        Picasso.get().load(urlImg)
                .placeholder(R.drawable.ic_restaurant_gray_48)
                .error(R.drawable.ic_restaurant_gray_48)
                .into(holder.category_image);

        // Replaced on every bind. Returning false leaves the long press unconsumed, so other
        // long-click handling still runs after the position is recorded.
        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, since set() and the filter can both assign this field.
        return null != filteredCategories ? filteredCategories.size() : 0;
    }

    /**
     * Indexes the displayed list, so positions from clicks or getPosition() match what the user
     * saw.
     */
    public Category get(int position) {
        return filteredCategories.get(position);
    }

    /**
     * The given list is kept, not copied. Later changes the caller makes to it appear here without
     * any notification.
     */
    public void set(ArrayList<Category> categories) {
        this.categories = categories;
        filteredCategories = this.categories;
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is taken before clearing, because the removal notice needs the old count. When
        // no filter is active this also empties categories, as both fields share one list.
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
        // A new Filter is built on each call. Android runs performFiltering off the main thread
        // and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty pattern restores the full list. Otherwise code, name and pattern are
                // lowercased, e.g. "Piz" matches "Pizzas".
                String pattern = charSequence.toString().toLowerCase();
                ArrayList<Category> filtered;
                if (pattern.isEmpty()) {
                    filtered = categories;
                } else {
                    ArrayList<Category> filteredList = new ArrayList<>();
                    for (Category category : categories) {
                        // Both code and name must be non-null, or the filter throws. Lowercasing
                        // uses the default locale.
                        if (category.depa_codigo.toLowerCase().contains(pattern)
                                || category.depa_nombre.toLowerCase().contains(pattern)) {
                            filteredList.add(category);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Replaces the displayed list with the filter's result, which is either a new list
                // or categories itself.
                filteredCategories = (ArrayList<Category>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Clears the flag on the whole source list, including items hidden by the filter. It sends no
     * change notice, so cards already shown keep the highlight until they are bound again.
     */
    public void unselectCategories() {
        for (Category category : categories) {
            if (category.is_selected) {
                category.is_selected = false;
            }
        }
    }

    /**
     * Plain accessor pair for a value callers keep here.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Looks up the row's views once, so binding does not search the hierarchy each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        ImageView category_image;
        MaterialCardView category_layout;
        /**
         * Captured before any bind changes the text colour, so onBindViewHolder can restore the
         * layout's own colours on a recycled holder.
         */
        ColorStateList name_text_colors;

        ViewHolder(View view) {
            super(view);
            name_text = view.findViewById(R.id.name_text);
            category_image = view.findViewById(R.id.category_image);
            category_layout = view.findViewById(R.id.category_layout);
            name_text_colors = name_text.getTextColors();
        }
    }
}
