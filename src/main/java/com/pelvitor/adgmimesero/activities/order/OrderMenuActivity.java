/*
 * Drives the order-taking screen, where products are picked for one guest of the current order.
 * Categories, products, guests and, in landscape only, the cart lines are shown in RecyclerViews
 * fed by repository LiveData, while the activity only starts the loads. Product loading is a
 * chain: GetProductCount resets the offset and counts matches on a worker thread, then
 * GetProductsFromDatabase fetches one page, and LoadMoreItems fetches more pages while the offset
 * is below the count. The skip_category flag set by the last count is read again by each page
 * load, so paging keeps the same category mode.
 */
package com.pelvitor.adgmimesero.activities.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.BaseActivity;
import com.pelvitor.adgmimesero.adapters.CategoryAdapter;
import com.pelvitor.adgmimesero.adapters.GuestAdapter;
import com.pelvitor.adgmimesero.adapters.OrderGuestCompactAdapter;
import com.pelvitor.adgmimesero.adapters.ProductCompactAdapter;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.ProductRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.BarcodeScanner;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click callback for all four adapters; onEdit is overloaded by argument type, so
 * each adapter reaches its own handler.
 */
public class OrderMenuActivity extends BaseActivity implements
        GuestAdapter.ActionCallback,
        CategoryAdapter.ActionCallback,
        ProductCompactAdapter.ActionCallback,
        OrderGuestCompactAdapter.ActionCallback {
    private BarcodeScanner barcodeScanner;
    private Toolbar toolbar;
    private SearchView searchView;
    private GuestAdapter guestAdapter;
    private CategoryAdapter categoryAdapter;
    private OrderGuestCompactAdapter orderGuestCompactAdapter;
    private Order order;
    /**
     * Re-entry guard for onEdit(int, Guest), so a guest tap that arrives while a selection change
     * is running is ignored.
     */
    private boolean selectingGuest;
    /**
     * Category mode of the last product count: true searches every category whatever is selected,
     * false filters by the selected category. GetProductsFromDatabase reads it so that pages match
     * the count.
     */
    private boolean skip_category;

    /**
     * Debounce for typed searches: each change cancels the pending runnable and posts a new one,
     * so only the text present 300 ms after the last keystroke starts a product count.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    private static final long SEARCH_DEBOUNCE_DELAY_MS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_menu);

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The guest number comes from the intent extra and defaults to 1. It is set in
        // OrderRepository before the order observer is registered.
        int guest_number = 1;
        if(getIntent().hasExtra("guest_number")){
            guest_number = getIntent().getIntExtra("guest_number", 1);
        }
        OrderRepository.setCurrentGuest(guest_number);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            OnBackPressed();
        });

        searchView = findViewById(R.id.searchView);
        if(searchView != null)
            SetSearchView();

        MaterialButton cancelBtn = findViewById(R.id.cancelBtn);
        MaterialButton goToCartBtn = findViewById(R.id.goToCartBtn);
        MaterialButton showAllBtn = findViewById(R.id.showAllBtn);
        ImageButton addGuestBtn = findViewById(R.id.addGuestBtn);
        ImageButton editGuestBtn = findViewById(R.id.editGuestBtn);
        ImageButton scannerBtn = findViewById(R.id.scannerBtn);

        cancelBtn.setOnClickListener(view -> CancelOrder());
        // Order id 0 is passed while the LiveData observer has not yet delivered an order.
        goToCartBtn.setOnClickListener(view -> OrderRepository.goToCart(order != null ? order.id_orden : 0));
        // Returns to the category grid, carrying the selected guest's number, or 1 when no guest
        // is selected.
        showAllBtn.setOnClickListener(view -> OrderRepository.goToOrderMenuCategory(guestAdapter.getSelected() != null ? guestAdapter.getSelected().guestNumber : 1));
        addGuestBtn.setOnClickListener(view -> OrderRepository.addGuest());
        editGuestBtn.setOnClickListener(view -> EditGuest());
        // The lambda reads barcodeScanner only when clicked, so creating the scanner on a later
        // line is enough.
        scannerBtn.setOnClickListener(view -> barcodeScanner.scan(this::ScanCode));

        barcodeScanner = new BarcodeScanner(this);

        // The adapters must exist before the order observer and the category load below, because
        // SetOrder and the product loads call set on them.
        SetGuestsAdapter();
        SetCategoriesAdapter();
        SetProductAdapter();
        SetCartAdapter();

        OrderRepository.getOrder().observe(this, this::SetOrder);
        // Loads the categories, which also starts the first product count and page load.
        GetCategoriesFromDatabase();
    }

    /**
     * Both system back and toolbar navigation lead to the cart screen instead of just finishing
     * this activity.
     */
    private void OnBackPressed(){
        OrderRepository.goToCart(order != null ? order.id_orden : 0);
    }

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    private void CancelOrder(){
        OrderRepository.cancelOrderInProcess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the order by id each time the screen resumes, using 0 before the first order
        // arrives. The progress dialog is hidden from the callback.
        OrderRepository.GetFromDatabase(order != null ? order.id_orden : 0, Repository::hideProgressDialog);
    }

    private void EditGuest(){
        // The runnable is handed to editGuest. It sets the toolbar subtitle to the selected
        // guest's full name, or clears it when that guest is no longer marked selected.
        Runnable runnable = () -> toolbar.setSubtitle(guestAdapter.getSelected().is_selected ? "Invitado: " + guestAdapter.getSelected().getFullName() : "");
        OrderRepository.editGuest(order != null ? order.id_orden : 0, guestAdapter.getSelected(), runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_refresh){
            // Refresh clears the category selection in both the repository and the adapter, so the
            // reload that follows counts products across every category.
            CategoryRepository.setSelectedCategory(null);
            categoryAdapter.setSelectedPosition(-1);
            GetCategoriesFromDatabase();
        }else if(item.getItemId() == R.id.menu_cart){
            OrderRepository.goToCart(order != null ? order.id_orden : 0);
        }else if(item.getItemId() == R.id.menu_keyboard){
            toggleKeyboard();
        }
        return super.onOptionsItemSelected(item);
    }

    private void SetGuestsAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView guests_recyclerView = findViewById(R.id.guests_recyclerView);
        guestAdapter = new GuestAdapter(this);
        guests_recyclerView.setLayoutManager(layoutManager);
        guests_recyclerView.swapAdapter(guestAdapter, true);
    }

    private void SetCategoriesAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        RecyclerView categories_recyclerView = findViewById(R.id.categories_recyclerView);
        categoryAdapter = new CategoryAdapter(this);
        categories_recyclerView.setLayoutManager(layoutManager);
        categories_recyclerView.swapAdapter(categoryAdapter, true);
        CategoryRepository.getCategories().observe(this, categoryAdapter::set);
    }

    private void SetProductAdapter() {
        int product_item_size = 150;
        // Columns are the dp width left after the 140 dp categories column and, in landscape only,
        // the 270 dp cart panel, divided by a 150 dp product cell. An 800 dp landscape screen
        // gives (800-270-140)/150 = 2; a 400 dp portrait screen gives (400-140)/150 = 1.
        int cart_size = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 270;
        int categories_size = 140;
        int spanCount = (getResources().getConfiguration().screenWidthDp - cart_size - categories_size) / product_item_size;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        RecyclerView products_recyclerView = findViewById(R.id.products_recyclerView);
        ProductCompactAdapter productAdapter = new ProductCompactAdapter(this, this::LoadMoreItems);
        products_recyclerView.setLayoutManager(gridLayoutManager);
        products_recyclerView.swapAdapter(productAdapter, true);
        ProductRepository.getProducts().observe(this, productAdapter::set);
    }

    private void SetCartAdapter(){
        orderGuestCompactAdapter = new OrderGuestCompactAdapter(this);

        // The cart list is wired up only in landscape. In portrait the adapter is still created,
        // so SetOrder can call set on it.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
            RecyclerView cart_recyclerView = findViewById(R.id.cart_recyclerView);
            cart_recyclerView.setLayoutManager(layoutManager);
            cart_recyclerView.swapAdapter(orderGuestCompactAdapter, true);
        }
    }

    private void setTotal(){
        // The subtotal is written only in landscape, matching the cart panel. It reads this.order,
        // so it has to run after SetOrder assigns that field.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            String total = "$" + StringUtils.DecimalFormat(order.getSubtotal());
            TextView subtotal_amount_text = findViewById(R.id.subtotal_amount_text);
            subtotal_amount_text.setText(total);
        }
    }

    private void SetSearchView(){
        // The search field stays expanded and has a submit button. Submitting and typing both
        // count products with skip_category true, which searches every category.
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit cancels any pending debounced search, so the count runs once and right
                // away.
                if (searchRunnable != null)
                    searchHandler.removeCallbacks(searchRunnable);

                hideKeyboard();
                GetProductCount(true);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchRunnable != null)
                    searchHandler.removeCallbacks(searchRunnable);

                // Clearing the text reloads at once, without the debounce delay.
                if(newText.isEmpty()){
                    GetProductCount(true);
                }else{
                    searchRunnable = () -> GetProductCount(true);
                    searchHandler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_DELAY_MS);
                }
                return true;
            }
        });
    }

    private void LoadMoreItems(){
        // Called by the product adapter to fetch the next page. The offset grows by the limit
        // after each page: with 45 matches and a limit of 20, pages load at offsets 0, 20 and 40,
        // and the next call, at offset 60, shows the no-more-products toast.
        if(ProductRepository.getOffset() < ProductRepository.getCount())
            GetProductsFromDatabase();
        else
            FancyToast.makeText(this,"No hay mas productos para mostrar", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
    }

    @Override
    public void onEdit(int position, Guest guest) {
        // The guard flag is set before the selection changes and cleared at the end of this
        // method.
        if(selectingGuest)
            return;

        selectingGuest = true;

        //changing guest selection
        if(guest.is_selected){
            guest.is_selected = false;
            guestAdapter.notifyItemChanged(position);
        }else{
            // Selecting a guest first clears the other guests through the adapter, then marks this
            // one. Deselecting leaves no guest selected.
            guestAdapter.unselectGuests();
            guestAdapter.notifyDataSetChanged();
            guest.is_selected = true;
            guestAdapter.notifyItemChanged(position);
        }

        guestAdapter.setSelectedGuest(guest.is_selected ? guest : null);
        guestAdapter.setSelectedPosition(guest.is_selected ? position : -1);
        // Stores 0 as the current guest when the tap deselected the guest.
        OrderRepository.setCurrentGuest(guest.is_selected ? guest.guestNumber : 0);
        selectingGuest = false;
    }

    @Override
    public void onEdit(Guest model) {
    }

    @Override
    public void onEdit(int position, Category category) {
        // Tapping the selected category deselects it; tapping another clears the rest and redraws
        // the whole list. Either way products are recounted with skip_category false, so when
        // nothing is selected all categories are searched.
        if(category.is_selected){
            category.is_selected = false;
            categoryAdapter.notifyItemChanged(position);
        }else{
            categoryAdapter.unselectCategories();
            category.is_selected = true;
            categoryAdapter.notifyDataSetChanged();
        }

        CategoryRepository.setSelectedCategory(category.is_selected ? category : null);
        categoryAdapter.setSelectedPosition(category.is_selected ? position : -1);
        GetProductCount(false);
    }

    @Override
    public void onEdit(Product product) {
        // Opens the product screen with the product code only when the order is loaded and its
        // current_guest is above 0; otherwise a toast asks for a guest.
        if(order != null){
            if(order.current_guest > 0){
                Bundle bundle = new Bundle();
                bundle.putString("product_code", product.prod_codigo);
                Repository.openActivity(OrderProductActivity.class, true, bundle);
            }else{
                FancyToast.makeText(this, "Seleccione un invitado", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
            }
        }
    }

    private void SetOrder(Order order){
        if(order == null){
            return;
        }

        // this.order holds a fresh read of the order by id, while the guest lists and toolbar
        // texts use the observed instance. setTotal reads this.order.
        this.order = Order.read(order.id_orden);
        guestAdapter.set(OrderRepository.getOrderGuests());
        orderGuestCompactAdapter.set(order.getGuests());
        setTotal();

        toolbar.setTitle("Agregando: " + order.getTableName());
        toolbar.setSubtitle(order.getCurrentGuestName());
    }

    private void GetCategoriesFromDatabase(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Runs on a worker thread. After storing the categories it starts the product count
            // from that same thread, and the count creates its own executor.
            CategoryRepository.setCategories(Category.readAll());
            GetProductCount(false);
            handler.post(() -> {});
        });
    }

    private void GetProductCount(boolean skip_category){
        this.skip_category = skip_category;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Every count restarts paging at offset 0, so the page load that follows replaces the
            // product list instead of appending to it.
            ProductRepository.setOffset(0);
            //search criteria
            String criteria = "";
            // The criteria are upper-cased before both the count and the page query.
            if(searchView != null && searchView.getQuery() != null)
                criteria = searchView.getQuery().toString().toUpperCase();

            //count
            if(skip_category || CategoryRepository.getSelectedCategory() == null)
                ProductRepository.setCount(Product.count(criteria));
            else
                ProductRepository.setCount(Product.count(CategoryRepository.getSelectedCategory(), criteria));

            // With no matches the list is emptied and the progress dialog hidden here, because no
            // page load will run to do it.
            if(ProductRepository.getCount() > 0){
                GetProductsFromDatabase();
            }else{
                ProductRepository.setProducts(new ArrayList<>());
                Repository.hideProgressDialog();
            }

            handler.post(() -> {});
        });
    }

    private void GetProductsFromDatabase(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            //search criteria
            String criteria = "";
            if(searchView != null && searchView.getQuery() != null)
                criteria = searchView.getQuery().toString().toUpperCase();
            //products query
            ArrayList<Product> products;
            // Uses the category mode of the last count, so each page matches the total it was
            // counted against.
            if(skip_category || CategoryRepository.getSelectedCategory() == null)
                products = Product.search(criteria, ProductRepository.getOffset(), ProductRepository.getLimit());
            else
                products = Product.search(CategoryRepository.getSelectedCategory(), criteria, ProductRepository.getOffset(), ProductRepository.getLimit());
            // Offset 0 means a new search, so the list is replaced; a higher offset appends the
            // next page.
            if(ProductRepository.getOffset() == 0){
                ProductRepository.setProducts(products);
            }else{
                ProductRepository.addProducts(products);
            }

            handler.post(() -> {
                // The offset is advanced on the main thread after the page is stored, and
                // LoadMoreItems compares it with the count.
                ProductRepository.setOffset(ProductRepository.getOffset() + ProductRepository.getLimit());
                Repository.hideProgressDialog();
            });
        });
    }

    private void ScanCode(){
        if(barcodeScanner != null){
            // Puts the scanned code into the search box and submits it, which runs
            // onQueryTextSubmit and searches every category.
            searchView.setQuery(barcodeScanner.GetBarcode(), true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search so that it cannot run after the activity is
        // destroyed.
        if (searchRunnable != null)
            searchHandler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
