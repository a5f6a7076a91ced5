/*
 * Applies the product-list pattern to tables: GetTableQuantityFromApi gets the count,
 * GetTablesFromApi fetches, and its callback reads a page of tables from the local database into a
 * static LiveData with static paging state. It also maps a table's status to a display color and a
 * tap action. Status "A" opens an order sheet; status "O" first checks who serves the table, then
 * opens a busy-table sheet. Prebill and comanda printing wrap API calls in a network check, with
 * hideProgressDialog as the negative branch.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.api.ComandaApi;
import com.pelvitor.adgmimesero.api.PrebillApi;
import com.pelvitor.adgmimesero.api.TableApi;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetAvailableTable;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetBusyTable;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.pelvitor.adgmimesero.utils.ShowDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TableRepository extends Repository {

    /**
     * The last sheet of each kind is kept, so a new tap can dismiss it before showing a
     * replacement.
     */
    private static BottomSheetAvailableTable bottomSheetAvailableTable;
    private static BottomSheetBusyTable bottomSheetBusyTable;
    /**
     * Paging state separate from the products; offset selects the next database page.
     */
    private static int count = 0;
    private static int offset = 0;
    private static int limit = 250;

    private static final MutableLiveData<ArrayList<Table>> tables = new MutableLiveData<ArrayList<Table>>();

    public TableRepository() {
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        TableRepository.count = count;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        TableRepository.offset = offset;
    }

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        TableRepository.limit = limit;
    }

    public static LiveData<ArrayList<Table>> getTables() {
        return tables;
    }

    public static void setTables(ArrayList<Table> tables) {
        TableRepository.tables.postValue(tables);
    }

    /**
     * Posts a new list built from the current value plus the new tables, so the list already
     * delivered is never changed in place.
     */
    public static void addTables(ArrayList<Table> tables) {
        ArrayList<Table> list;
        if (TableRepository.tables.getValue() != null) {
            list = new ArrayList<Table>(TableRepository.tables.getValue());
        } else {
            list = new ArrayList<Table>();
        }
        list.addAll(tables);
        TableRepository.tables.postValue(list);
    }

    /**
     * Starts from the available color, so any status other than "A" or "O" also gets it. For "O",
     * a sent prebill wins over an empty order: with precuenta_enviada false and details_count 0
     * the color is the empty-order color, and with details_count 3 it is the busy color. Needs a
     * set activity and a non-null estado.
     */
    public static int getTableStatusColor(Table table) {

        @ColorInt int color = getActivity().getColor(R.color.available_table);

        if (table.estado.equals("A")) {
            color = getActivity().getColor(R.color.available_table);
        } else if (table.estado.equals("O")) {

            if (table.precuenta_enviada) {
                color = getActivity().getColor(R.color.bill_table);
            } else if (table.details_count == 0) {
                color = getActivity().getColor(R.color.empty_order);
            } else {
                color = getActivity().getColor(R.color.busy_table);
            }
        }

        return color;
    }

    public static void setTableAction(Table table) {

        // Statuses other than "A" and "O" do nothing.
        if (table.estado.equals("A")) {
            placeOrder(table);
        } else if (table.estado.equals("O")) {
            busyTable(table);
        }
    }

    public static void placeOrder(Table table) {

        if (bottomSheetAvailableTable != null) {
            // Dismisses only if the sheet is still attached, so one already removed is not
            // dismissed again.
            if (bottomSheetAvailableTable.isAdded()) {
                bottomSheetAvailableTable.dismiss();
            }
        }

        bottomSheetAvailableTable = BottomSheetAvailableTable.newInstance(table);
        // The current activity must be an AppCompatActivity for this cast.
        bottomSheetAvailableTable.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), bottomSheetAvailableTable.getTag());
    }

    public static void busyTable(Table table) {

        Waiter waiter = UserRepository.getUser();
        Setting setting = Setting.read();

        // Codes are compared trimmed and case-insensitively; access is blocked only when the codes
        // differ and the setting limits waiters to their own orders. It needs a logged-in user, a
        // stored setting and a non-null waiter_code.
        if (!table.waiter_code.trim().equalsIgnoreCase(waiter.cam_cod.trim()) && setting.solo_acceso_ordenes_camarero) {

            ShowDialog.Info("Mesa ocupada", "La mesa ["+table.getTableName()+"] está siendo atendida por ["+table.waiter_name.trim()+"].", true);
            return;
        }

        if (bottomSheetBusyTable != null) {
            if (bottomSheetBusyTable.isAdded()) {
                bottomSheetBusyTable.dismiss();
            }
        }

        bottomSheetBusyTable = BottomSheetBusyTable.newInstance(table);
        bottomSheetBusyTable.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), bottomSheetBusyTable.getTag());
    }

    /**
     * Option 0 prints at the cash register through PrintPrebill; any other choice fetches the
     * prebill data for mobile printing. Both receive runnable unchanged.
     */
    public static void askPrebill(Order order, Runnable runnable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Seleccione método de impresión");

        String[] options = {"Impresión en caja", "Impresión móvil"};

        builder.setItems(options, (dialog, which) -> {

            if (which == 0)
                printPrebill(order, runnable);
            else {
                printPrebillMobile(order, runnable);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * runnable goes only to the API call, so on the no-network branch this method just hides the
     * spinner and does not run it.
     */
    public static void printPrebill(Order order, Runnable runnable) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnableApi = () -> {
                PrebillApi.PrintPrebill(order.id_orden, runnable);
            };

            Runnable runnableNegative = Repository::hideProgressDialog;

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(false, runnableApi, runnableNegative);

            handler.post(() -> {
            });
        });
    }

    public static void printPrebillMobile(Order order, Runnable runnable) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnableApi = () -> {
                PrebillApi.GetPrebillData(order.id_orden, runnable);
            };

            Runnable runnableNegative = Repository::hideProgressDialog;

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(false, runnableApi, runnableNegative);

            handler.post(() -> {
            });
        });
    }

    /**
     * print_all is passed unchanged to PrintComanda; the network handling matches the prebill
     * methods.
     */
    public static void sendComanda(Order order, int print_all, Runnable runnable) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnableApi = () -> {
                ComandaApi.PrintComanda(order.id_orden, print_all, runnable);
            };

            Runnable runnableNegative = Repository::hideProgressDialog;

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(false, runnableApi, runnableNegative);

            handler.post(() -> {
            });
        });
    }

    /**
     * Same two-stage flow as the product count, but the request carries no search text or
     * category.
     */
    public static void GetTableQuantityFromApi(boolean dialog) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnable = () -> {

                // A zero count clears the tables and hides the spinner instead of fetching.
                if (getCount() > 0) {
                    GetTablesFromApi(false);
                } else {
                    setTables(new ArrayList<>());
                    hideProgressDialog();
                }
            };

            Runnable runnableApi = () -> {
                TableApi.GetCount(dialog, runnable);
            };

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {

            });
        });
    }

    /**
     * Offset is not reset here; a caller must set it to 0 to reload from the first page.
     */
    public static void GetTablesFromApi(boolean dialog) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Runnable runnable = TableRepository::GetTablesFromDatabase;

            Runnable runnableApi = () -> {
                TableApi.Get(dialog, runnable);
            };

            // Check network availability and execute API request
            Connectivity.isNetworkAvailable(true, runnableApi, Repository::hideProgressDialog);

            handler.post(() -> {
            });
        });
    }

    private static void GetTablesFromDatabase() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            ArrayList<Table> tables = Table.read(getOffset(), getLimit());

            // With limit 250, offset 0 replaces the list with the first 250 tables; later reads
            // append the next 250.
            if (getOffset() == 0) {
                TableRepository.setTables(tables);
            } else {
                TableRepository.addTables(tables);
            }

            handler.post(() -> {
                // Advanced on the main thread after each read, even when the page is empty.
                TableRepository.setOffset(getOffset() + getLimit());
                hideProgressDialog();
            });
        });
    }
}
