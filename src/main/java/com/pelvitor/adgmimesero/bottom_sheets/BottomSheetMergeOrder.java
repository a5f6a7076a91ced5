/*
 * Shows a bottom sheet, opened fully expanded, where the user picks busy tables to merge into one
 * table's order. The table and the principal order id are passed in the fragment arguments and
 * read back in onCreate. onCreateView fills a MergeAdapter with the areas from Area.readAllBusy
 * for that table, and the adapter keeps the user's picks. The merge button builds a MergeOrder and
 * asks for confirmation; only the confirmed runnable calls OrderRepository.MergeOrders, whose
 * completion callback closes the sheet, shows a toast and reloads dashboard data.
 */
package com.pelvitor.adgmimesero.bottom_sheets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.MergeAdapter;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.MergeOrder;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class BottomSheetMergeOrder extends BottomSheetDialogFragment implements MergeAdapter.ActionCallback {

    /**
     * The table and order id go into a Bundle, not fields, so the system can recreate the fragment
     * with the same values; Table must therefore be Serializable.
     */
    public static BottomSheetMergeOrder newInstance(Table table, int selected_order_id) {
        BottomSheetMergeOrder fragment = new BottomSheetMergeOrder();
        Bundle bundle = new Bundle();
        bundle.putSerializable("table", table);
        bundle.putInt("selected_order_id", selected_order_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    Table table;
    ////////// principal order id
    int selected_order_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, table is null and selected_order_id is 0. onCreateView dereferences
        // table, so the sheet needs arguments that hold a table, which newInstance supplies.
        table = getArguments() != null ? (Table) getArguments().getSerializable("table") : null;
        selected_order_id = getArguments() != null ? getArguments().getInt("selected_order_id") : 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The listener runs when the dialog is shown and forces the sheet into the expanded state,
        // so the whole list is visible without dragging it up.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        View view = inflater.inflate(R.layout.bottom_sheet_merge_order, container, false);

        TextView table_name_text = view.findViewById(R.id.table_name_text);
        MaterialButton mergeBtn = view.findViewById(R.id.mergeBtn);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        mergeBtn.setOnClickListener(view1 -> MergeOrders());

        table_name_text.setText(table.getTableName());

        mergeAdapter = new MergeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing true removes and recycles any views left from a previous adapter before the new
        // one takes over.
        recyclerView.swapAdapter(mergeAdapter, true);

        // The busy areas are read using this table's id. The adapter holds the selection that
        // MergeOrders reads later.
        ArrayList<Area> areas = Area.readAllBusy(table.table_id);
        mergeAdapter.set(areas);

        return view;
    }

    MergeAdapter mergeAdapter;

    /**
     * Required by MergeAdapter.ActionCallback; this sheet does nothing when an area is edited.
     */
    @Override
    public void onEdit(Area area) {
    }

    /**
     * Does nothing when no table is picked, so an empty merge is never set up. Otherwise it fills
     * the MergeOrder with the principal table and order id, the picked tables, the company's
     * cia_codigo and cia_rdatos, and the waiter's cam_nom. The request is only wrapped for the
     * confirmation dialog here.
     */
    private void MergeOrders() {

        ArrayList<Table> selectedTables = mergeAdapter.getSelectedTables();

        if (selectedTables == null || selectedTables.isEmpty()) {
            return;
        }

        MergeOrder mergeOrder = new MergeOrder();
        mergeOrder.principal_table = table;
        mergeOrder.principal_order_id = selected_order_id;
        mergeOrder.tables = selectedTables;

        // The company and waiter values are read when the button is pressed, not when the user
        // confirms.
        Company company = Company.read();
        mergeOrder.cia_codigo = company.cia_codigo;
        mergeOrder.cia_rdatos = company.cia_rdatos;

        Waiter waiter = UserRepository.getUser();
        mergeOrder.waiter_name = waiter.cam_nom;

        // Runs after the merge call completes. It may run after the sheet has already gone, and
        // dismiss needs the fragment attached, so the isAdded check guards it; the toast uses the
        // context the sheet had when the button was pressed.
        Context context = getContext();
        Runnable runnableDash = () -> {

            if (isAdded()) {
                dismiss();
            }

            FancyToast.makeText(context, "Mesas unificadas!",
                    FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

            // Reloads dashboard data so the dashboard shows the tables after the merge.
            DashboardRepository.GetDataFromApi(true, null);
        };
        // The merge call is wrapped so that it starts only when the confirmation runs this
        // runnable; runnableDash is passed along to run after the merge.
        Runnable runnable = () -> OrderRepository.MergeOrders(mergeOrder, runnableDash);

        ShowDialog.YesNo("Unificar mesas", "¿Desea unir las mesas seleccionadas a la mesa [" + table.getTableName() + "]?", runnable);
    }
}
