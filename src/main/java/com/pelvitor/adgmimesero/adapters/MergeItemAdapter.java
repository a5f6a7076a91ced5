/*
 * Lists one area's tables as rows with a checkbox; MergeAdapter uses it inside its area cards.
 * Tapping a row or its checkbox toggles the Table's is_selected flag and re-syncs the checkbox, so
 * selection lives on the Table objects rather than in the views. set() takes the list it is given
 * as both the full and the shown list, and the filter narrows the shown one by table name.
 * getSelectedTables() reads the flags back from the shown list.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Table;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

public class MergeItemAdapter extends RecyclerView.Adapter<MergeItemAdapter.ViewHolder> implements Filterable {
    private int position;
    private ActionCallback callback;
    private ArrayList<Table> tables;
    private ArrayList<Table> filteredTables;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text;
        MaterialCheckBox materialCheckBox;
        RelativeLayout table_layout;

        ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            materialCheckBox = itemView.findViewById(R.id.materialCheckBox);
            table_layout = itemView.findViewById(R.id.table_layout);
        }
    }

    public interface ActionCallback {
        void onEdit(Table table);
    }

    public MergeItemAdapter(ActionCallback callback) {
        this.tables = new ArrayList<>();
        this.filteredTables = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public MergeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_sheet_table, parent, false);
        MergeItemAdapter.ViewHolder viewHolder = new MergeItemAdapter.ViewHolder(view);
        // Passes the table at the holder's current position to the callback; inside MergeAdapter
        // that callback does nothing.
        view.setOnClickListener(v -> callback.onEdit(filteredTables.get(viewHolder.getAdapterPosition())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MergeItemAdapter.ViewHolder holder, int position) {
        Table table = filteredTables.get(position);

        holder.name_text.setText(table.getTableName());

        // The checkbox is set from the model on every bind, so a recycled row shows this table's
        // state.
        holder.materialCheckBox.setChecked(table.is_selected);

        // One listener serves both the row and the checkbox. A checkbox tap has already toggled
        // the box, and setting it from the flipped flag keeps box and flag in step; a row tap
        // moves both. The listener captures this bind's table and is replaced on the next bind.
        View.OnClickListener listener = view -> {
            table.is_selected = !table.is_selected;
            holder.materialCheckBox.setChecked(table.is_selected);
        };

        holder.table_layout.setOnClickListener(listener);
        holder.materialCheckBox.setOnClickListener(listener);

        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredTables.size();
    }

    public Table get(int position) {
        return filteredTables.get(position);
    }

    /**
     * When no filter is active, both fields share one list, so this also empties tables.
     */
    public void clear() {
        int size = this.filteredTables.size();
        this.filteredTables.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<Table> filteredTables) {
        // Stores the caller's list itself. Inside MergeAdapter that is the area's tables list, so
        // clear() here would empty it.
        this.tables = filteredTables;
        this.filteredTables = filteredTables;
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
                // For example, the query "Mesa 1" becomes "mesa 1" and keeps tables named "Mesa 1"
                // and "Mesa 10".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Table> filtered;

                if (charString.isEmpty()) {
                    filtered = tables;
                } else {
                    ArrayList<Table> filteredList = new ArrayList<>();
                    for (Table table : tables) {
                        // Matches when the lowercased table name contains the lowercased query.
                        if (table.getTableName().toLowerCase().contains(charString)) {
                            filteredList.add(table);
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
                filteredTables = (ArrayList<Table>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns only tables that pass the current filter, in the order shown.
     */
    public ArrayList<Table> getSelectedTables() {
        ArrayList<Table> selectedTables = new ArrayList<>();

        for (Table table: filteredTables) {
            if (table.is_selected) {
                selectedTables.add(table);
            }
        }

        return selectedTables;
    }
}
