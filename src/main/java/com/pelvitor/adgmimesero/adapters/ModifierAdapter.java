/*
 * Shows the modifiers of one modifier group as cards in a RecyclerView, with a text filter over
 * them. set stores one list as both the full and the shown list, getFilter later replaces only the
 * shown list, and binding reads the shown list by position. Tapping a card flips the modifier's
 * is_selected flag on the model object and hands the modifier to the ActionCallback. The card
 * colours come from that flag and from the group given to setModifierGroup, and a long press
 * records the row position for getPosition.
 */
package com.pelvitor.adgmimesero.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.models.ModifierGroup;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.ColorUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class ModifierAdapter extends RecyclerView.Adapter<ModifierAdapter.ViewHolder> implements Filterable {
    private final ActionCallback callback;
    private ModifierGroup modifierGroup;
    private ArrayList<Modifier> modifiers = new ArrayList<>();
    /**
     * Rows are drawn from this list, which is the same object as modifiers until a non-empty
     * filter publishes a new list.
     */
    private ArrayList<Modifier> filteredModifiers = new ArrayList<>();
    /**
     * Adapter position of the last long-pressed row; it starts at 0 and keeps its last value after
     * the list changes.
     */
    private int position;

    public ModifierAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_text, price_text;
        MaterialCardView materialCardView;
        ColorStateList name_text_colors, stroke_colors;

        ViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            price_text = itemView.findViewById(R.id.price_text);
            materialCardView = itemView.findViewById(R.id.materialCardView);
            // The layout's initial text and stroke colours are kept so each bind can restore them
            // before applying per-item colours.
            name_text_colors = name_text.getTextColors();
            stroke_colors = materialCardView.getStrokeColorStateList();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_modifier, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // A click that reaches the row view itself sends the modifier to the callback without
        // changing its is_selected flag; only the card listener set in onBindViewHolder toggles
        // it.
        view.setOnClickListener(v -> callback.onEdit(filteredModifiers.get(viewHolder.getAdapterPosition())));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Modifier modifier = filteredModifiers.get(position);
        holder.name_text.setText(modifier.getName());
        holder.price_text.setText(modifier.getPriceStr());
        // The price text is filled in but always hidden.
        holder.price_text.setVisibility(View.GONE);

        View.OnClickListener listener = view -> {
            // The flag is flipped on the shared model object before the callback runs, so the
            // receiver sees the new state; nothing in this listener redraws the card.
            modifier.is_selected = !modifier.is_selected;
            callback.onEdit(modifier);
        };

        // Text and stroke start from the layout's own colours, so a recycled card keeps none.
        holder.name_text.setTextColor(holder.name_text_colors);
        holder.materialCardView.setStrokeColor(holder.stroke_colors);
        // A selected card gets the highlight background and the yellow_800 stroke. Otherwise, a
        // group with a non-empty color_fondo supplies the background and leaves the stroke at the
        // layout default, and color_letra sets the text only when it is non-empty. With no group,
        // or an empty color_fondo, the control-normal background and the card_stroke_color stroke
        // apply.
        if (modifier.is_selected) {
            holder.materialCardView.setCardBackgroundColor(ColorUtils.getColorControlHighlight());
            holder.materialCardView.setStrokeColor(Repository.getActivity().getColor(R.color.yellow_800));
        } else {
            if (modifierGroup != null && !modifierGroup.color_fondo.isEmpty()) {
                holder.materialCardView.setCardBackgroundColor(ColorUtils.rgbStringToColor(modifierGroup.color_fondo));
                if (!modifierGroup.color_letra.isEmpty())
                    holder.name_text.setTextColor(ColorUtils.rgbStringToColor(modifierGroup.color_letra));
            } else {
                holder.materialCardView.setCardBackgroundColor(ColorUtils.getColorControlNormal());
                holder.materialCardView.setStrokeColor(Repository.getActivity().getColor(R.color.card_stroke_color));
            }
        }

        holder.materialCardView.setOnClickListener(listener);

        // Returns false so the long press is not consumed and other long-click handling on the
        // view still runs.
        holder.itemView.setOnLongClickListener(v -> {
            setPosition(holder.getAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredModifiers.size();
    }

    public Modifier get(final int position) {
        return filteredModifiers.get(position);
    }

    public void clear() {
        int size = filteredModifiers.size();
        // While no filter has been published since set, this is the caller's list and also
        // modifiers, so clearing it empties both.
        filteredModifiers.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void setModifierGroup(ModifierGroup modifierGroup) {
        this.modifierGroup = modifierGroup;
    }

    public void set(ArrayList<Modifier> filteredModifiers) {
        // No copy is made, so both fields hold the caller's list.
        this.modifiers = filteredModifiers;
        this.filteredModifiers = filteredModifiers;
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
                // Android runs performFiltering off the main thread and publishResults on it, so
                // only publishResults swaps the shown list and notifies. Both the query and the
                // item text are lower-cased with the default locale.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Modifier> filtered;

                if (charString.isEmpty()) {
                    // An empty query shows the full list object itself, not a copy.
                    filtered = modifiers;
                } else {
                    ArrayList<Modifier> filteredList = new ArrayList<>();
                    for (Modifier modifier : modifiers) {
                        // An item matches on descripcion or prefijo, both lower-cased like the
                        // query.
                        if (modifier.descripcion.toLowerCase().contains(charString) || modifier.prefijo.toLowerCase().contains(charString)) {
                            filteredList.add(modifier);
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
                filteredModifiers = (ArrayList<Modifier>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        void onEdit(Modifier modifier);
    }
}
