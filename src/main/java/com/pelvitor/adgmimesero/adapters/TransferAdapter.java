/*
 * Shows areas as expandable cards, each holding a nested list of its tables, and keeps at most one
 * table selected across the displayed areas. Each bind builds a fresh TransferItemAdapter with
 * this adapter as its callback. A table toggle in an inner list therefore comes back through
 * onEdit(Table), which clears the other tables, records selectedTable and redraws everything.
 * areas holds the full set given to set(), and filteredAreas holds what getFilter() last
 * published; every position-based method indexes into filteredAreas. A click on a row's root view
 * reports its Area to the ActionCallback, while a click on its MaterialCardView toggles expansion.
 */
package com.pelvitor.adgmimesero.adapters;

import android.annotation.SuppressLint;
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

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.ViewHolder> implements Filterable, TransferItemAdapter.ActionCallback
{
    /**
     * Receives the Area of a clicked row; given at construction and never replaced.
     */
    private final ActionCallback callback;
    /**
     * Full list from set(), which the filter reads from. After set() or an empty query it is the
     * same list object as filteredAreas, so changes made through one show in the other.
     */
    private ArrayList<Area> areas = new ArrayList<>();
    private ArrayList<Area> filteredAreas = new ArrayList<>();
    /**
     * Adapter position of the last long-pressed row, stored by the long-click listener set in
     * onBindViewHolder; 0 until a long press happens.
     */
    private int position;
    /**
     * Table last reported as selected through onEdit(Table), or null when the last toggle
     * deselected it.
     */
    private Table selectedTable;

    public TransferAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_sheet_area, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Registered once per holder; the position is read at click time so the Area matches the
        // row after moves or filtering.
        view.setOnClickListener(v -> {
            callback.onEdit(filteredAreas.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Area area = filteredAreas.get(position);

        holder.name_text.setText(area.nombre);

        holder.arrow_image.setImageResource(
            area.is_expanded
                ? R.drawable.ic_arrow_up_white_48
                : R.drawable.ic_arrow_down_white_48
        );

        holder.items_layout.setVisibility(
            area.is_expanded
                ? View.VISIBLE
                : View.GONE
        );

        // A new inner adapter per bind means selection state lives only in the Table objects, not
        // in any adapter.
        TransferItemAdapter transferItemAdapter = new TransferItemAdapter(this);

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setHasFixedSize(true);
        // Passing true removes and recycles the views of the adapter left here by an earlier bind
        // of this recycled holder.
        holder.recyclerView.swapAdapter(transferItemAdapter,true);
        transferItemAdapter.set(area.tables);

        // Flips the flag on the model and rebinds only this row, which updates the arrow and shows
        // or hides the table list.
        holder.materialCardView.setOnClickListener((view) -> {
            area.is_expanded = !area.is_expanded;
            notifyItemChanged(holder.getAdapterPosition());
        });
        // Returns false so the long press is not consumed and other handlers such as a context
        // menu still run; getPosition() then tells which row was pressed.
        holder.itemView.setOnLongClickListener(v -> {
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
        // Size is taken before clearing so the removal notice covers every former row. When no
        // filter result has been published, this list is also areas, so the full data is emptied
        // too.
        int size = filteredAreas.size();
        filteredAreas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Both fields take the same list object, which also drops any earlier filter result until the
     * filter runs again.
     */
    public void set(ArrayList<Area> filteredAreas) {
        this.areas = filteredAreas;
        this.filteredAreas = filteredAreas;
        notifyDataSetChanged();
    }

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

                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    filtered = areas;
                } else {
                    ArrayList<Area> filteredList = new ArrayList<>();
                    for (Area area : areas) {
                        // Names and the query are lowercased. An area is kept
                        // whole, with all its tables, when its own name or any table name contains
                        // the query.
                        boolean hasTableFlag = area.nombre.toLowerCase().contains(charString);
                        if (!hasTableFlag) {
                            for (Table table : area.tables) {
                                if (table.nombre.toLowerCase().contains(charString)) {
                                    hasTableFlag = true;
                                }
                            }
                        }
                        if (hasTableFlag) {
                            filteredList.add(area);
                        }
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; filteredAreas now points either at areas or at a new
                // list.
                filteredAreas = (ArrayList<Area>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onEdit(Table table) {
        // Example: tapping unselected table 7 flips it to true before this call, so selectedTable
        // becomes table 7 and every other shown table is cleared. Tapping table 7 again flips it
        // to false, so selectedTable becomes null and all shown tables end unselected.
        selectedTable = table.is_selected ? table : null;
        for (Area area : filteredAreas) {
            for (Table t : area.tables) {
                // Comparison is by table_id, so any displayed Table sharing that id takes the same
                // state.
                t.is_selected = t.table_id == table.table_id && table.is_selected;
            }
        }
        // A full refresh rebinds every card, which creates new inner adapters that show the
        // updated check states.
        notifyDataSetChanged();
    }

    public Table getSelectedTable() {
        return selectedTable;
    }

    /**
     * Implemented by whoever constructs this adapter, to react to a click on an area row.
     */
    public interface ActionCallback {
        void onEdit(Area area);
    }
}
