/*
 * Shows a filterable list of areas as cards, highlighting the selected one and badging its count
 * of occupied tables. The adapter holds two lists: areas, the full set given to set(), and
 * filteredAreas, the rows on screen. After set() both point to the same list until a filter
 * publishes a narrower one. Selection lives in each Area's is_selected flag, so selectArea and
 * getSelected work on the full list whatever the current filter. A tap reports the tapped row's
 * area through ActionCallback, and a long press records that row in position.
 */
package com.pelvitor.adgmimesero.adapters;

import android.graphics.Color;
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
import com.pelvitor.adgmimesero.models.Area;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> implements Filterable {
    private ArrayList<Area> areas = new ArrayList<>();
    private ArrayList<Area> filteredAreas = new ArrayList<>();
    private final ActionCallback callback;
    /**
     * Row last long-pressed, as an index into filteredAreas; only setPosition changes it, and it
     * can hold RecyclerView.NO_POSITION.
     */
    private int position;

    public AreaAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_area, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The position is read at click time, so it stays correct after items move; NO_POSITION
        // (-1) occurs while a holder is being removed or before layout, and such clicks are
        // ignored.
        view.setOnClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(viewHolder.getAdapterPosition(), filteredAreas.get(viewHolder.getAdapterPosition()));
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Area area = filteredAreas.get(position);

        holder.name_text.setText(area.nombre.trim());

        // Both branches set every property because holders are recycled and would otherwise keep
        // the previous row's look.
        if (area.is_selected) {
            holder.area_layout.setCardBackgroundColor(Color.WHITE);
            holder.area_layout.setStrokeWidth(0);
            holder.name_text.setTextColor(0xFF0D5345);
            holder.area_icon.setColorFilter(0xFF0D5345);
        } else {
            holder.area_layout.setCardBackgroundColor(Color.TRANSPARENT);
            holder.area_layout.setStrokeWidth(0);
            holder.name_text.setTextColor(Color.WHITE);
            holder.area_icon.setColorFilter(Color.WHITE);
        }

        // The badge shows only for a positive count: 3 occupied tables shows "3", and 0 hides it
        // with GONE so it takes no space.
        if (area.mesas_ocupadas_count > 0) {
            holder.badge_count_text.setVisibility(View.VISIBLE);
            holder.badge_count_text.setText(String.valueOf(area.mesas_ocupadas_count));
        } else {
            holder.badge_count_text.setVisibility(View.GONE);
        }

        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs after the row is recorded.
        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredAreas != null ? filteredAreas.size() : 0;
    }

    public Area get(int position) {
        return filteredAreas.get(position);
    }

    /**
     * Keeps the caller's list itself as both the full and the displayed list, then redraws
     * everything.
     */
    public void set(ArrayList<Area> areas) {
        this.areas = areas;
        this.filteredAreas = areas;
        notifyDataSetChanged();
    }

    /**
     * Empties the displayed list in place; if no filter has run since set(), that is also the full
     * list and the caller's list.
     */
    public void clear() {
        int size = filteredAreas.size();
        filteredAreas.clear();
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
                ArrayList<Area> filtered;

                // An empty query restores the full list instance. Otherwise an area is kept when
                // its lowercased name or its area_id as text contains the lowercased query, e.g.
                // "bar" keeps "Terraza Bar" and "1" keeps area 12.
                if (charString.isEmpty()) {
                    filtered = areas;
                } else {
                    ArrayList<Area> filteredList = new ArrayList<>();
                    for (Area area : areas) {
                        if (area.nombre.toLowerCase().contains(charString) || String.valueOf(area.area_id).toLowerCase().contains(charString)) {
                            filteredList.add(area);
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
                filteredAreas = (ArrayList<Area>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        void onEdit(int position, Area area);
    }

    /**
     * Clears every flag in the full list but requests no redraw; selectArea notifies afterwards.
     */
    public void unselectAreas() {
        for (Area area : areas) {
            if (area.is_selected) {
                area.is_selected = false;
            }
        }
    }

    /**
     * Toggles: tapping the selected area leaves none selected; otherwise all others are cleared
     * first, so at most one area stays selected.
     */
    public void selectArea(Area area) {
        if (area.is_selected) {
            area.is_selected = false;
            notifyDataSetChanged();
        } else {
            unselectAreas();
            area.is_selected = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected area in the full list, or null when none is, even if the current
     * filter hides it.
     */
    public Area getSelected() {
        for (Area area : areas) {
            if (area.is_selected) {
                return area;
            }
        }

        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text, badge_count_text;
        ImageView area_icon;
        MaterialCardView area_layout;

        ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            badge_count_text = itemView.findViewById(R.id.badge_count_text);
            area_icon = itemView.findViewById(R.id.area_icon);
            area_layout = itemView.findViewById(R.id.area_layout);
        }
    }
}
