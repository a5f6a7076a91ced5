/*
 * Lists the tables of one area with a check box each and reports table clicks to an
 * ActionCallback. A click on the name layout or the check box flips the Table's is_selected flag
 * before calling back, while a click on the row root reports the table without changing it. tables
 * holds the list given to set(), and filteredTables holds the last filter result; positions index
 * into filteredTables. In TransferAdapter the callback is the parent adapter, which uses each
 * report to keep a single table selected.
 */
package com.pelvitor.adgmimesero.adapters;

import android.annotation.SuppressLint;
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

public class TransferItemAdapter extends RecyclerView.Adapter<TransferItemAdapter.ViewHolder> implements Filterable
{
    /**
     * Gets each clicked Table; when this adapter is nested in TransferAdapter, the callback is
     * that adapter.
     */
    private final ActionCallback callback;
    /**
     * Same list object as filteredTables after set() or an empty query.
     */
    private ArrayList<Table> tables = new ArrayList<>();
    private ArrayList<Table> filteredTables = new ArrayList<>();
    /**
     * Position of the last long-pressed row; 0 until a long press happens.
     */
    private int position;

    public TransferItemAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_sheet_table, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Reads the holder's position at click time; unlike the listener set in onBindViewHolder,
        // it does not toggle is_selected.
        view.setOnClickListener(v -> {
            callback.onEdit(filteredTables.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Table table = filteredTables.get(position);

        holder.name_text.setText(table.getTableName());
        holder.materialCheckBox.setChecked(table.is_selected);
        // The check box toggles itself on click, so setChecked re-syncs it with the model, which
        // is the source of truth. Example: an unchecked table becomes true, the box shows checked,
        // and the callback then receives the table already in its new state.
        View.OnClickListener listener = (view) -> {
            table.is_selected = !table.is_selected;
            holder.materialCheckBox.setChecked(table.is_selected);
            callback.onEdit(table);
        };
        holder.table_layout.setOnClickListener(listener);
        holder.materialCheckBox.setOnClickListener(listener);

        // Returns false to leave the long press unconsumed.
        holder.itemView.setOnLongClickListener(v -> {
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

    public void clear() {
        // Captured first so the removal covers all former rows; this also empties tables when both
        // fields share one list.
        int size = filteredTables.size();
        filteredTables.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Sets both the full and the displayed list to the given object, dropping any earlier filter
     * result.
     */
    public void set(ArrayList<Table> filteredTables) {
        this.tables = filteredTables;
        this.filteredTables = filteredTables;
        notifyDataSetChanged();
    }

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
                ArrayList<Table> filtered;

                // An empty query shows the full list object itself.
                if (charString.isEmpty()) {
                    filtered = tables;
                } else {
                    ArrayList<Table> filteredList = new ArrayList<>();
                    for (Table table : tables) {
                        // Matches on codigo or nombre. Both are lowercased, like the query.
                        if (table.codigo.toLowerCase().contains(charString) || table.nombre.toLowerCase().contains(charString)) {
                            filteredList.add(table);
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
                // Replaces the displayed list on the main thread and redraws all rows.
                filteredTables = (ArrayList<Table>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Called with a Table whenever a row, its name layout or its check box is clicked.
     */
    public interface ActionCallback {
        void onEdit(Table table);
    }
}
