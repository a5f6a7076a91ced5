/*
 * Shows restaurant tables as cards and narrows them with four filters kept in fields: area,
 * status, only the current waiter's tables, and a text query. Every change goes through
 * applyFilters(), which rebuilds filteredTables from the full tables list and refreshes the whole
 * list, so the filters survive a new set(). A table's status comes from estado plus
 * precuenta_enviada, sin_pedido and details_count. onBindViewHolder and
 * getStatusCountsForCurrentArea both split occupied tables in the same order: pre-bill first, then
 * empty order, then busy. Taps go to ActionCallback.onEdit, and a long press records the row
 * position for getPosition().
 */
package com.pelvitor.adgmimesero.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Locale;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> implements Filterable {

    private final ActionCallback callback;
    /**
     * Full list from the last set(); every filter pass and the status counts start from it.
     */
    private ArrayList<Table> tables = new ArrayList<>();
    /**
     * Result of the last filter pass; the tap handler and every position-based method read it.
     */
    private ArrayList<Table> filteredTables = new ArrayList<>();
    private int position;
    /**
     * Negative values also turn the area filter off, because applyFilters only checks values above
     * 0.
     */
    private int currentAreaId = 0; // 0 = todas las áreas
    /**
     * Holds one of the FILTER_ constants; a value matching none of them leaves the status filter
     * off, just like FILTER_ALL.
     */
    private int currentStatusFilter = FILTER_ALL;
    private boolean onlyMyTables = false;
    /**
     * Written by the Filter and matched case-insensitively against table name and code.
     */
    private String currentSearchQuery = "";

    public static final int FILTER_ALL = 0;
    public static final int FILTER_AVAILABLE = 1;
    public static final int FILTER_BUSY = 2;
    public static final int FILTER_PREBILL = 3;
    public static final int FILTER_EMPTY_ORDER = 4;

    public TableAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_table, parent, false);
        ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // Besides NO_POSITION, the size check drops a click whose position no longer falls
            // inside the current filtered list.
            if (pos != RecyclerView.NO_POSITION && pos < filteredTables.size()) {
                callback.onEdit(filteredTables.get(pos));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Table table = filteredTables.get(position);

        holder.table_name_text.setText(table.getTableName());

        // Only "A" and "O" are styled; for any other estado, only the name and the long-click
        // listener are set.
        if (table.estado.equals("A")) {
            // Mesa libre: fondo blanco, borde gris claro
            holder.materialCardView.setCardBackgroundColor(Color.WHITE);
            holder.materialCardView.setStrokeColor(0xFFE0E0E0);
            holder.materialCardView.setStrokeWidth(2);
            holder.status_badge_text.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_badge_available));
            holder.status_badge_text.setText("Libre");
            holder.status_badge_text.setTextColor(0xFF757575); // Gris medio para mejor contraste
            holder.order_info_text.setVisibility(View.GONE);
            holder.table_free_hint_text.setVisibility(View.VISIBLE);
            holder.bottom_order_layout.setVisibility(View.GONE);

        } else if (table.estado.equals("O")) {
            holder.table_free_hint_text.setVisibility(View.GONE);
            holder.order_info_text.setVisibility(View.VISIBLE);
            holder.bottom_order_layout.setVisibility(View.VISIBLE);

            // A missing waiter name becomes empty, so 4 guests give "4 pers. · " instead of
            // printing null.
            String mesero = table.waiter_name != null ? table.waiter_name.trim() : "";
            holder.order_info_text.setText(String.format(Locale.getDefault(), "%d pers. · %s", table.guests, mesero));

            // The elapsed-time text is shown as given; null becomes an empty label.
            holder.time_elapsed_text.setText(table.tiempo_transcurrido != null && !table.tiempo_transcurrido.isEmpty() ? table.tiempo_transcurrido : "");

            // Pre-bill is checked first, so a table with precuenta_enviada shows as Precuenta even
            // when it has no order lines.
            if (table.precuenta_enviada) {
                // Mesa con precuenta: fondo azul pastel, borde azul
                holder.materialCardView.setCardBackgroundColor(0xFFEBF3FE);
                holder.materialCardView.setStrokeColor(0xFF64B5F6);
                holder.materialCardView.setStrokeWidth(3);

                holder.status_badge_text.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_badge_prebill));
                holder.status_badge_text.setText("Precuenta");
                holder.status_badge_text.setTextColor(0xFF1565C0); // Azul oscuro para contraste en fondo pastel
                holder.sin_pedido_text.setVisibility(View.GONE);
                holder.total_amount_text.setVisibility(View.VISIBLE);
                holder.total_amount_text.setTextColor(0xFF1565C0); // Azul oscuro para precuenta
                // A non-empty total_formateado is shown as is; otherwise the number is formatted
                // with US separators, for example 1234.5 becomes "RD$ 1,234.50".
                String totalText = (table.total_formateado != null && !table.total_formateado.isEmpty())
                        ? table.total_formateado : String.format(Locale.US, "RD$ %,.2f", table.total);
                holder.total_amount_text.setText(totalText);
            } else if (table.sin_pedido || table.details_count == 0) {
                // Mesa sin pedidos registrados: no mostrar total
                holder.materialCardView.setCardBackgroundColor(0xFFFEECEB);
                holder.materialCardView.setStrokeColor(0xFFEF9A9A);
                holder.materialCardView.setStrokeWidth(3);
                holder.status_badge_text.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_badge_empty_order));
                holder.status_badge_text.setText("Sin pedido");
                holder.status_badge_text.setTextColor(0xFFC62828);
                holder.total_amount_text.setVisibility(View.GONE);
                holder.sin_pedido_text.setVisibility(View.VISIBLE);

            } else {
                // Mesa ocupada: fondo amarillo pastel, borde ámbar
                holder.materialCardView.setCardBackgroundColor(0xFFFFF9E6);
                holder.materialCardView.setStrokeColor(0xFFFFD54F);
                holder.materialCardView.setStrokeWidth(3);
                holder.status_badge_text.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_badge_busy));
                holder.status_badge_text.setText("Ocupada");
                holder.status_badge_text.setTextColor(0xFFF57F17); // Naranja oscuro para contraste en fondo pastel
                holder.sin_pedido_text.setVisibility(View.GONE);
                holder.total_amount_text.setVisibility(View.VISIBLE);
                holder.total_amount_text.setTextColor(0xFF212121); // Gris oscuro
                String totalText = (table.total_formateado != null && !table.total_formateado.isEmpty())
                        ? table.total_formateado : String.format(Locale.US, "RD$ %,.2f", table.total);
                holder.total_amount_text.setText(totalText);
            }
        }

        // Returning false lets the long press continue to other handlers after the position is
        // stored.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredTables != null ? filteredTables.size() : 0;
    }

    public Table get(int position) {
        return filteredTables.get(position);
    }

    public void clear() {
        // Only the shown list is emptied; tables keeps its data, so the next applyFilters call
        // brings the rows back.
        int size = filteredTables.size();
        filteredTables.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * The current area, status, owner and search filters are reapplied to the new list at once.
     */
    public void set(ArrayList<Table> newTables) {
        this.tables = newTables;
        applyFilters();
    }

    public void applyFilters() {
        // Trimmed code of the logged-in waiter, or empty when there is no user or code. Tables
        // with an empty waiter code are excluded below, so an empty value makes the owner filter
        // show nothing.
        String myWaiterCode = UserRepository.getUser() != null && UserRepository.getUser().cam_cod != null
                ? UserRepository.getUser().cam_cod.trim() : "";

        // Filters are checked in the order area, status, owner, text, and a table is kept only if
        // it passes every one.
        ArrayList<Table> result = new ArrayList<>();
        for (Table t : tables) {
            // Filtro por area
            if (currentAreaId > 0 && t.id_area != currentAreaId) continue;

            // Filtro por estado
            if (currentStatusFilter == FILTER_AVAILABLE && !t.estado.equals("A")) continue;
            // FILTER_PREBILL keeps occupied tables whose pre-bill was sent.
            if (currentStatusFilter == FILTER_PREBILL) {
                if (!t.estado.equals("O") || !t.precuenta_enviada) continue;
            }
            // FILTER_EMPTY_ORDER keeps occupied tables marked sin_pedido or with a details_count
            // of 0 or less.
            if (currentStatusFilter == FILTER_EMPTY_ORDER) {
                if (!t.estado.equals("O") || (!t.sin_pedido && t.details_count > 0)) continue;
            }
            // FILTER_BUSY keeps occupied tables that are neither pre-billed nor without an order,
            // the same set that onBindViewHolder draws as Ocupada.
            if (currentStatusFilter == FILTER_BUSY) {
                if (!t.estado.equals("O") || t.precuenta_enviada || t.sin_pedido || t.details_count == 0) continue;
            }

            // Filtro por mis mesas
            if (onlyMyTables) {
                // Free tables never count as the user's own. An occupied table needs a trimmed
                // waiter code equal to the user's, so " 12" matches "12 ".
                String tableWaiterCode = t.waiter_code != null ? t.waiter_code.trim() : "";
                if (t.estado.equals("A") || tableWaiterCode.isEmpty() || !tableWaiterCode.equals(myWaiterCode)) {
                    continue;
                }
            }

            // Filtro por texto (busqueda)
            if (currentSearchQuery != null && !currentSearchQuery.isEmpty()) {
                // The query is lowercased for each table; a null name or code counts as empty and
                // matches no non-empty query.
                String q = currentSearchQuery.toLowerCase();
                String nombre = t.nombre != null ? t.nombre.toLowerCase() : "";
                String codigo = t.codigo != null ? t.codigo.toLowerCase() : "";
                if (!nombre.contains(q) && !codigo.contains(q)) continue;
            }

            result.add(t);
        }
        // The list is replaced rather than edited, so a full data-set refresh is sent.
        filteredTables = result;
        notifyDataSetChanged();
    }

    public void setAreaFilter(int areaId) {
        this.currentAreaId = areaId;
        applyFilters();
    }

    public void setStatusFilter(int statusFilter) {
        this.currentStatusFilter = statusFilter;
        applyFilters();
    }

    public void setOnlyMyTables(boolean onlyMyTables) {
        this.onlyMyTables = onlyMyTables;
        applyFilters();
    }

    public boolean isOnlyMyTables() {
        return onlyMyTables;
    }

    public int getCurrentStatusFilter() {
        return currentStatusFilter;
    }

    public int getCurrentAreaId() {
        return currentAreaId;
    }

    /**
     * Cuenta todas las mesas de la area actual sin aplicar filtro de estado.
     * Devuelve un array con [total, available, busy, prebill, emptyOrder].
     */
    public int[] getStatusCountsForCurrentArea() {
        // Only the area filter applies here, so the status, owner and text filters do not change
        // these numbers. A table whose estado is neither "A" nor "O" adds to total only, so the
        // four groups can sum to less than total.
        int total = 0, available = 0, busy = 0, prebill = 0, emptyOrder = 0;
        for (Table t : tables) {
            if (currentAreaId > 0 && t.id_area != currentAreaId) continue;
            total++;
            if (t.estado.equals("A")) {
                available++;
            } else if (t.estado.equals("O")) {
                if (t.precuenta_enviada) {
                    prebill++;
                } else if (t.sin_pedido || t.details_count == 0) {
                    emptyOrder++;
                } else {
                    busy++;
                }
            }
        }
        return new int[]{total, available, busy, prebill, emptyOrder};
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
                // Runs on the Filter's worker thread and only stores the query; the values it
                // returns are never read.
                currentSearchQuery = charSequence != null ? charSequence.toString() : "";
                FilterResults filterResults = new FilterResults();
                filterResults.values = tables;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // On the UI thread, applyFilters does the actual filtering with the stored query
                // and the other filters.
                applyFilters();
            }
        };
    }

    public void filter(String criteria, boolean just_area) {
        if (just_area) {
            try {
                // An empty string means all areas. Text that is not a number, or null criteria,
                // throws and falls back to area 0, so "abc" shows every area.
                int areaId = !criteria.isEmpty() ? Integer.parseInt(criteria) : 0;
                setAreaFilter(areaId);
            } catch (Exception e) {
                setAreaFilter(0);
            }
        } else {
            // Any other criteria becomes the search text and is applied asynchronously through the
            // Filter.
            getFilter().filter(criteria);
        }
    }

    /**
     * Holds the card's views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView materialCardView;
        TextView table_name_text, status_badge_text, order_info_text, table_free_hint_text;
        View bottom_order_layout;
        TextView time_elapsed_text, total_amount_text, sin_pedido_text;

        ViewHolder(View v) {
            super(v);
            materialCardView = v.findViewById(R.id.materialCardView);
            table_name_text = v.findViewById(R.id.table_name_text);
            status_badge_text = v.findViewById(R.id.status_badge_text);
            order_info_text = v.findViewById(R.id.order_info_text);
            table_free_hint_text = v.findViewById(R.id.table_free_hint_text);
            bottom_order_layout = v.findViewById(R.id.bottom_order_layout);
            time_elapsed_text = v.findViewById(R.id.time_elapsed_text);
            total_amount_text = v.findViewById(R.id.total_amount_text);
            sin_pedido_text = v.findViewById(R.id.sin_pedido_text);
        }
    }

    /**
     * Implemented by the screen to react to a tapped table card.
     */
    public interface ActionCallback {
        void onEdit(Table item);
    }
}
