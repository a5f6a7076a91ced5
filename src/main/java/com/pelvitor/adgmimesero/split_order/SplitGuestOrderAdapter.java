package com.pelvitor.adgmimesero.split_order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.order.SplitOrderActivity;

import java.util.List;

/**
 * Adaptador para mostrar productos organizados por huésped en la vista de pedido original.
 * Cada sección representa un huésped y muestra sus productos disponibles para selección.
 */
public class SplitGuestOrderAdapter
    extends RecyclerView.Adapter<SplitGuestOrderAdapter.GuestViewHolder> {

    // Contexto de la aplicación
    private Context context;

    // Lista de secciones de huéspedes con sus productos
    private List<SplitGuestOrderSection> guestOrderSections;

    /**
     * Constructor del adaptador.
     *
     * @param context Contexto de la aplicación
     * @param guestOrderSections Lista de secciones de huéspedes con productos originales
     */
    public SplitGuestOrderAdapter(Context context, List<SplitGuestOrderSection> guestOrderSections) {
        // The context must be a SplitOrderActivity, because product rows cast it to report
        // selection changes. Any other context throws ClassCastException on the first plus tap.
        this.context = context;
        this.guestOrderSections = guestOrderSections;
    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_split_guest_original, parent, false);
        return new GuestViewHolder(view);
    }

    /**
     * Each bind builds a fresh SplitProductAdapter over the section's own productList. Taps
     * therefore act on the same product objects the section holds.
     */
    @Override
    public void onBindViewHolder(GuestViewHolder holder, int position) {
        // Obtener la sección del huésped en la posición actual
        SplitGuestOrderSection section = guestOrderSections.get(position);

        // Establecer el nombre del huésped
        holder.guestNameTextView.setText(section.getFullName());

        // Crear el adaptador para los productos del huésped
        // Incluye el callback para manejar cambios en la selección
        SplitProductAdapter productAdapter = new SplitProductAdapter(
            context,
            section.productList,
            (product, change) ->
                ((SplitOrderActivity) context).handleProductSelectionChange(product, change)
        );

        // Configurar el RecyclerView de productos
        holder.guestProductsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing true recycles the rows left by the previous product adapter when this holder is
        // reused for another guest.
        holder.guestProductsRecyclerView.swapAdapter(productAdapter, true);
    }

    @Override
    public int getItemCount() {
        // There is one row per guest section. The list is kept by reference, so changes to it only
        // show after a notify call.
        return guestOrderSections.size();
    }

    /**
     * ViewHolder para representar cada sección de huésped.
     * Muestra el nombre del huésped y una lista de sus productos disponibles.
     */
    public static class GuestViewHolder extends RecyclerView.ViewHolder {

        // TextView para mostrar el nombre del huésped
        TextView guestNameTextView;

        // RecyclerView para mostrar los productos del huésped
        RecyclerView guestProductsRecyclerView;

        public GuestViewHolder(View itemView) {
            super(itemView);
            guestNameTextView = itemView.findViewById(R.id.guestNameTextView);
            guestProductsRecyclerView = itemView.findViewById(R.id.guestProductsRecyclerView);
        }
    }
}
