package com.pelvitor.adgmimesero.split_order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.OrderDetailModifierAdapter;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.Map;

/**
 * Adaptador para mostrar la lista de productos seleccionados por un huésped en la vista de pedido dividido.
 * Permite devolver productos seleccionados.
 */
public class SplitProductSelectionAdapter extends RecyclerView.Adapter<SplitProductSelectionAdapter.ProductSelectionViewHolder> implements OrderDetailModifierAdapter.ActionCallback {

    // Contexto de la aplicación
    private final Context context;

    // Mapa de productos seleccionados indexados por número de serie
    private final Map<Integer, SplitSelectedProduct> selectedProductMap;

    // Listener para manejar acciones de devolución de productos
    private final OnProductReturnListener returnListener;

    /**
     * Interfaz para manejar acciones de devolución de productos.
     */
    public interface OnProductReturnListener {
        void onProductReturned(SplitSelectedProduct product, double returnedQuantity);
    }

    /**
     * Constructor del adaptador.
     *
     * @param context Contexto de la aplicación
     * @param selectedProductMap Mapa de productos seleccionados
     * @param returnListener Listener para manejar devoluciones de productos
     */
    public SplitProductSelectionAdapter(Context context,
        Map<Integer, SplitSelectedProduct> selectedProductMap,
        OnProductReturnListener returnListener) {
        this.context = context;
        // This is the guest selection's own map, so the minus button removes entries from it
        // directly.
        this.selectedProductMap = selectedProductMap;
        this.returnListener = returnListener;
    }

    @NonNull
    @Override
    public ProductSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_split_product_selected, parent, false);
        return new ProductSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSelectionViewHolder holder, int position) {
        // Position indexes the map's value iteration order, copied into a new array on every bind.
        // Order depends on the map, and a removal shifts later positions.
        SplitSelectedProduct product = (SplitSelectedProduct) selectedProductMap.values().toArray()[position];
        // The name shown is the guest who originally ordered the product, after the "Pedido por: "
        // prefix.
        String guest_name = "Pedido por: " + product.getFullName();

        // Configurar los datos del producto en la vista
        holder.productNameTextView.setText(product.productName);
        holder.originalGuestTextView.setText(guest_name);
        holder.selectedQuantityTextView.setText(StringUtils.DecimalWithoutZeros(product.selectedQuantity));
        holder.note_text.setText(product.note != null ? product.note.trim() : "");
        holder.noteMaterialCardView.setVisibility(
            product.note != null && !product.note.isEmpty() ? View.VISIBLE : View.GONE);

        // The layout manager uses the application context from Repository.getActivity(), which
        // must therefore return an activity while rows are bound.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
            Repository.getActivity().getApplicationContext(),
            RecyclerView.HORIZONTAL,
            false);

        OrderDetailModifierAdapter adapter = new OrderDetailModifierAdapter(this);

        holder.modifiers_recyclerView.setLayoutManager(linearLayoutManager);
        holder.modifiers_recyclerView.setHasFixedSize(true);
        holder.modifiers_recyclerView.swapAdapter(adapter, true);

        adapter.set(product.modifiers, false);

        // Manejar la acción de devolución al presionar el botón "minus"
        holder.minusBtn.setOnClickListener(v -> {
            // The stored quantity is lowered here first. The listener is then told of 1 returned
            // unit, e.g. 3 becomes 2 and the listener receives 1.
            if (product.selectedQuantity > 0) {
                product.selectedQuantity--;
                holder.selectedQuantityTextView.setText(StringUtils.DecimalWithoutZeros(product.selectedQuantity));
                returnListener.onProductReturned(product, 1);

                // Remover el producto si la cantidad seleccionada llega a cero
                if (product.selectedQuantity == 0) {
                    // The entry is removed only when the quantity reaches exactly zero. The whole
                    // list is then redrawn because later positions shift.
                    selectedProductMap.remove(product.itemSerial);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the map size, so it drops as soon as an entry is removed.
        return selectedProductMap.size();
    }

    @Override
    public void onEdit(OrderDetailModifier modifier) {

    }

    /**
     * ViewHolder para representar cada producto seleccionado por un huésped.
     */
    public static class ProductSelectionViewHolder extends RecyclerView.ViewHolder {

        // TextView para el nombre del producto seleccionado
        TextView productNameTextView;

        // TextView para el nombre del huésped que pidió el producto originalmente
        TextView originalGuestTextView;

        // TextView para mostrar la cantidad seleccionada
        TextView selectedQuantityTextView;

        // Botón para devolver el producto seleccionado
        ImageButton minusBtn;

        TextView note_text;

        MaterialCardView noteMaterialCardView;

        // RecyclerView para mostrar los modificadores del producto
        RecyclerView modifiers_recyclerView;

        public ProductSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            originalGuestTextView = itemView.findViewById(R.id.originalGuestTextView);
            selectedQuantityTextView = itemView.findViewById(R.id.selectedQuantityTextView);
            minusBtn = itemView.findViewById(R.id.minusBtn);
            note_text = itemView.findViewById(R.id.note_text);
            noteMaterialCardView = itemView.findViewById(R.id.noteMaterialCardView);
            modifiers_recyclerView = itemView.findViewById(R.id.modifiers_recyclerView);
        }
    }
}
