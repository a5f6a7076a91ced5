/*
 * Shows one product, looked up by a code from the host activity's intent, and lets the user set a
 * quantity, a note and modifiers before writing it to the current order. If the intent also
 * carries an order-detail id that loads a stored line, the screen edits or deletes that line;
 * otherwise it adds a new one. onCreate reads the intent, and onCreateView wires the buttons,
 * fills the product and its modifier groups, then observes the view model's order, whose arrival
 * runs SetOrder and SetItem to choose the mode. All quantity changes pass through the quantity
 * text field, whose watcher re-parses the value, reprices it and highlights the keypad. Saving
 * writes the OrderDetail first, then one OrderDetailModifier per selected modifier, and returns to
 * the order menu for the order's current guest.
 */
package com.pelvitor.adgmimesero.activities.order.ui.product;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.ModifierGroupProductAdapter;
import com.pelvitor.adgmimesero.databinding.FragmentOrderProductBinding;
import com.pelvitor.adgmimesero.models.Modifier;
import com.pelvitor.adgmimesero.models.ModifierGroupProduct;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.ProductRepository;
import com.pelvitor.adgmimesero.utils.DateTimeUtils;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;

/**
 * Implements the adapter's ActionCallback so the modifier list can call back into this screen; the
 * only callback shown, onEdit, does nothing.
 */
public class OrderProductFragment extends Fragment implements ModifierGroupProductAdapter.ActionCallback {

    private OrderProductViewModel orderProductViewModel;

    private FragmentOrderProductBinding binding;

    private Toolbar toolbar;
    private CarouselView carouselView;

    private ModifierGroupProductAdapter modifierGroupProductAdapter;

    private Order order;
    private Product product;
    private OrderDetail orderDetail;

    /**
     * Stays empty when the intent has no "product_code" extra.
     */
    private String product_code;
    /**
     * Zero (the default when the extra is absent) means adding a new line; SetItem only reads a
     * stored line when this is above zero.
     */
    private long order_detail_id;
    /**
     * Kept in step with the quantity text by the watcher in onCreateView; it is a double because
     * the text is parsed with Double.parseDouble.
     */
    private double quantity = 1;

    public static OrderProductFragment newInstance() {
        return new OrderProductFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderProductViewModel = new ViewModelProvider(this).get(OrderProductViewModel.class);
        // Each null check falls back to the default, so a missing activity, intent or extra never
        // throws here.
        product_code = (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("product_code")) ? getActivity().getIntent().getStringExtra("product_code") : "";
        order_detail_id = (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("order_detail_id")) ? getActivity().getIntent().getLongExtra("order_detail_id", 0) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderProductBinding.inflate(inflater,  container, false);
        View root = binding.getRoot();

        toolbar = binding.toolbar;
        carouselView = binding.carouselView;

        toolbar.setNavigationOnClickListener(view -> OrderRepository.goToOrderMenu(order.current_guest));
        binding.subtractQtyBtn.setOnClickListener(view -> subtractToQuantity());
        binding.sumQtyBtn.setOnClickListener(view -> sumToQuantity());
        binding.removeFromCartBtn.setOnClickListener(view -> removeFromCart());
        binding.addToCartBtn.setOnClickListener(view -> addToCart());

        modifierGroupProductAdapter = new ModifierGroupProductAdapter(this);
        binding.modifierGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.modifierGroupsRecyclerView.swapAdapter(modifierGroupProductAdapter, true);

        // SetProduct runs before the order is observed because SetItem does nothing until both
        // product and order are set.
        SetKeyboard();
        SetProduct();
        orderProductViewModel.getOrder().observe(getViewLifecycleOwner(), this::SetOrder);

        binding.quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped because Double.parseDouble would throw on it; quantity
                // then keeps its last value.
                if (s.length() > 0) {
                    quantity = Double.parseDouble(binding.quantityText.getText().toString().trim());
                    // The shown price is the unit price times the quantity, e.g. a sale_price of
                    // 2.5 with "3" typed shows the formatted 7.5.
                    String newPrice = "$" + StringUtils.DecimalWithoutZeros(product.sale_price * quantity);
                    binding.productPriceText.setText(newPrice);
                    SetButtons();
                }
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null emissions are ignored; each non-null order re-runs SetItem, which reloads the quantity
     * and note from storage and replaces any unsaved edits on screen.
     */
    private void SetOrder(Order order) {
        if (order == null) return;
        this.order = order;
        toolbar.setTitle(order.getTableName());
        toolbar.setSubtitle(order.getCurrentGuestName());
        SetItem();
    }

    /**
     * If Product.read finds nothing, product stays null, the views keep their layout values and
     * SetItem never fills the item.
     */
    private void SetProduct() {
        product = Product.read(product_code);
        if (product != null) {
            String price = "$" + StringUtils.DecimalWithoutZeros(product.sale_price);
            String reference = "REF: " + product.prod_referencia;

            binding.productNameText.setText(product.prod_nombre);
            binding.productReferenceText.setText(reference);
            binding.productCategoryText.setText(product.category_name);
            binding.productDescriptionText.setText(product.prod_memo);
            binding.productPriceText.setText(price);
            SetImagesCarousel(product);

            // The modifier groups are looked up by the product's recno, not by the code used to
            // load the product.
            ArrayList<ModifierGroupProduct> modifierGroupProducts = ModifierGroupProduct.read(product.recno);
            modifierGroupProductAdapter.set(modifierGroupProducts);
        }
    }

    private void SetImagesCarousel(Product product) {
        ArrayList<String> images = ProductRepository.GetImageList(product);
        // With no images the carousel is hidden rather than shown empty.
        if (images.isEmpty()) {
            carouselView.setVisibility(View.GONE);
        } else {
            carouselView.setPageCount(images.size());
            // Images are loaded page by page as the carousel asks for them; the same drawable
            // serves as both the placeholder and the error image.
            carouselView.setImageListener((position, imageView) -> {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.get()
                        .load(images.get(position))
                        .placeholder(R.drawable.ic_hide_image_250)
                        .error(R.drawable.ic_hide_image_250)
                        .into(imageView);
            });
        }
    }

    /**
     * Chooses edit mode when a stored line is found for order_detail_id and add mode otherwise,
     * styling the main button, remove button and note to match. Setting quantityText at the end
     * fires the watcher, which also updates the price and the keypad highlight.
     */
    private void SetItem() {
        if (order != null && product != null) {
            orderDetail = order_detail_id > 0 ? OrderDetail.read(order_detail_id) : null;
            quantity = orderDetail != null ? orderDetail.cantidad : 1;

            binding.removeFromCartBtn.setVisibility(orderDetail != null ? View.VISIBLE : View.GONE);
            binding.addToCartBtn.setText(orderDetail != null ? R.string.update_item : R.string.add_to_cart);
            binding.addToCartBtn.setBackgroundColor(getActivity().getColor(orderDetail != null ? R.color.pink_light : R.color.green));
            binding.addToCartBtn.setIconResource(orderDetail != null ? R.drawable.ic_refresh_white_24 : R.drawable.ic_add_shopping_cart_24);

            binding.noteText.setText(orderDetail != null && orderDetail.detalle != null ? orderDetail.detalle.trim() : "");
            binding.quantityText.setText(StringUtils.DecimalWithoutZeros(quantity));
            // Modifiers are preselected only when editing; in add mode the adapter keeps whatever
            // state it has.
            if (orderDetail != null)
                modifierGroupProductAdapter.setSelectedModifiers(orderDetail.modifiers);
        }
    }

    /**
     * There is no upper limit; setting the text lets the watcher update the price and keypad.
     */
    private void sumToQuantity() {
        quantity = quantity + 1;
        binding.quantityText.setText(StringUtils.DecimalWithoutZeros(quantity));
    }

    private void subtractToQuantity() {
        // Subtraction only happens while quantity is above 1, so the buttons never take it from 1
        // to 0.
        if (quantity > 1) quantity = quantity - 1;
        binding.quantityText.setText(StringUtils.DecimalWithoutZeros(quantity));
    }

    /**
     * Acts only in edit mode. The line's modifier rows are deleted before the line itself, and
     * SetItem then refreshes the screen with the same order_detail_id.
     */
    private void removeFromCart() {
        if (orderDetail != null) {
            OrderDetailModifier.delete(orderDetail.getId());
            OrderDetail.delete(orderDetail);
            Snackbar.make(binding.mainLayout, "Producto removido", Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to_cart, view -> OrderRepository.goToOrderMenu(order.current_guest))
                    .setBackgroundTint(getActivity().getColor(R.color.red_300))
                    .setTextColor(getActivity().getColor(R.color.white))
                    .setActionTextColor(getActivity().getColor(R.color.white))
                    .show();
            SetItem();
        }
    }

    /**
     * A quantity of 0, reachable through the keypad's zero button, makes this do nothing at all.
     * Otherwise the adapter must report every required modifier group as filled before anything is
     * saved.
     */
    private void addToCart() {
        if (quantity > 0) {
            if (modifierGroupProductAdapter.hasMissingRequiredModifiers()) {
                FancyToast.makeText(getContext(), "Seleccione los modificadores obligatorios!", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
            } else {
                if (orderDetail != null)
                    updateItem();
                else
                    insertItem();
            }
        }
    }

    /**
     * Saves the edited quantity and note, then deletes all of the line's modifier rows and
     * recreates one for each currently selected modifier, so the stored set matches the adapter
     * exactly.
     */
    private void updateItem() {
        orderDetail.cantidad = quantity;
        orderDetail.detalle = binding.noteText.getText() != null ? binding.noteText.getText().toString() : "";
        orderDetail.save();

        OrderDetailModifier.delete(orderDetail.getId());
        ArrayList<Modifier> modifiers = modifierGroupProductAdapter.getSelectedModifiers();
        for (Modifier modifier : modifiers) {
            OrderDetailModifier orderDetailModifier = new OrderDetailModifier();
            orderDetailModifier.modifier_prefix = modifier.prefijo;
            orderDetailModifier.modifier_name = modifier.descripcion;
            orderDetailModifier.id_modificador = modifier.modifier_id;
            orderDetailModifier.precio = modifier.precio;
            // Each modifier row records the item quantity, e.g. 3 for a line of three items.
            orderDetailModifier.multiplicador = orderDetail.cantidad;
            orderDetailModifier.order_detail_id = orderDetail.getId();
            orderDetailModifier.save();
        }

        Snackbar.make(binding.mainLayout, "Producto actualizado", Snackbar.LENGTH_LONG)
                .setAction(R.string.go_to_cart, view -> {})
                .setBackgroundTint(getActivity().getColor(R.color.green))
                .setTextColor(getActivity().getColor(R.color.white))
                .setActionTextColor(getActivity().getColor(R.color.white))
                .show();
        // Navigation starts right after the snackbar is shown; the snackbar's action does nothing.
        OrderRepository.goToOrderMenu(order.current_guest);
    }

    /**
     * Builds a new line from the current product and order, copying the product's name, image and
     * category into it and the sale price into both price fields.
     */
    private void insertItem() {
        orderDetail = new OrderDetail();
        orderDetail.id_orden = order.id_orden;
        orderDetail.prod_referencia = product.prod_referencia.trim();
        orderDetail.product_code = product.prod_codigo.trim();
        orderDetail.cantidad = quantity;
        orderDetail.item_precio = product.sale_price;
        orderDetail.item_preciov = product.sale_price;
        orderDetail.status = "";
        orderDetail.detalle = binding.noteText.getText() != null ? binding.noteText.getText().toString() : "";
        // The line is assigned to the order's current guest at the moment of saving.
        orderDetail.invitado = order.current_guest;
        orderDetail.estado = "A";
        orderDetail.item_serial = 0;
        orderDetail.alerta_mostrada = false;
        orderDetail.item_recibida = 0;
        orderDetail.product_name = product.prod_nombre.trim();
        orderDetail.image1 = product.prod_imagen1;
        orderDetail.category_code = product.depa_codigo;
        orderDetail.category_name = product.category_name;
        orderDetail.fecha_registro = DateTimeUtils.getDateTime24();
        // The line is saved before its modifiers because each modifier row stores
        // orderDetail.getId().
        orderDetail.save();

        ArrayList<Modifier> modifiers = modifierGroupProductAdapter.getSelectedModifiers();
        for (Modifier modifier : modifiers) {
            OrderDetailModifier orderDetailModifier = new OrderDetailModifier();
            orderDetailModifier.modifier_prefix = modifier.prefijo;
            orderDetailModifier.modifier_name = modifier.descripcion;
            orderDetailModifier.id_modificador = modifier.modifier_id;
            orderDetailModifier.precio = modifier.precio;
            orderDetailModifier.multiplicador = orderDetail.cantidad;
            orderDetailModifier.order_detail_id = orderDetail.getId();
            orderDetailModifier.save();
        }

        Snackbar.make(binding.mainLayout, "Producto agregado", Snackbar.LENGTH_LONG)
            .setAction(R.string.go_to_cart, view -> {})
            .setBackgroundTint(getActivity().getColor(R.color.green))
            .setTextColor(getActivity().getColor(R.color.white))
            .setActionTextColor(getActivity().getColor(R.color.white))
            .show();
        OrderRepository.goToOrderMenu(order.current_guest);
    }

    @Override
    public void onEdit(ModifierGroupProduct modifierGroupProduct) {}

    /**
     * Each digit button replaces the whole quantity text with that one digit, so the watcher sets
     * quantity to 0 through 9. Larger amounts come only from the plus button or from typing.
     */
    private void SetKeyboard() {
        binding.keyboardLayout.numberOneBtn.setOnClickListener(view -> binding.quantityText.setText("1"));
        binding.keyboardLayout.numberTwoBtn.setOnClickListener(view -> binding.quantityText.setText("2"));
        binding.keyboardLayout.numberThreeBtn.setOnClickListener(view -> binding.quantityText.setText("3"));
        binding.keyboardLayout.numberFourBtn.setOnClickListener(view -> binding.quantityText.setText("4"));
        binding.keyboardLayout.numberFiveBtn.setOnClickListener(view -> binding.quantityText.setText("5"));
        binding.keyboardLayout.numberSixBtn.setOnClickListener(view -> binding.quantityText.setText("6"));
        binding.keyboardLayout.numberSevenBtn.setOnClickListener(view -> binding.quantityText.setText("7"));
        binding.keyboardLayout.numberEightBtn.setOnClickListener(view -> binding.quantityText.setText("8"));
        binding.keyboardLayout.numberNineBtn.setOnClickListener(view -> binding.quantityText.setText("9"));
        binding.keyboardLayout.numberZeroBtn.setOnClickListener(view -> binding.quantityText.setText("0"));
    }

    /**
     * Highlights only the digit whose text equals the whole trimmed quantity text; for text such
     * as "12" or "2.5" every digit keeps the light color.
     */
    private void SetButtons() {
        String number = binding.quantityText.getText().toString().trim();

        binding.keyboardLayout.numberOneBtn.setBackgroundColor(number.equals("1") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberTwoBtn.setBackgroundColor(number.equals("2") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberThreeBtn.setBackgroundColor(number.equals("3") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberFourBtn.setBackgroundColor(number.equals("4") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberFiveBtn.setBackgroundColor(number.equals("5") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberSixBtn.setBackgroundColor(number.equals("6") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberSevenBtn.setBackgroundColor(number.equals("7") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberEightBtn.setBackgroundColor(number.equals("8") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberNineBtn.setBackgroundColor(number.equals("9") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
        binding.keyboardLayout.numberZeroBtn.setBackgroundColor(number.equals("0") ? getContext().getColor(R.color.colorPrimaryDark) : getContext().getColor(R.color.colorPrimaryLight));
    }
}
