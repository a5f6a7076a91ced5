/*
 * Shows a bottom sheet for an occupied table with its name, guest count, waiter, amount owed and
 * status icons, a list of its orders and buttons for table and order actions. The selected order
 * in BusyTableOrderAdapter is the shared state: it starts at index 0, changes when the adapter
 * calls onEdit, and most actions read it through getSelected. Selecting an order shows its local
 * subtotal at once, then asks OrderApi for totals and overwrites the amount only if that order is
 * still selected. Edit and SplitOrder load the order from the API, then from the local database,
 * and only then navigate, chaining their callbacks in that order.
 */
package com.pelvitor.adgmimesero.bottom_sheets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.BusyTableOrderAdapter;
import com.pelvitor.adgmimesero.api.OrderApi;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderTotals;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.TableRepository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Implements the adapter callback so a tapped row reaches onEdit.
 */
public class BottomSheetBusyTable extends BottomSheetDialogFragment implements BusyTableOrderAdapter.ActionCallback {

    private Table table;
    private BusyTableOrderAdapter busyTableOrderAdapter;
    /**
     * Kept as a field because onEdit and the asynchronous totals reply update it after
     * onCreateView returns.
     */
    private TextView subtotal_text;

    public static BottomSheetBusyTable newInstance(Table table) {
        BottomSheetBusyTable dialog = new BottomSheetBusyTable();

        Bundle args = new Bundle();
        args.putSerializable("table", table);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        View view = inflater.inflate(R.layout.bottom_sheet_busy_table_demo, container, false);

        TextView table_name_text = view.findViewById(R.id.table_name_text);
        TextView guest_quantity_text = view.findViewById(R.id.guest_quantity_text);
        TextView waiter_text = view.findViewById(R.id.waiter_text);
        subtotal_text = view.findViewById(R.id.subtotal_text);

        ImageView bill_image = view.findViewById(R.id.bill_image);
        ImageView takeout_image = view.findViewById(R.id.takeout_image);
        ImageView delivery_image = view.findViewById(R.id.delivery_image);

        MaterialButton editBtn = view.findViewById(R.id.editBtn);
        MaterialButton transferBtn = view.findViewById(R.id.transferBtn);
        MaterialButton joinBtn = view.findViewById(R.id.joinBtn);
        MaterialButton billBtn = view.findViewById(R.id.billBtn);
        MaterialButton comandaBtn = view.findViewById(R.id.comandaBtn);
        MaterialButton newOrderBtn = view.findViewById(R.id.newOrderBtn);
        MaterialButton splitOrderBtn = view.findViewById(R.id.splitOrderBtn);

        table_name_text.setText(table.getTableName());
        guest_quantity_text.setText(String.valueOf(table.guests));
        waiter_text.setText(table.waiter_name.trim());

        // The first amount shown is table.deuda; it is replaced once totals for the selected order
        // arrive.
        String subtotal = "$" + StringUtils.DecimalFormat(table.deuda);
        subtotal_text.setText(subtotal);

        GridLayout order_settings_layout = view.findViewById(R.id.order_settings_layout);
        // The settings grid appears if any of the three flags is set; each icon uses INVISIBLE
        // rather than GONE so it keeps its place in the grid.
        order_settings_layout.setVisibility(table.precuenta_enviada || table.takeout || table.for_delivery ? View.VISIBLE : View.GONE);
        bill_image.setVisibility(table.precuenta_enviada ? View.VISIBLE : View.INVISIBLE);
        takeout_image.setVisibility(table.takeout ? View.VISIBLE : View.INVISIBLE);
        delivery_image.setVisibility(table.for_delivery ? View.VISIBLE : View.INVISIBLE);

        //Sets button click actions.
        editBtn.setOnClickListener(view1 -> Edit());
        transferBtn.setOnClickListener(view1 -> Transfer());
        joinBtn.setOnClickListener(view1 -> Merge());
        billBtn.setOnClickListener(view1 -> Prebill());
        comandaBtn.setOnClickListener(view1 -> Comanda());
        newOrderBtn.setOnClickListener(view1 -> NewOrder());
        splitOrderBtn.setOnClickListener(view1 -> SplitOrder());

        //Sets up recycler view.
        RecyclerView orders_recyclerView = view.findViewById(R.id.orders_recyclerView);

        busyTableOrderAdapter = new BusyTableOrderAdapter(this);

        orders_recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orders_recyclerView.setHasFixedSize(true);
        orders_recyclerView.swapAdapter(busyTableOrderAdapter, true);

        //Sets and selects.
        busyTableOrderAdapter.set(table.getOrders());
        // Starts with the first order selected; totals are fetched only if the adapter reports a
        // selection.
        busyTableOrderAdapter.selectOrder(0);

        // Fetch totals for the initially selected order
        Order initialSelected = busyTableOrderAdapter.getSelected();
        if (initialSelected != null) {
            fetchOrderTotals(initialSelected);
        }

        return view;
    }

    /**
     * Called by the adapter for a chosen row; shows the order's local subtotal right away, then
     * the fetched total replaces it.
     */
    @Override
    public void onEdit(Order order) {
        busyTableOrderAdapter.selectOrder(order);
        if (order != null) {
            if (subtotal_text != null) {
                subtotal_text.setText("$" + StringUtils.DecimalFormat(order.subtotal));
            }
            fetchOrderTotals(order);
        }
    }

    private void fetchOrderTotals(Order order) {
        if (order == null) {
            return;
        }
        OrderApi.GetTotals(order.id_orden, new OrderApi.OnTotalsCallback() {
            @Override
            public void onResponse(OrderTotals totals) {
                // Replies that arrive after the sheet is closed, or with no totals, are ignored.
                if (!isAdded() || totals == null || subtotal_text == null) {
                    return;
                }
                // Only update if the selected order hasn’t changed since we started the call
                Order current = (busyTableOrderAdapter != null) ? busyTableOrderAdapter.getSelected() : null;
                // Drops stale replies: select order A, then B before A's reply comes back; A's id
                // no longer matches B's, so the amount is not overwritten.
                if (current == null || current.id_orden == totals.id_orden) {
                    subtotal_text.setText("$" + StringUtils.DecimalFormat(totals.total));
                }
            }

            @Override
            public void onError(String error) {
                // Errors are ignored.
            }
        });
    }

    /**
     * Dismisses before reading the selection, which still works because the adapter is a field;
     * navigation to the menu happens only after both loads finish and the repository holds an
     * order, choosing the category menu when the setting desplegar_categorias is on.
     */
    private void Edit() {
        //Hides this dialog.
        if(isAdded()) dismiss();

        //Gets selected order.
        Order selected_order = busyTableOrderAdapter.getSelected();
        if(selected_order == null) return;

        //Creates pos run callback.
        Runnable runnable_post = () -> {

            Order page_order = OrderRepository.getOrder().getValue();
            if (page_order != null) {
                if (Setting.read().desplegar_categorias) {
                    OrderRepository.goToOrderMenuCategory(1);
                }
                else OrderRepository.goToOrderMenu(1);
            }
        };

        Runnable runnable = () -> OrderRepository.GetFromDatabase(selected_order.id_orden, runnable_post);

        OrderRepository.GetFromApi(selected_order.id_orden, runnable);
    }

    private void Prebill() {
        //Gets selected order.
        Order selected_order = busyTableOrderAdapter.getSelected();
        if(selected_order == null) return;

        // The toast uses the context of the open sheet: the sheet may be closed before the reply.
        Context context = getContext();
        // Dismissal, the toast and the dashboard refresh happen only when askPrebill runs this
        // callback, so the sheet stays open until then.
        Runnable runnableDash = () -> {
            //Hides this dialog.
            if(isAdded()) dismiss();

            FancyToast.makeText(context, "Precuenta enviada!", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS,false).show();
            DashboardRepository.GetDataFromApi(true, null);
        };

        TableRepository.askPrebill(selected_order, runnableDash);
    }

    /**
     * Acts on the whole table, not on the selected order.
     */
    private void Transfer() {
        //Hides this dialog.
        if (isAdded()) dismiss();

        OrderRepository.TransferOrder(table);
    }

    private void Merge() {
        //Hides this dialog.
        if (isAdded()) dismiss();

        //Gets selected order.
        Order selected_order = busyTableOrderAdapter.getSelected();
        if (selected_order == null) return;

        // Passes the table together with the selected order's id.
        OrderRepository.MergeOrders(table, selected_order.id_orden);
    }

    /**
     * Asks for confirmation first; SendComanda runs only if the user accepts.
     */
    private void Comanda() {
        Runnable runnable = this::SendComanda;
        ShowDialog.YesNo("Comanda", "¿Desea reenviar la comanda para la mesa [" + table.getTableName() + "]?", runnable);
    }

    private void SendComanda() {
        // The sheet may have been detached while the confirmation was open, so it stops without a
        // context.
        if(getContext() == null) return;

        //Gets selected order.
        Order selected_order = busyTableOrderAdapter.getSelected();
        if(selected_order == null) return;

        Context context = getContext();
        // Runs only when sendComanda calls back, after the user picks one of the two options
        // below.
        Runnable runnableDash = () -> {
            //Hides this dialog.
            if(isAdded()) dismiss();
            FancyToast.makeText(context, "Comanda reenviada!", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS,false).show();
            DashboardRepository.GetDataFromApi(true, null);
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("Seleccione una opción");

        String[] options = {"Todos", "Solo no impresos"};

        builder.setItems(options, (dialogInterface, which) -> {
            //1 prints all items, 0 only the ones not printed yet.
            int print_all_items = (which == 0) ? 1 : 0;
            TableRepository.sendComanda(selected_order, print_all_items, runnableDash);
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adds another order to this table through TableRepository.
     */
    private void NewOrder() {
        //Hides this dialog.
        if(isAdded()) dismiss();
        TableRepository.placeOrder(table);
    }

    private void SplitOrder() {
        //Gets selected order.
        Order selected_order = busyTableOrderAdapter.getSelected();
        if(selected_order == null) return;

        // Only exactly one guest blocks splitting; 0 or 2 and more guests go on to the split
        // screen.
        if(selected_order.invitados == 1) {
            ShowDialog.Alert("Dividir cuenta", "La cuenta solo tiene [1] invitado.", true);
            return;
        }

        //Hides this dialog.
        if(isAdded()) dismiss();

        //Creates pos run callback.
        Runnable runnable_post = () -> {

            // Same load chain as Edit, but it opens the split screen for the selected order's id,
            // and only if the repository holds an order once loading is done.
            Order page_order = OrderRepository.getOrder().getValue();
            if (page_order != null) {
                OrderRepository.goToSplitOrder(selected_order.id_orden);
            }
        };

        Runnable runnable = () -> OrderRepository.GetFromDatabase(selected_order.id_orden, runnable_post);

        OrderRepository.GetFromApi(selected_order.id_orden, runnable);
    }
}
