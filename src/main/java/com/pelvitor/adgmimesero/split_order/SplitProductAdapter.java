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

import java.util.List;

/**
 * Adaptador para mostrar la lista de productos disponibles para selección en la vista de pedido dividido.
 * Implementa el patrón de callback para manejar cambios en la cantidad de productos seleccionados.
 */
public class SplitProductAdapter extends RecyclerView.Adapter<SplitProductAdapter.ProductViewHolder> implements OrderDetailModifierAdapter.ActionCallback{

    // Contexto de la aplicación
    private final Context context;

    // Lista de productos disponibles para mostrar
    private final List<SplitSelectedProduct> productList;

    // Listener para manejar cambios en la cantidad de productos seleccionados
    private final OnProductQuantityChangeListener quantityChangeListener;

    /**
     * Interfaz para manejar los cambios de cantidad de productos seleccionados.
     */
    public interface OnProductQuantityChangeListener {
        /**
         * quantityChange is a signed step. This adapter only ever sends +1.
         */
        void onProductQuantityChanged(SplitSelectedProduct product, double quantityChange);
    }

    /**
     * Constructor del adaptador.
     *
     * @param context Contexto de la aplicación
     * @param productList Lista de productos disponibles
     * @param listener Listener para manejar cambios en cantidades seleccionadas
     */
    public SplitProductAdapter(Context context,
        List<SplitSelectedProduct> productList,
        OnProductQuantityChangeListener listener) {
        // productList is kept by reference and read again on every bind.
        this.context = context;
        this.productList = productList;
        this.quantityChangeListener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_split_product_original, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // The label reads selected over total, e.g. 2 selected out of 5 shows "2/5". Trailing
        // decimal zeros are dropped by StringUtils.DecimalWithoutZeros.
        SplitSelectedProduct product = productList.get(position);

        // Formato de cantidad: seleccionada/total
        String quantity =
            StringUtils.DecimalWithoutZeros(product.selectedQuantity) + "/" +
                StringUtils.DecimalWithoutZeros(product.totalQuantity);

        holder.productNameTextView.setText(product.productName);
        holder.availableQuantityTextView.setText(quantity);
        // The note is trimmed for display, but the card shows for any non-empty note, including
        // one that is only spaces.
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

        // A new modifier adapter is created and filled on every bind. This class is its callback,
        // and edits do nothing here.
        adapter.set(product.modifiers, false);

        // Taps do nothing once availableQuantity is zero or less. Otherwise one unit is reported
        // to the listener.
        holder.plusBtn.setOnClickListener(v -> {
            if (product.availableQuantity > 0) {
                String selected_quantity =
                    StringUtils.DecimalWithoutZeros(product.selectedQuantity) + "/" +
                        StringUtils.DecimalWithoutZeros(product.totalQuantity);
                holder.availableQuantityTextView.setText(selected_quantity);
                quantityChangeListener.onProductQuantityChanged(product, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Modifier edits are not acted on in this list.
     */
    @Override
    public void onEdit(OrderDetailModifier modifier) {

    }

    /**
     * ViewHolder para representar cada producto en la lista.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        // TextView para el nombre del producto
        TextView productNameTextView;

        // TextView para mostrar la cantidad seleccionada y total
        TextView availableQuantityTextView;

        // Botón para aumentar la cantidad de productos seleccionados
        ImageButton plusBtn;

        // Campo de texto para mostrar la nota del producto
        TextView note_text;

        MaterialCardView noteMaterialCardView;

        // RecyclerView para mostrar los modificadores del producto
        RecyclerView modifiers_recyclerView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            availableQuantityTextView = itemView.findViewById(R.id.availableQuantityTextView);
            note_text = itemView.findViewById(R.id.note_text);
            plusBtn = itemView.findViewById(R.id.plusBtn);
            noteMaterialCardView = itemView.findViewById(R.id.noteMaterialCardView);
            modifiers_recyclerView = itemView.findViewById(R.id.modifiers_recyclerView);
        }
    }
}
