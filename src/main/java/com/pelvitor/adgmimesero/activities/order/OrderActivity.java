/*
 * Shows one order's items and guests and lets the user pick a guest, add or remove items and send
 * the order to the kitchen. OrderRepository holds the current order as observable data: onCreate
 * builds the guest and detail adapters, registers SetOrder as observer, then asks the repository
 * to load the order from the database. Each emitted order refills both adapters and filters the
 * details by the order's current guest. Selecting a guest in onEdit filters the details and
 * records the guest in the repository; deletions and the sync menu reload from the database so the
 * observer refreshes the screen.
 */
package com.pelvitor.adgmimesero.activities.order;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.BaseActivity;
import com.pelvitor.adgmimesero.adapters.GuestAdapter;
import com.pelvitor.adgmimesero.adapters.OrderDetailAdapter;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.utils.SwipeToDeleteCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.shashank.sony.fancytoastlib.FancyToast;

public class OrderActivity extends BaseActivity implements OrderDetailAdapter.ActionCallback, GuestAdapter.ActionCallback {
    private Toolbar toolbar;
    private RelativeLayout main_layout;
    private MaterialButton sendToKitchenBtn;
    private OrderDetailAdapter orderDetailAdapter;
    private GuestAdapter guestAdapter;
    /**
     * Taken from the order_id extra, 0 when absent; used for the database and API loads and for
     * guest edits.
     */
    private int order_id;
    /**
     * Guards onEdit against being re-entered while a selection change is being applied.
     */
    private boolean selectingGuest;
    /**
     * elapsedRealtime of the last accepted kitchen click; starting at 0 lets the first click
     * through once the device has been up longer than 2.5 s.
     */
    private long lastKitchenClickTime = 0L;
    /**
     * Enabled from creation, so system back runs OnBackPressed, which opens the product menu,
     * instead of the default handling.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        main_layout = findViewById(R.id.main_layout);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        order_id = getIntent().hasExtra("order_id") ? getIntent().getIntExtra("order_id", 0) : 0;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> OnBackPressed());
        toolbar.setSubtitle("");

        MaterialButton addBtn = findViewById(R.id.addBtn);
        sendToKitchenBtn = findViewById(R.id.sendToKitchenBtn);
        ImageButton addGuestBtn = findViewById(R.id.addGuestBtn);
        ImageButton editGuestBtn = findViewById(R.id.editGuestBtn);

        addGuestBtn.setOnClickListener(view -> OrderRepository.addGuest());
        editGuestBtn.setOnClickListener(view -> EditGuest());
        addBtn.setOnClickListener(view -> goToAddProducts());
        sendToKitchenBtn.setOnClickListener(view -> {
            // Evitar clics rápidos: esperar 2.5 segundos por cada clic
            if (SystemClock.elapsedRealtime() - lastKitchenClickTime < 2500) return;
            lastKitchenClickTime = SystemClock.elapsedRealtime();

            // Deshabilitar temporalmente el botón durante 3 segundos
            sendToKitchenBtn.setEnabled(false);
            // Two guards work together: clicks less than 2500 ms after the last accepted one
            // return early, and the button stays disabled for 3000 ms; e.g. a click at 10000 ms is
            // accepted, one at 11000 ms is ignored, and the button is enabled again at 13000 ms.
            sendToKitchenBtn.postDelayed(() -> {
                if (sendToKitchenBtn != null) sendToKitchenBtn.setEnabled(true);
            }, 3000);

            OrderRepository.sendToKitchen();
        });

        SetGuests();
        SetDetails();
        // The initial load runs after both adapters exist and the observer is registered; its
        // completion callback hides the progress dialog.
        OrderRepository.GetFromDatabase(order_id, Repository::hideProgressDialog);
    }

    @Override
    protected void onResume() {
        // Re-enabling here does not wait for the 3000 ms delayed task, so the button is usable
        // again when the screen returns; the 2500 ms click guard still applies.
        super.onResume();
        // Reactivar el botón de envío a cocina
        if (sendToKitchenBtn != null) sendToKitchenBtn.setEnabled(true);
    }

    /**
     * Back never leaves directly; it opens the product menu for the selected guest.
     */
    public void OnBackPressed() {
        goToAddProducts();
    }

    private void goToAddProducts() {
        // The desplegar_categorias setting picks the category menu or the plain menu; with no
        // selected guest, guest 1 is used.
        if (Setting.read().desplegar_categorias) {
            OrderRepository.goToOrderMenuCategory(guestAdapter.getSelected() != null ? guestAdapter.getSelected().guestNumber : 1);
        } else {
            OrderRepository.goToOrderMenu(guestAdapter.getSelected() != null ? guestAdapter.getSelected().guestNumber : 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // On confirmation the order is fetched from the API and, only after that finishes,
            // reloaded from the database so the observer gets the synced data; unsent products are
            // lost, as the dialog warns.
            ShowDialog.YesNo("Sincronizar", "¿Desea sincronizar la cuenta? Se perderán los productos no enviados a la cocina.",
                    () -> OrderRepository.GetFromApi(order_id,
                            () -> OrderRepository.GetFromDatabase(order_id, Repository::hideProgressDialog)));
        } else if (item.getItemId() == R.id.menu_edit) {
            EditGuest();
        }

        // Both menu items fall through to the super call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void EditGuest() {
        // Runs after the guest edit and sets the subtitle to the selected guest's full name, or
        // clears it when that guest is no longer selected.
        Runnable runnable = () -> {
            toolbar.setSubtitle(guestAdapter.getSelected().is_selected ?
                    "Invitado: " + guestAdapter.getSelected().getFullName()
                    : "");
        };
        OrderRepository.editGuest(order_id, guestAdapter.getSelected(), runnable);
    }

    private void SetGuests() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView guests_recyclerView = findViewById(R.id.guests_recyclerView);
        guestAdapter = new GuestAdapter(this);
        guests_recyclerView.setLayoutManager(layoutManager);
        guests_recyclerView.swapAdapter(guestAdapter, true);
    }

    private void SetDetails() {
        RecyclerView details_recyclerView = findViewById(R.id.details_recyclerView);
        orderDetailAdapter = new OrderDetailAdapter(this);
        details_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        details_recyclerView.swapAdapter(orderDetailAdapter, true);

        // ItemTouchHandler
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getApplicationContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The detail is read at the swiped position, then the row is redrawn in place; it
                // is removed only if the DeleteItem dialog is confirmed.
                int position = viewHolder.getAdapterPosition(); // Get recyclerview item position to inflate it in case user cancel delete action
                OrderDetail orderDetail = orderDetailAdapter.get(position);
                orderDetailAdapter.notifyItemChanged(position);
                // Asked user
                DeleteItem(orderDetail);
            }
        };

        // Creamos el ItemTouchHandler
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        // Attaching the helper enables swipe on each detail row; below, SetOrder is bound to the
        // repository's order for this activity's lifecycle.
        itemTouchhelper.attachToRecyclerView(details_recyclerView);

        // Monitoring data
        OrderRepository.getOrder().observe(this, this::SetOrder);
    }

    @Override
    public void onEdit(int position, Guest guest) {
        // Calls that arrive while a change is being applied are dropped until selectingGuest is
        // cleared at the end.
        if (selectingGuest) return;
        selectingGuest = true;

        // Tapping a selected guest deselects it; tapping another one first clears the others
        // through the adapter, then selects it.
        if (guest.is_selected) {
            // Sacarlo de la selección si ya estaba seleccionado
            guest.is_selected = false;
            guestAdapter.notifyItemChanged(position);
        } else {
            // Quitar selección anterior, refrescar y seleccionar el que tocó el usuario luego
            guestAdapter.unselectGuests();
            guestAdapter.notifyDataSetChanged();
            guest.is_selected = true;
            guestAdapter.notifyItemChanged(position);
        }

        guestAdapter.setSelectedGuest(guest.is_selected ? guest : null);
        guestAdapter.setSelectedPosition(guest.is_selected ? position : -1);
        // Selection state drives both filters: selecting guest 3 filters details by "3" and sets
        // current guest 3; deselecting passes "" to show all details and sets current guest 0.
        orderDetailAdapter.getGuestFilter().filter(guest.is_selected ? String.valueOf(guest.guestNumber) : "");
        OrderRepository.setCurrentGuest(guest.is_selected ? guest.guestNumber : 0);

        selectingGuest = false;
    }

    /**
     * Called for each order the repository emits; null is ignored, so the screen keeps its last
     * content.
     */
    private void SetOrder(Order order) {
        if (order == null)
            return;

        toolbar.setTitle("Pedido: " + order.getTableName());
        // Guests are taken from the repository rather than from the emitted order.
        guestAdapter.set(OrderRepository.getOrderGuests());
        orderDetailAdapter.set(order.details);
        // A current_guest of 0 or less means no filter; e.g. 2 shows only guest 2's details.
        orderDetailAdapter.getGuestFilter().filter(order.current_guest > 0 ? String.valueOf(order.current_guest) : "");
        toolbar.setSubtitle(order.getCurrentGuestName());
    }

    @Override
    public void onEdit(OrderDetail detail) {
        OrderRepository.editOrderDetail(detail);
    }

    private void DeleteItem(OrderDetail orderDetail) {
        // A positive item_serial marks a product already sent to the kitchen, so it is not deleted
        // and only a warning toast is shown.
        if (orderDetail.item_serial > 0) {
            FancyToast.makeText(this, "Producto ya enviado a la cocina!", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        } else {
            // Runs only on confirmation: the detail's modifiers are deleted by its id before the
            // detail itself, then the order is reloaded so the observer refreshes the list.
            Runnable runnable = () -> {
                OrderDetailModifier.delete(orderDetail.getId());
                OrderDetail.delete(orderDetail);
                OrderRepository.GetFromDatabase(order_id, Repository::hideProgressDialog);
                Snackbar sb_order_details = Snackbar.make(main_layout,
                        "Producto removido", Snackbar.LENGTH_LONG);
                // The snackbar action always opens the plain menu, for the selected guest or guest
                // 1, whatever the category setting is.
                sb_order_details.setAction(R.string.go_to_cart, view ->
                        OrderRepository.goToOrderMenu(guestAdapter.getSelected() != null ? guestAdapter.getSelected().guestNumber : 1)
                );
                sb_order_details.setBackgroundTint(getApplicationContext().getColor(R.color.red_300));
                sb_order_details.setTextColor(getApplicationContext().getColor(R.color.white));
                sb_order_details.setActionTextColor(getApplicationContext().getColor(R.color.white));
                sb_order_details.show();
            };
            ShowDialog.YesNo("Remover producto",
                    "¿Desea remover el producto [" + orderDetail.product_name + "]?",
                    runnable);
        }
    }
}
