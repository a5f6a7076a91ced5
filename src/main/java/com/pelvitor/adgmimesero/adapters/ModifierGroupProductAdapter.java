/*
 * Lists the modifier groups attached to a product, and each row holds its own horizontal
 * ModifierAdapter. Selection is tracked on the Modifier objects inside each group, not in the
 * adapters. A tap flows from the inner adapter, which flips is_selected, into onEdit here, which
 * applies the group's exclusive rule and redraws every row. setSelectedModifiers preloads choices
 * from saved order lines, and getSelectedModifiers and hasMissingRequiredModifiers read them back.
 * The group filter and the long-press position work as in the inner adapter.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.repositories.Repository;

import java.util.ArrayList;

public class ModifierGroupProductAdapter extends RecyclerView.Adapter<ModifierGroupProductAdapter.ViewHolder> implements Filterable, ModifierAdapter.ActionCallback {
    private final ActionCallback callback;
    private ArrayList<ModifierGroupProduct> modifierGroupProducts = new ArrayList<>();
    private ArrayList<ModifierGroupProduct> filteredModifierGroupProducts = new ArrayList<>();
    private int position;

    public ModifierGroupProductAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView group_name_text;
        RecyclerView modifiers_recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            group_name_text = itemView.findViewById(R.id.group_name_text);
            modifiers_recyclerView = itemView.findViewById(R.id.modifiers_recyclerView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_modifier_group, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // A row that is being removed or is not yet laid out reports NO_POSITION, which would
            // make get throw, so the click is dropped.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(filteredModifierGroupProducts.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModifierGroupProduct modifierGroupProduct = filteredModifierGroupProducts.get(position);
        holder.group_name_text.setText(modifierGroupProduct.getGroupName());

        // Each bind builds a new layout manager and a new inner adapter. The full redraw in onEdit
        // therefore discards the inner adapters and rebuilds them from the Modifier flags.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Repository.getActivity().getApplicationContext(), RecyclerView.HORIZONTAL, false);
        ModifierAdapter modifierAdapter = new ModifierAdapter(this);

        holder.modifiers_recyclerView.setLayoutManager(linearLayoutManager);
        holder.modifiers_recyclerView.setHasFixedSize(true);
        // Passing true makes RecyclerView recycle the views of the previous inner adapter rather
        // than keep them for the new one.
        holder.modifiers_recyclerView.swapAdapter(modifierAdapter, true);

        modifierAdapter.setModifierGroup(modifierGroupProduct.modifierGroup);
        // The inner adapter gets the group's own modifiers list. Its toggles therefore write into
        // the same objects that getSelectedModifiers and hasMissingRequiredModifiers read.
        modifierAdapter.set(modifierGroupProduct.modifierGroup.modifiers);

        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredModifierGroupProducts.size();
    }

    public ModifierGroupProduct get(final int position) {
        return filteredModifierGroupProducts.get(position);
    }

    public void clear() {
        int size = filteredModifierGroupProducts.size();
        filteredModifierGroupProducts.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<ModifierGroupProduct> filteredModifierGroupProducts) {
        this.modifierGroupProducts = filteredModifierGroupProducts;
        this.filteredModifierGroupProducts = filteredModifierGroupProducts;

        notifyDataSetChanged();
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
                String charString = charSequence.toString().toLowerCase();
                ArrayList<ModifierGroupProduct> filtered;

                if (charString.isEmpty()) {
                    filtered = modifierGroupProducts;
                } else {
                    ArrayList<ModifierGroupProduct> filteredList = new ArrayList<>();
                    for (ModifierGroupProduct modifierGroupProduct : modifierGroupProducts) {

                        // A group is kept when its own descripcion contains the query. Otherwise
                        // it is kept when any of its modifiers matches on descripcion or prefijo,
                        // and the loop stops at the first hit. For example, the query "que" keeps
                        // a group named "Extras" whose modifiers include "Queso".
                        boolean is_highlight = modifierGroupProduct.modifierGroup.descripcion.toLowerCase().contains(charString);

                        if (!is_highlight) {
                            for (Modifier modifier : modifierGroupProduct.modifierGroup.modifiers) {
                                if (modifier.descripcion.toLowerCase().contains(charString) || modifier.prefijo.toLowerCase().contains(charString)) {
                                    is_highlight = true;
                                    break;
                                }
                            }
                        }

                        if (is_highlight) filteredList.add(modifierGroupProduct);
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredModifierGroupProducts = (ArrayList<ModifierGroupProduct>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives a modifier that the inner adapter has just toggled. In every group whose id_grupo
     * matches, it copies that flag onto the modifier with the same modifier_id and, for an
     * exclusive group, clears all the others. Example: in an exclusive group where A is selected,
     * tapping B flips B to true, so B stays selected and A becomes false; tapping B again leaves
     * none selected. Only groups in the filtered list are visited.
     */
    @Override
    public void onEdit(Modifier selectedModifier) {
        for (ModifierGroupProduct modifierGroupProduct : filteredModifierGroupProducts) {
            if (modifierGroupProduct.id_grupo == selectedModifier.id_grupo) {
                for (Modifier modifier : modifierGroupProduct.modifierGroup.modifiers) {
                    if (modifier.modifier_id == selectedModifier.modifier_id) {
                        modifier.is_selected = selectedModifier.is_selected;
                    } else {
                        // Exclusive groups allow only one selected modifier
                        if (modifierGroupProduct.modifierGroup.grupo_exclusivo)
                            modifier.is_selected = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<Modifier> getSelectedModifiers() {
        ArrayList<Modifier> selectedModifiers = new ArrayList<>();
        // Only groups in the current filtered list are read, so modifiers chosen in groups hidden
        // by the filter are left out. The result is ordered by group, then by modifier within each
        // group.
        for (ModifierGroupProduct modifierGroupProduct : filteredModifierGroupProducts)
            for (Modifier modifier : modifierGroupProduct.modifierGroup.modifiers)
                if (modifier.is_selected) selectedModifiers.add(modifier);
        return selectedModifiers;
    }

    public void setSelectedModifiers(ArrayList<OrderDetailModifier> orderDetailModifiers) {
        // Null or empty input returns before any redraw. A modifier is marked when its modifier_id
        // equals any order line's id_modificador. Flags are only ever set to true here, so earlier
        // selections remain.
        if (orderDetailModifiers == null || orderDetailModifiers.isEmpty()) return;
        for (ModifierGroupProduct modifierGroupProduct : filteredModifierGroupProducts)
            for (Modifier modifier : modifierGroupProduct.modifierGroup.modifiers)
                for (OrderDetailModifier orderDetailModifier : orderDetailModifiers)
                    if (orderDetailModifier.id_modificador == modifier.modifier_id) modifier.is_selected = true;
        notifyDataSetChanged();
    }

    public boolean hasMissingRequiredModifiers() {
        // Returns true at the first obligatorio group in the filtered list that has no selected
        // modifier. Groups hidden by the filter are not checked.
        for (ModifierGroupProduct modifierGroupProduct : filteredModifierGroupProducts)
            if (modifierGroupProduct.obligatorio) {
                int selected_modifiers = 0;
                for (Modifier modifier : modifierGroupProduct.modifierGroup.modifiers)
                    if (modifier.is_selected) selected_modifiers++;
                if (selected_modifiers == 0) return true;
            }
        return false;
    }

    public interface ActionCallback {
        void onEdit(ModifierGroupProduct modifierGroupProduct);
    }
}
