/*
 * Shows a bottom sheet, opened fully expanded, for moving one table's order to another table. The
 * source table arrives in the fragment arguments and is read in onCreate. onCreateView lists the
 * areas from Area.readAllAvailable through a TransferAdapter, which returns a single selected
 * table. The transfer button asks for confirmation using both table names and then calls
 * OrderRepository.TransferOrder with the two table ids; the completion callback closes the sheet
 * if it is still attached, shows a toast and reloads dashboard data.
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
import com.pelvitor.adgmimesero.adapters.TransferAdapter;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;

public class BottomSheetTransferOrder extends BottomSheetDialogFragment implements TransferAdapter.ActionCallback {

    /**
     * Only the source table goes into the arguments; the target is chosen inside the sheet.
     */
    public static BottomSheetTransferOrder newInstance(Table table) {
        BottomSheetTransferOrder fragment = new BottomSheetTransferOrder();
        Bundle bundle = new Bundle();
        bundle.putSerializable("table", table);
        fragment.setArguments(bundle);
        return fragment;
    }

    Table table;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument leaves table null, and onCreateView reads its name, so the sheet
        // should be created through newInstance.
        table = getArguments() != null ? (Table) getArguments().getSerializable("table") : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Expands the sheet as soon as it is shown, so the list opens at full height.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        View view = inflater.inflate(R.layout.bottom_sheet_transfer_order, container, false);

        TextView table_name_text = view.findViewById(R.id.table_name_text);
        MaterialButton transferBtn = view.findViewById(R.id.transferBtn);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        transferBtn.setOnClickListener(view1 -> TransferOrder());

        table_name_text.setText(table.getTableName());

        transferAdapter = new TransferAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.swapAdapter(transferAdapter, true);

        // Unlike the merge sheet, the targets come from available areas, and the call takes no
        // table id.
        ArrayList<Area> areas = Area.readAllAvailable();
        transferAdapter.set(areas);

        return view;
    }

    TransferAdapter transferAdapter;

    /**
     * Required by TransferAdapter.ActionCallback; it has no effect here.
     */
    @Override
    public void onEdit(Area area) {

    }

    /**
     * Returns without a dialog when no target is picked. Otherwise it puts both table names into
     * the confirmation text and postpones the transfer until the confirmation runs it.
     */
    private void TransferOrder() {

        Table selectedTable = transferAdapter.getSelectedTable();
        if (selectedTable == null) {
            return;
        }

        // Runs after the transfer call completes. The isAdded check keeps dismiss from running on
        // a sheet that is no longer attached; the toast uses the context the sheet had when the
        // button was pressed.
        Context context = getContext();
        Runnable runnableDash = () -> {

            if (isAdded()) {
                dismiss();
            }

            FancyToast.makeText(context, "Cuenta transferida!",
                    FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

            // Reloads dashboard data so the moved order shows under its new table.
            DashboardRepository.GetDataFromApi(true, null);
        };

        // Only the two ids are sent: the source is the table this sheet was opened for, and the
        // target is the one the user picked.
        Runnable runnable = () -> OrderRepository.TransferOrder(table.table_id, selectedTable.table_id, runnableDash);

        ShowDialog.YesNo("Transferir cuenta",
                "¿Desea transferir la cuenta de [" + table.getTableName() + "] a [" + selectedTable.getTableName() + "]?",
                runnable);
    }
}
