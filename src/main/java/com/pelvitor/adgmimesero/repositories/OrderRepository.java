/*
 * Holds the order being edited in a shared LiveData and drives its lifecycle: loading it from the
 * API or the local database, changing guests and lines, sending it to the kitchen, and creating,
 * transferring, merging, splitting or cancelling orders. Each server call runs on a new
 * single-thread executor. There, Connectivity.isNetworkAvailable receives the OrderApi call and
 * Repository::hideProgressDialog as its two callbacks, and a completion Runnable is passed to the
 * OrderApi call. Local edits read the current order with getValue, change and save it, then post
 * it again so observers refresh. Navigation goes through Repository.openActivity with Bundle
 * extras such as order_id or guest_number.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;
import com.pelvitor.adgmimesero.activities.order.OrderProductActivity;
import com.pelvitor.adgmimesero.activities.order.SplitOrderActivity;
import com.pelvitor.adgmimesero.api.OrderApi;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetMergeOrder;
import com.pelvitor.adgmimesero.bottom_sheets.BottomSheetTransferOrder;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.MergeOrder;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderGuest;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.split_order.SplitOrder;
import com.pelvitor.adgmimesero.utils.Connectivity;
import com.pelvitor.adgmimesero.utils.DateTimeUtils;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderRepository extends Repository{

    /**
     * Kept static so that a later call to TransferOrder or MergeOrders can dismiss a sheet still
     * attached from an earlier call before showing a new one.
     */
    private static BottomSheetMergeOrder bottomSheetMergeOrder;
    private static BottomSheetTransferOrder bottomSheetTransferOrder;

    /**
     * Static, so count, offset and limit are shared by every caller of these accessors; offset
     * starts at 0 and limit at 50.
     */
    private static int count = 0;

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        OrderRepository.count = count;
    }

    private static int offset=0;

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        OrderRepository.offset = offset;
    }

    private static int limit=50;

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        OrderRepository.limit = limit;
    }

    /**
     * Single shared holder of the order in progress. setOrder uses postValue, so it can be called
     * from worker threads, but getValue on the main thread returns the old order until the posted
     * update runs.
     */
    private static final MutableLiveData<Order> order = new MutableLiveData<>();

    public static LiveData<Order> getOrder() {
        return order;
    }

    public static void setOrder(Order order) {
        OrderRepository.order.postValue(order);
    }

    /**
     * Fetches one order from the server on a worker thread. runnable is passed to OrderApi.GetById
     * rather than run here, so that call decides when it runs.
     */
    public static void GetFromApi(int order_id, Runnable runnable){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Connectivity.isNetworkAvailable(
                false,
                () -> OrderApi.GetById(order_id,runnable),
                Repository::hideProgressDialog);
            handler.post(() -> {});
        });
    }

    public static void GetFromDatabase(int order_id, Runnable runnable){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Reads the local copy on the worker thread and posts it, then queues runnable on the
            // main looper so callers can touch views in it.
            setOrder(Order.read(order_id));
            handler.post(runnable);
        });
    }

    /**
     * Adds one to the guest count of the current order and saves it locally, doing nothing when no
     * order is loaded. The same object is posted back so observers are notified.
     */
    public static void addGuest(){
        Order order = getOrder().getValue();
        if(order==null){
            return;
        }
        order.invitados++;
        order.save();
        setOrder(order);
    }

    /**
     * Sets which guest new lines go to; addOrderDetail treats 0 as no guest chosen.
     */
    public static void setCurrentGuest(int currentGuest){
        Order order = getOrder().getValue();
        if(order==null){
            return;
        }
        order.current_guest = currentGuest;
        order.save();
        setOrder(order);
    }

    /**
     * Builds guests numbered from 1 up to the largest of 1, the order's invitados and the highest
     * invitado on any line, so guests that appear only on lines are still listed. Example:
     * invitados 2 with lines for guests 1 and 4 gives guests 1 to 4, and the guest equal to
     * current_guest is flagged. Returns an empty list when no order is loaded.
     */
    public static ArrayList<Guest> getOrderGuests(){

        ArrayList<Guest> guests = new ArrayList<>();

        Order order = getOrder().getValue();
        if(order==null){
            return guests;
        }

        int totalGuests = 1;

        totalGuests = Math.max(order.invitados,totalGuests);

        if(order.details!=null){
            for (OrderDetail detail : order.details) {
                if(detail.invitado>totalGuests){
                    totalGuests = detail.invitado;
                }
            }
        }

        for (int x = 1; x <= totalGuests; x++) {
            guests.add(new Guest(x, order.current_guest == x, order.getOrderGuest(x)));
        }

        return guests;
    }

    public static void goToCart(int order_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id",order_id);
        openActivity(OrderActivity.class,true,bundle);
    }

    public static void goToSplitOrder(int order_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id",order_id);
        openActivity(SplitOrderActivity.class,true,bundle);
    }

    /**
     * Sends the current order to the server. On a worker thread the order is read again from the
     * database by id and its subtotal is recomputed. Each line not yet sent (item_serial of 0 or
     * less) that has no client_item_uuid gets a random one; a line that already has one keeps it,
     * so resending reuses the same ids. OrderApi.Update gets goToDashboard as its callback.
     */
    public static void sendToKitchen(){

        Order current_order = OrderRepository.getOrder().getValue();
        if(current_order==null){
            return;
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

                // Reads by the id of the posted order, and returns without sending if no local
                // copy exists.
                Order order = Order.read(current_order.id_orden);
                if(order==null){
                    return;
                }

                order.subtotal = order.getSubtotal();

                if(order!=null){
                    if(order.details!=null){
                        for (OrderDetail detail : order.details) {
                            if(detail.item_serial<=0 && (detail.client_item_uuid==null || detail.client_item_uuid.isEmpty())){
                                detail.client_item_uuid = UUID.randomUUID().toString();
                            }
                        }
                    }
                }

                Connectivity.isNetworkAvailable(
                    false,
                    () -> OrderApi.Update(order,OrderRepository::goToDashboard),
                    Repository::hideProgressDialog);

                handler.post(() -> {});
        });
    }

    /**
     * Creates the order on the server. Its callback hides the progress dialog and opens the menu
     * for guest 1: the category menu when the desplegar_categorias setting is on, otherwise the
     * plain menu.
     */
    public static void createOrder(Order order){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

                Runnable runnable = () -> {

                    hideProgressDialog();

                    if(Setting.read().desplegar_categorias){
                        goToOrderMenuCategory(1);
                    }
                    else{
                        goToOrderMenu(1);
                    }
                };

                Connectivity.isNetworkAvailable(
                    false,
                    () -> OrderApi.Create(order,runnable),
                    Repository::hideProgressDialog);

                handler.post(() -> {});
            });
    }

    public static void goToDashboard() {
        openActivity(DashboardActivity.class,true);
    }

    public static void goToOrderMenu(int guest_number) {
        Bundle bundle = new Bundle();
        bundle.putInt("guest_number", guest_number);
        openActivity(OrderMenuActivity.class,true,bundle);
    }

    public static void goToOrderMenuCategory(int guest_number) {
        Bundle bundle = new Bundle();
        bundle.putInt("guest_number", guest_number);
        openActivity(OrderMenuCategoryActivity.class,true,bundle);
    }

    /**
     * Shows the transfer sheet for a table, first dismissing one still attached from an earlier
     * call. The current activity must be an AppCompatActivity, because it is cast to get its
     * fragment manager.
     */
    public static void TransferOrder(Table table){

        if(bottomSheetTransferOrder!=null && bottomSheetTransferOrder.isAdded()){
            bottomSheetTransferOrder.dismiss();
        }

        bottomSheetTransferOrder = BottomSheetTransferOrder.newInstance(table);
        bottomSheetTransferOrder.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),bottomSheetTransferOrder.getTag());
    }

    /**
     * Server-side transfer between two table ids; runnable goes to OrderApi.Transfer.
     */
    public static void TransferOrder(int table_origin_id,int table_destiny_id,Runnable runnable){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Connectivity.isNetworkAvailable(
                false,
                () -> OrderApi.Transfer(table_origin_id, table_destiny_id, runnable),
                Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    /**
     * Follows the same pattern as the transfer sheet, also passing the order the user picked to
     * merge.
     */
    public static void MergeOrders(Table table,int selected_order_id){

        if(bottomSheetMergeOrder!=null && bottomSheetMergeOrder.isAdded()){
            bottomSheetMergeOrder.dismiss();
        }

        bottomSheetMergeOrder = BottomSheetMergeOrder.newInstance(table,selected_order_id);
        bottomSheetMergeOrder.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),bottomSheetMergeOrder.getTag());
    }

    public static void MergeOrders(MergeOrder mergeOrder,Runnable runnable){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Connectivity.isNetworkAvailable(
                false,
                () -> OrderApi.Merge(mergeOrder, runnable),
                Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    public static void CancelOrder(int order_id,Runnable runnable){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            Connectivity.isNetworkAvailable(
                false,
                () -> OrderApi.Cancel(order_id, runnable),
                Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    /**
     * Prompts for a guest name, prefilled with the saved name trimmed, or empty when the guest has
     * no OrderGuest yet. On confirm, the text from ShowDialog.editedText is upper-cased and saved
     * on a new or existing OrderGuest tied to order_id and the guest number. runnable_post then
     * runs if given. A null guest does nothing.
     */
    public static void editGuest(int order_id,Guest guest,Runnable runnable_post){

        if(guest==null){
            return;
        }

        Runnable runnable = () -> {

            if(guest.orderGuest==null){
                guest.orderGuest = new OrderGuest();
            }
            guest.orderGuest.id_orden = order_id;
            guest.orderGuest.invitado = guest.guestNumber;
            guest.orderGuest.nombre = ShowDialog.editedText.toUpperCase();
            guest.orderGuest.save();

            // The guest is saved on its own. The order is read again so observers get its guests
            // with the new name.
            OrderRepository.setOrder(Order.read(order_id));

            if (runnable_post != null) {
                runnable_post.run();
            }
        };

        ShowDialog.Edit(
            "Editar invitado",
            "Digite el nombre del invitado [" + guest.guestNumber + "]:",
            runnable,
            guest.orderGuest!=null?guest.orderGuest.nombre.trim():"",
            100,
            false);
    }

    /**
     * Asks whether to drop unsent changes. On yes, a worker thread deletes the draft lines of the
     * current order. If the order has nothing in the kitchen, it is then cancelled on the server
     * before returning to the dashboard; otherwise the dashboard opens directly and the order
     * stays. runnable_dash also clears the selected category.
     */
    public static void cancelOrderInProcess(){

        Order currentOrder = OrderRepository.getOrder().getValue();
        if(currentOrder==null){
            return;
        }

        Runnable runnable_dash = () -> {
            CategoryRepository.setSelectedCategory(null);
            Repository.openActivity(DashboardActivity.class,true);
        };

        Runnable runnable = () -> Executors.newSingleThreadExecutor().execute(() -> {

            OrderDetail.deleteDrafts(currentOrder.id_orden);

            // Runs the choice on the UI thread when an activity is available; without one, it runs
            // on the worker thread.
            if(getActivity()!=null){
                getActivity().runOnUiThread(() -> {

                    // hasProductsInTheKitchen is asked of the order object captured when the
                    // dialog was built.
                    if(!currentOrder.hasProductsInTheKitchen()){
                        OrderRepository.CancelOrder(currentOrder.id_orden,runnable_dash);
                    }
                    else{
                        runnable_dash.run();
                    }
                });

            }
            else {
                if(!currentOrder.hasProductsInTheKitchen()){
                    OrderRepository.CancelOrder(currentOrder.id_orden,runnable_dash);
                }
                else {
                    runnable_dash.run();
                }
            }
        });

        ShowDialog.YesNo("Pedido en proceso", "¿Desea descartar los cambios no enviados a la cocina?", runnable);
    }

    /**
     * Server-side split; runnable goes to OrderApi.Split.
     */
    public static void SplitOrder(SplitOrder splitOrder,Runnable runnable){

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            Connectivity.isNetworkAvailable(
                false,
                () -> OrderApi.Split(splitOrder,runnable),
                Repository::hideProgressDialog);

            handler.post(() -> {});
        });
    }

    /**
     * A line with item_serial above 0 counts as sent to the kitchen and cannot be edited. Other
     * lines open the product screen with the product code and the local line id.
     */
    public static void editOrderDetail(OrderDetail detail){

        if(detail.item_serial>0){
            FancyToast.makeText(
                getActivity(),
                "Producto ya enviado a la cocina!",
                FancyToast.LENGTH_SHORT,
                FancyToast.WARNING,false).show();
        }
        else{
            Bundle bundle = new Bundle();
            bundle.putString("product_code",detail.product_code);
            bundle.putLong("order_detail_id",detail.getId());
            openActivity(OrderProductActivity.class,true,bundle);
        }
    }

    /**
     * Adds a product for the current guest. Products with modifiers go to the product screen to be
     * configured. Others become a saved line of quantity 1 at the sale price with item_serial 0,
     * which marks it as not yet sent: editOrderDetail allows editing it and sendToKitchen gives it
     * a client_item_uuid.
     */
    public static void addOrderDetail(Product product) {

        Order current_order = OrderRepository.getOrder().getValue();
        if(current_order==null){
            return;
        }

        // current_guest 0 means no guest is selected, so no line is added.
        if(current_order.current_guest ==0){
            FancyToast.makeText(
                getActivity(),
                "Seleccione un invitado",
                FancyToast.LENGTH_SHORT,
                FancyToast.WARNING,
                false).show();
            return;
        }

        if(product.hasModifiers()){

            Bundle bundle = new Bundle();
            bundle.putString("product_code",product.prod_codigo);
            openActivity(OrderProductActivity.class,true,bundle);
        }
        else{

            OrderDetail orderDetail = new OrderDetail();
            orderDetail.id_orden = current_order.id_orden;
            orderDetail.prod_referencia = product.prod_referencia.trim();
            orderDetail.product_code = product.prod_codigo.trim();
            orderDetail.cantidad = 1;
            orderDetail.item_precio = product.sale_price;
            orderDetail.item_preciov = product.sale_price;
            orderDetail.status = "";
            orderDetail.detalle = "";
            orderDetail.invitado = current_order.current_guest;
            orderDetail.estado = "A";
            orderDetail.item_serial = 0;
            orderDetail.alerta_mostrada = false;
            orderDetail.item_recibida = 0;
            orderDetail.product_name = product.prod_nombre.trim();
            orderDetail.image1 = product.prod_imagen1;
            orderDetail.category_code = product.depa_codigo;
            orderDetail.category_name = product.category_name;
            orderDetail.fecha_registro = DateTimeUtils.getDateTime24();
            orderDetail.save();

            // Posts the same order again so observers reload; the line itself was already saved on
            // its own above.
            OrderRepository.setOrder(current_order);

            FancyToast.makeText(
                getActivity(),
                "Producto agregado!",
                FancyToast.LENGTH_SHORT,
                FancyToast.SUCCESS,false).show();
        }
    }
}
