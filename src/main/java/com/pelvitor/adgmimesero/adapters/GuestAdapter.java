/*
 * Shows guest numbers as selectable cards in a RecyclerView, filtered by number. Selection lives
 * in each Guest's is_selected flag, which onBindViewHolder turns into card colour, stroke,
 * elevation and typeface. The selection is also mirrored in the cached selectedGuest and
 * selectedPosition. set() loads the list and makes sure some guest is marked, selectGuest() and
 * setSelectedGuest() move the mark, and getSelected() marks one if none is found. Selection
 * positions index the full guests list, while clicks and get() use filteredGuests.
 */
package com.pelvitor.adgmimesero.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Guest;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class GuestAdapter extends RecyclerView.Adapter<GuestAdapter.ViewHolder> implements Filterable {
    /**
     * Position in filteredGuests of the last long-pressed card.
     */
    private int position;
    /**
     * Index into the full guests list of the cached selection; it is NO_POSITION after
     * unselectGuests().
     */
    private int selectedPosition;
    /**
     * Cached selected guest. getSelected() prefers the is_selected flags in the list and falls
     * back to this only when no flag is set there.
     */
    private Guest selectedGuest;
    private ActionCallback callback;
    private ArrayList<Guest> guests;
    private ArrayList<Guest> filteredGuests;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView guest_text;
        MaterialCardView materialCardView;
        RelativeLayout content_layout;

        ViewHolder(View itemView) {
            super(itemView);
            guest_text = itemView.findViewById(R.id.guest_text);
            materialCardView = itemView.findViewById(R.id.materialCardView);
            content_layout = itemView.findViewById(R.id.content_layout);
        }
    }

    public interface ActionCallback {
        void onEdit(int position, Guest guest);
    }

    public GuestAdapter(ActionCallback callback) {
        this.guests = new ArrayList<>();
        this.filteredGuests = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public GuestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_guest, parent, false);
        GuestAdapter.ViewHolder viewHolder = new GuestAdapter.ViewHolder(view);
        view.setOnClickListener(v -> {
            // getBindingAdapterPosition gives the position within this adapter. The size check
            // drops a click that arrives after filtering or clear() has shrunk the list.
            int pos = viewHolder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < filteredGuests.size()) {
                callback.onEdit(pos, filteredGuests.get(pos));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GuestAdapter.ViewHolder holder, int position) {
        Guest guest = filteredGuests.get(position);

        holder.guest_text.setText(String.valueOf(guest.guestNumber));

        // Both branches below set every styled property (card background, stroke colour and width,
        // elevation, text colour, typeface), so a recycled card never keeps the other state's
        // styling.
        Context context = holder.itemView.getContext();

        // Restablecer los estados visuales para evitar conflictos con RecyclerView reciclado
        holder.content_layout.setBackgroundColor(Color.TRANSPARENT);

        // Verificar selección y aplicar colores programáticamente
        if (guest.is_selected) {
            // Color de fondo oscuro cuando está seleccionado
            holder.materialCardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.dashboard_dark_teal)
            );

            // Borde visible cuando está seleccionado
            holder.materialCardView.setStrokeColor(
                    ContextCompat.getColor(context, R.color.white)
            );
            holder.materialCardView.setStrokeWidth(4);

            holder.materialCardView.setCardElevation(8f);

            // Texto con color contrastante y fuente en negrita
            holder.guest_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.guest_text.setTypeface(null, Typeface.BOLD);
        } else {
            // Color de fondo claro cuando no está seleccionado
            holder.materialCardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorPrimaryLight)
            );

            // Sin borde cuando no está seleccionado
            holder.materialCardView.setStrokeColor(Color.TRANSPARENT);
            holder.materialCardView.setStrokeWidth(0);

            holder.materialCardView.setCardElevation(2f);

            // Texto normal
            holder.guest_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.guest_text.setTypeface(null, Typeface.NORMAL);
        }

        holder.itemView.setOnLongClickListener(view -> {
            setPosition(holder.getBindingAdapterPosition());
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return filteredGuests != null ? filteredGuests.size() : 0;
    }

    public Guest get(int position) {
        return filteredGuests.get(position);
    }

    public void set(ArrayList<Guest> guests) {
        this.guests = guests;
        this.filteredGuests = guests;

        // Buscar el primer guest seleccionado
        boolean foundSelected = false;
        // Takes the first flagged guest. Any later flagged guests keep their flags, so several can
        // stay marked.
        for (int i = 0; i < guests.size(); i++) {
            if (guests.get(i).is_selected) {
                foundSelected = true;
                selectedPosition = i;
                selectedGuest = guests.get(i);
                break;
            }
        }

        // Si no se encontró un guest seleccionado, seleccionar el primero
        if (!foundSelected && !guests.isEmpty()) {
            // For example, with guests 1, 2 and 3 and no flag set, guest 1 is flagged,
            // selectedPosition becomes 0 and selectedGuest becomes guest 1. The flag is written
            // into the caller's objects.
            guests.get(0).is_selected = true;
            selectedPosition = 0;
            selectedGuest = guests.get(0);
        }

        notifyDataSetChanged();
    }

    // Método auxiliar para seleccionar un guest
    public void selectGuest(int position) {
        // position indexes the full guests list. An out-of-range value clears every flag and
        // leaves selectedGuest null, while selectedPosition still holds that value.
        for (int i = 0; i < guests.size(); i++) {
            guests.get(i).is_selected = i == position;
        }
        selectedPosition = position;
        selectedGuest = position >= 0 && position < guests.size() ? guests.get(position) : null;
        notifyDataSetChanged();
    }

    // Persist selection by guest identity instead of adapter index.
    public void selectGuest(Guest target) {
        if (target == null) {
            return;
        }

        // Matching by guestNumber keeps working after filtering or reordering. If no guest
        // matches, all flags are cleared but selectedPosition and selectedGuest keep their old
        // values. If several guests share the number, all are flagged and the last one is cached.
        for (int i = 0; i < guests.size(); i++) {
            Guest g = guests.get(i);
            boolean match = g.guestNumber == target.guestNumber;
            g.is_selected = match;
            if (match) {
                selectedPosition = i;
                selectedGuest = g;
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<Guest> getGuests() {
        return guests;
    }

    /**
     * Linear search of the full list; returns the first guest with that number, or null.
     */
    public Guest getGuest(int guest_number) {
        for (Guest guest: guests) {
            if (guest.guestNumber == guest_number) {
                return guest;
            }
        }

        return null;
    }

    /**
     * When no filter is active, both fields share one list, so this also empties guests.
     */
    public void clear() {
        int size = this.filteredGuests.size();
        this.filteredGuests.clear();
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
                // The query is not lowercased; a number's text has no letters. For example, the
                // query "1" keeps guests 1, 10 and 21.
                String charString = charSequence.toString();
                ArrayList<Guest> filtered;

                if (charString.isEmpty()) {
                    filtered = guests;
                } else {
                    ArrayList<Guest> filteredList = new ArrayList<>();
                    for (Guest guest : guests) {
                        if (String.valueOf(guest.guestNumber).toLowerCase().contains(charString)) {
                            filteredList.add(guest);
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
                filteredGuests = (ArrayList<Guest>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Does not notify the RecyclerView, so cards keep their selected styling until they are
     * rebound.
     */
    public void unselectGuests() {
        for (Guest guest: guests) {
            if (guest.is_selected) {
                guest.is_selected = false;
            }
        }
        selectedGuest = null;
        selectedPosition = RecyclerView.NO_POSITION;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Works in three steps. First, the first flagged guest in the full list wins and is cached.
     * Otherwise, the cached guest is returned if its own flag is still set, which can only happen
     * when it is no longer in the list. Otherwise, the first guest is flagged and cached as a side
     * effect, with no notify. Returns null only for an empty list.
     */
    public Guest getSelected() {
        for (Guest guest: guests) {
            if (guest.is_selected) {
                selectedGuest = guest;
                return guest;
            }
        }

        if (selectedGuest != null && selectedGuest.is_selected) {
            return selectedGuest;
        }

        if (guests != null && !guests.isEmpty()) {
            guests.get(0).is_selected = true;
            selectedGuest = guests.get(0);
            selectedPosition = 0;
            return selectedGuest;
        }

        return null;
    }

    /**
     * Stores the given object as the cache even when no list entry matches it. Flags follow
     * guestNumber equality as in selectGuest(Guest), but nothing is notified.
     */
    public void setSelectedGuest(Guest selectedGuest) {
        this.selectedGuest = selectedGuest;
        if (selectedGuest != null) {
            for (int i = 0; i < guests.size(); i++) {
                boolean match = guests.get(i).guestNumber == selectedGuest.guestNumber;
                guests.get(i).is_selected = match;
                if (match) {
                    selectedPosition = i;
                }
            }
        }
    }

    /**
     * Only sets flags. Other guests stay flagged and selectedGuest and selectedPosition are
     * unchanged, so getSelected() may return a different guest than this one.
     */
    public void setSelectedGuest(int guest_number) {
        for (Guest guest: guests) {
            if (guest.guestNumber == guest_number) {
                guest.is_selected = true;
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
