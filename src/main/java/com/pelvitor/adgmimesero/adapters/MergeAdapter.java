/*
 * Lists areas as collapsible cards, each holding a nested RecyclerView of the area's tables with
 * checkboxes. Each bind creates a MergeItemAdapter over the area's own tables list, so ticking a
 * checkbox changes the shared Table objects. getSelectedTables() later collects those tables by
 * reading is_selected across the visible areas. The filter keeps an area when its name or any of
 * its tables' names contains the query. The expanded state is stored on the Area itself, so it
 * survives recycling and rebinding.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Table;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

/**
 * Implements the nested adapter's callback so it can pass itself to each MergeItemAdapter; its
 * onEdit does nothing.
 */
public class MergeAdapter extends RecyclerView.Adapter<MergeAdapter.ViewHolder> implements Filterable, MergeItemAdapter.ActionCallback {
    private int position;
    private ActionCallback callback;
    private ArrayList<Area> areas;
    private ArrayList<Area> filteredAreas;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        ImageView arrow_image;
        MaterialCardView materialCardView;
        RelativeLayout items_layout;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            arrow_image = itemView.findViewById(R.id.arrow_image);
            materialCardView = itemView.findViewById(R.id.materialCardView);
            items_layout = itemView.findViewById(R.id.items_layout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    public interface ActionCallback {
        void onEdit(Area area);
    }

    public MergeAdapter(ActionCallback callback) {
        this.areas = new ArrayList<>();
        this.filteredAreas = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public MergeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_sheet_area, parent, false);
        MergeAdapter.ViewHolder viewHolder = new MergeAdapter.ViewHolder(view);
        // Passes the area at the holder's current position in filteredAreas to the callback.
        view.setOnClickListener(v -> callback.onEdit(filteredAreas.get(viewHolder.getAdapterPosition())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MergeAdapter.ViewHolder holder, int position) {
        Area area = filteredAreas.get(position);

        holder.name_text.setText(area.nombre);

        holder.arrow_image.setImageResource(area.is_expanded ? R.drawable.ic_arrow_up_white_48 : R.drawable.ic_arrow_down_white_48);
        holder.items_layout.setVisibility(area.is_expanded ? View.VISIBLE: View.GONE);

        // A new inner adapter is built on every bind. swapAdapter with true removes and recycles
        // the previous adapter's views, so a recycled card does not show another area's tables.
        MergeItemAdapter mergeItemAdapter = new MergeItemAdapter(this);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.swapAdapter(mergeItemAdapter, true);

        // Hands over area.tables itself, so checkbox changes land on the same Table objects that
        // getSelectedTables() reads.
        mergeItemAdapter.set(area.tables);

        holder.materialCardView.setOnClickListener(view -> {
            // Flipping the flag and rebinding this item updates the arrow, the items visibility
            // and the nested list together.
            area.is_expanded = !area.is_expanded;
            notifyItemChanged(holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredAreas.size();
    }

    public Area get(int position) {
        return filteredAreas.get(position);
    }

    public void clear() {
        int size = this.filteredAreas.size();
        this.filteredAreas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<Area> filteredAreas) {
        // The full list and the shown list are the same object until a filter runs.
        this.areas = filteredAreas;
        this.filteredAreas = filteredAreas;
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
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Area> filtered;

                if (charString.isEmpty()) {
                    filtered = areas;
                } else {
                    ArrayList<Area> filteredList = new ArrayList<>();
                    for (Area area : areas) {
                        // For example, the query "5" keeps an area named "Terraza" if one of its
                        // tables has a name containing "5". The area then shows all its tables,
                        // not only the matching ones.
                        boolean found = area.nombre.toLowerCase().contains(charString);
                        if (!found) {
                            for (Table table : area.tables) {
                                if (table.getTableName().toLowerCase().contains(charString)) {
                                    found = true;
                                }
                            }
                        }
                        if (found) {
                            filteredList.add(area);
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
                filteredAreas = (ArrayList<Area>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onEdit(Table selectedTable) {
        /* No implementation needed */
    }

    /**
     * Scans only areas that pass the current filter, so ticked tables in hidden areas are left
     * out. Tables are returned area by area, in list order.
     */
    public ArrayList<Table> getSelectedTables() {
        ArrayList<Table> selectedTables = new ArrayList<>();

        for (Area area: filteredAreas) {
            for (Table table: area.tables) {
                if (table.is_selected) {
                    selectedTables.add(table);
                }
            }
        }

        return selectedTables;
    }
}
