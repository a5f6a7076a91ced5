/*
 * Shows a bottom sheet for a free table where the waiter picks a guest count and optional takeout
 * or delivery flags, then creates an order. The table is passed through the fragment arguments by
 * newInstance and read back in onCreate, and onCreateView depends on that. The guest count lives
 * only in the EditText: the six number buttons, minus and plus write its text, a TextWatcher
 * repaints the number buttons through SetButtons, and getQuantity parses the text back. PlaceOrder
 * blocks repeat taps, closes the sheet and builds an Order from the table, the current waiter and
 * the stored company before passing it to OrderRepository.
 */
package com.pelvitor.adgmimesero.bottom_sheets;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.lang.ref.WeakReference;

public class BottomSheetAvailableTable extends BottomSheetDialogFragment {

    private Table table;
    private WeakReference<EditText> guest_quantity_text_ref;
    private MaterialButton numberOneBtn, numberTwoBtn, numberThreeBtn, numberFourBtn, numberFiveBtn, numberSixBtn;
    private MaterialCheckBox takeout_checkbox, delivery_checkbox;
    private MaterialButton placeOrderBtn;
    /**
     * Time of the last accepted PlaceOrder tap, from elapsedRealtime; starting at 0 lets the first
     * tap pass once the device has been up longer than the 2500 ms window.
     */
    private long lastPlaceOrderClickTime = 0;
    /**
     * Set to true by PlaceOrder and never cleared in this class, so one sheet instance submits at
     * most one order.
     */
    private boolean isSubmitting = false;

    /**
     * The table travels in the arguments bundle under "table", so it must be Serializable and is
     * restored with the fragment.
     */
    public static BottomSheetAvailableTable newInstance(Table table) {
        BottomSheetAvailableTable dialog = new BottomSheetAvailableTable();

        Bundle args = new Bundle();
        args.putSerializable("table", table);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves table null when no arguments were set; the rest of the sheet assumes newInstance
        // supplied one.
        table = getArguments() != null ? (Table) getArguments().getSerializable("table") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Expand sheet to max.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            BottomSheetBehavior<?> behavior = d.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        View view = inflater.inflate(R.layout.bottom_sheet_available_table, container, false);

        TextView table_name_text = view.findViewById(R.id.table_name_text);
        guest_quantity_text_ref = new WeakReference<>(view.findViewById(R.id.guest_quantity_text));
        numberOneBtn = view.findViewById(R.id.numberOneBtn);
        numberTwoBtn = view.findViewById(R.id.numberTwoBtn);
        numberThreeBtn = view.findViewById(R.id.numberThreeBtn);
        numberFourBtn = view.findViewById(R.id.numberFourBtn);
        numberFiveBtn = view.findViewById(R.id.numberFiveBtn);
        numberSixBtn = view.findViewById(R.id.numberSixBtn);
        MaterialButton subtractBtn = view.findViewById(R.id.subtractBtn);
        MaterialButton sumBtn = view.findViewById(R.id.sumBtn);
        placeOrderBtn = view.findViewById(R.id.placeOrderBtn);
        
        takeout_checkbox = view.findViewById(R.id.takeout_checkbox);
        delivery_checkbox = view.findViewById(R.id.delivery_checkbox);

        numberOneBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("1"));
        numberTwoBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("2"));
        numberThreeBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("3"));
        numberFourBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("4"));
        numberFiveBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("5"));
        numberSixBtn.setOnClickListener(view1 -> guest_quantity_text_ref.get().setText("6"));
        subtractBtn.setOnClickListener(view1 -> subtractToQuantity());
        sumBtn.setOnClickListener(view1 -> sumToQuantity());
        placeOrderBtn.setOnClickListener(view1 -> PlaceOrder());

        table_name_text.setText(table.getTableName());

        guest_quantity_text_ref.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field keeps the previous highlight until
                // a new value is typed.
                if(editable.length() > 0) SetButtons();
            }
        });

        // Set after the watcher is registered so the watcher fires and button one is highlighted
        // when the sheet opens.
        guest_quantity_text_ref.get().setText(String.valueOf(1));

        return view;
    }

    /**
     * Returns 0 for empty, non-numeric or out-of-int-range text, e.g. "" or "abc" give 0, while
     * "12" gives 12.
     */
    private int getQuantity() {
        int quantity = 0;

        //Gets quantity.
        try {
            quantity = Integer.parseInt(guest_quantity_text_ref.get().getText().toString());
        } catch(Exception ignore) { }

        return quantity;
    }

    private void subtractToQuantity() {
        int quantity = getQuantity();

        // Floors the count at 0: "3" becomes "2", "0" stays "0", and unparsable text is rewritten
        // as "0".
        if(quantity > 0) {
            --quantity;
        }

        guest_quantity_text_ref.get().setText(String.valueOf(quantity));
    }

    private void sumToQuantity() {
        int quantity = getQuantity();

        // No upper bound: "6" becomes "7", and then none of the six buttons is highlighted because
        // SetButtons compares exact strings; unparsable text restarts at 1.
        ++quantity;
        guest_quantity_text_ref.get().setText(String.valueOf(quantity));
    }

    private void PlaceOrder() {
        // Evitar múltiples clics rápidos
        if (isSubmitting) {
            return;
        }
        // A tap within 2500 ms of the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - lastPlaceOrderClickTime < 2500) {
            return;
        }
        lastPlaceOrderClickTime = SystemClock.elapsedRealtime();
        isSubmitting = true;

        // Deshabilitar el botón para evitar doble acción
        if (placeOrderBtn != null) {
            placeOrderBtn.setEnabled(false);
        }

        //Gets data.
        int guests = getQuantity();
        // Guests and both flags are read before the sheet is dismissed, while its views still
        // exist; nothing stops both boxes from being checked together.
        boolean para_llevar = takeout_checkbox != null && takeout_checkbox.isChecked();
        boolean para_delivery = delivery_checkbox != null && delivery_checkbox.isChecked();

        //Hides this dialog.
        if(isAdded()) dismiss();

        //Gets data.
        Waiter waiter = UserRepository.getUser();
        Company company = Company.read();

        //Creates order.
        Order order = new Order();
        order.id_mesa = table.table_id;
        order.invitados = guests;
        order.cam_cod = waiter.cam_cod;
        order.waiter_name = waiter.cam_nom;
        // Always set to true for orders created from this sheet.
        order.aplicar_porley = true;
        order.para_llevar = para_llevar;
        order.para_delivery = para_delivery;
        order.cia_codigo = company.cia_codigo;
        order.cia_rdatos = company.cia_rdatos;

        // The sheet is already dismissed here, so whatever follows creation is handled by the
        // repository.
        OrderRepository.createOrder(order);
    }

    private void SetButtons() {

        String number = guest_quantity_text_ref.get().getText().toString().trim();

        // Without a context the colors can't be resolved, so a detached fragment skips repainting.
        if(getContext() == null) return;

        // Exactly one button gets the dark color when the trimmed text is "1" through "6"; any
        // other value, such as "0" or "7", leaves all six light.
        numberOneBtn.setBackgroundColor(number.equals("1") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));

        numberTwoBtn.setBackgroundColor(number.equals("2") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));

        numberThreeBtn.setBackgroundColor(number.equals("3") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));

        numberFourBtn.setBackgroundColor(number.equals("4") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));

        numberFiveBtn.setBackgroundColor(number.equals("5") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));

        numberSixBtn.setBackgroundColor(number.equals("6") ? getContext().getColor(R.color.colorPrimaryDark) :
                getContext().getColor(R.color.colorPrimaryLight));
    }
}
