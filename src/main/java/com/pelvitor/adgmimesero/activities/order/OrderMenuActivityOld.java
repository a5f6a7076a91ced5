/*
 * Builds an order: the waiter picks a guest, narrows products by category or search text, and
 * opens a product to add it. Products are paged from the local database. GetProductCount resets
 * the offset and counts matches, then GetProductsFromDatabase loads one page at that offset, and
 * LoadMoreItems asks for the next page while the offset is below the count. Results go through
 * CategoryRepository and ProductRepository LiveData that the adapters observe, and the order and
 * its guests come from OrderRepository into SetOrder. The skip_category field is shared between
 * counting and paging so both use the same filter.
 */
package com.pelvitor.adgmimesero.activities.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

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
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderMenuActivityOld extends BaseActivity implements GuestAdapter.ActionCallback, CategoryAdapter.ActionCallback, ProductCompactAdapter.ActionCallback {
    private Toolbar toolbar;
    private GuestAdapter guestAdapter;
    private CategoryAdapter categoryAdapter;
    private SearchView searchView;
    private Order order;
    /**
     * selectingGuest blocks re-entry into guest selection while one is in progress. skip_category
     * is set by GetProductCount and read by GetProductsFromDatabase; when true, the selected
     * category is ignored.
     */
    private boolean selectingGuest, skip_category;
    private BarcodeScanner barcodeScanner;
    // One worker for the screen runs the database loads in the order they were asked for, so a
    // later search's count and pages never interleave with an earlier one's.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_menu_old);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // The guest number comes from the intent extra and defaults to 1 when the extra is absent.
        OrderRepository.setCurrentGuest(getIntent().hasExtra("guest_number") ? getIntent().getIntExtra("guest_number", 1) : 1);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> OnBackPressed());

        searchView = findViewById(R.id.searchView);
        if (null != searchView) {
            SetSearchView();
        }
        MaterialButton cancelBtn = findViewById(R.id.cancelBtn);
        MaterialButton goToCartBtn = findViewById(R.id.goToCartBtn);
        ImageButton addGuestBtn = findViewById(R.id.addGuestBtn);
        ImageButton editGuestBtn = findViewById(R.id.editGuestBtn);
        ImageButton scannerBtn = findViewById(R.id.scannerBtn);

        cancelBtn.setOnClickListener(view -> CancelOrder());
        // An order id of 0 is passed while no order has been loaded yet; the same fallback appears
        // in the other order calls below.
        goToCartBtn.setOnClickListener(view -> OrderRepository.goToCart(order != null ? order.id_orden : 0));
        addGuestBtn.setOnClickListener(view -> OrderRepository.addGuest());
        editGuestBtn.setOnClickListener(view -> EditGuest());
        // The click listener is set before barcodeScanner is assigned, but the lambda reads the
        // field only when clicked, so it sees the scanner created on the next line.
        scannerBtn.setOnClickListener(view -> barcodeScanner.scan(this::ScanCode));
        barcodeScanner = new BarcodeScanner(this);

        SetGuestsAdapter();
        SetCategoriesAdapter();
        SetProductAdapter();
        OrderRepository.getOrder().observe(this, this::SetOrder);

        // Starts the first load: categories, then the product count, then the first page, each
        // queued in turn on the single executor.
        GetCategoriesFromDatabase();
    }

    private void OnBackPressed() {
        OrderRepository.goToCart(order != null ? order.id_orden : 0);
    }

    private void CancelOrder() {
        OrderRepository.cancelOrderInProcess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is reloaded from the database on every resume, so changes made on the cart or
        // product screens appear here; the progress dialog is hidden when the load finishes.
        OrderRepository.GetFromDatabase(order != null ? order.id_orden : 0, Repository::hideProgressDialog);
    }

    private void EditGuest() {
        // The subtitle is evaluated when the edit callback runs; it shows the guest's name only if
        // that guest is still selected, and is cleared otherwise.
        Runnable runnable = () -> toolbar.setSubtitle(guestAdapter.getSelected().is_selected ? "Invitado: " + guestAdapter.getSelected().getFullName() : "");
        OrderRepository.editGuest(order != null ? order.id_orden : 0, guestAdapter.getSelected(), runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Clearing the category in both the repository and the adapter before reloading makes
            // the recount cover all categories.
            CategoryRepository.setSelectedCategory(null);
            categoryAdapter.setSelectedPosition(-1);
            GetCategoriesFromDatabase();
        } else if (item.getItemId() == R.id.menu_cart) {
            OrderRepository.goToCart(order != null ? order.id_orden : 0);
        } else if (item.getItemId() == R.id.menu_keyboard) {
            if (showingKeyboard) {
                hideKeyboard();
            } else {
                showKeyboard();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void SetGuestsAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        RecyclerView recyclerView = findViewById(R.id.guests_recyclerView);
        guestAdapter = new GuestAdapter(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(guestAdapter, true);
    }

    private void SetCategoriesAdapter() {
        // The span count computed from the screen width is replaced by setSpanCount(2) two lines
        // below, giving two rows that scroll horizontally. For example, at 360dp the first value
        // is 5, but the grid still uses 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getConfiguration().screenWidthDp / 64);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        layoutManager.setSpanCount(2);

        RecyclerView recyclerView = findViewById(R.id.categories_recyclerView);
        categoryAdapter = new CategoryAdapter(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(categoryAdapter, true);
        CategoryRepository.getCategories().observe(this, categoryAdapter::set);
    }

    private void SetProductAdapter() {
        // One product column per 200dp of width; for example, a 600dp screen gives 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getConfiguration().screenWidthDp / 200);

        RecyclerView recyclerView = findViewById(R.id.products_recyclerView);
        // LoadMoreItems is handed to the adapter as its callback for requesting the next page.
        ProductCompactAdapter compactAdapter = new ProductCompactAdapter(this, this::LoadMoreItems);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(compactAdapter, true);
        ProductRepository.getProducts().observe(this, compactAdapter::set);
    }

    private void SetSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);

        // Both submitting and each text change restart from the first page with skip_category
        // true, so typed text searches across all categories.
        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                GetProductCount(true);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                GetProductCount(true);
                return true;
            }
        };
        searchView.setOnQueryTextListener(textListener);
    }

    private void LoadMoreItems() {
        // The offset grows by the page limit after each page. For example, with 45 matches and a
        // limit of 20, pages load at offsets 0, 20 and 40; after that the offset is 60, which is
        // not below 45, so the toast is shown instead.
        if (ProductRepository.getOffset() < ProductRepository.getCount()) {
            GetProductsFromDatabase();
        } else {
            FancyToast.makeText(this, "No hay mas productos para mostrar", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        }
    }

    /**
     * Tapping the selected guest deselects it and sets the current guest to 0. Tapping another
     * guest clears every selection, then selects the tapped one and records its guest number.
     */
    @Override
    public void onEdit(int position, Guest guest) {
        if (selectingGuest) {
            return;
        }
        selectingGuest = true;

        if (guest.is_selected) {
            guest.is_selected = false;
            guestAdapter.notifyItemChanged(position);
        } else {
            guestAdapter.unselectGuests();
            guestAdapter.notifyDataSetChanged();
            guest.is_selected = true;
            guestAdapter.notifyItemChanged(position);
        }
        guestAdapter.setSelectedGuest(guest.is_selected ? guest : null);
        guestAdapter.setSelectedPosition(!guest.is_selected ? -1 : position);
        OrderRepository.setCurrentGuest(guest.is_selected ? guest.guestNumber : 0);
        selectingGuest = false;
    }

    /**
     * A category tap toggles its selection in the same way, then recounts with skip_category
     * false, so the selected category, if any, filters together with the search text.
     */
    @Override
    public void onEdit(int position, Category category) {
        if (category.is_selected) {
            category.is_selected = false;
            categoryAdapter.notifyItemChanged(position);
        } else {
            categoryAdapter.unselectCategories();
            category.is_selected = true;
            categoryAdapter.notifyDataSetChanged();
        }
        CategoryRepository.setSelectedCategory(category.is_selected ? category : null);
        categoryAdapter.setSelectedPosition(!category.is_selected ? -1 : position);
        GetProductCount(false);
    }

    @Override
    public void onEdit(Product product) {
        // A product opens only when an order is loaded and it has a current guest above 0; its
        // code is passed in the bundle under "product_code".
        if (order != null) {
            if (order.current_guest > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("product_code", product.prod_codigo);
                Repository.openActivity(OrderProductActivity.class, true, bundle);
            } else {
                FancyToast.makeText(this, "Seleccione un invitado", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
            }
        }
    }

    /**
     * Null emissions are ignored, so the screen keeps showing the last order it received.
     */
    private void SetOrder(Order order) {
        if (order == null) {
            return;
        }
        this.order = order;
        toolbar.setTitle("Agregando: " + order.getTableName());
        guestAdapter.set(OrderRepository.getOrderGuests());
        toolbar.setSubtitle(order.getCurrentGuestName());
    }

    /**
     * The category read and the recount run on the executor; GetProductCount then queues its own
     * task behind this one.
     */
    private void GetCategoriesFromDatabase() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            CategoryRepository.setCategories(Category.readAll());
            GetProductCount(false);
            handler.post(() -> {
            });
        });
    }

    /**
     * skip_category is stored before the task is queued so that the page load that follows uses
     * the same filter. The search text is upper-cased before it is passed to count and search.
     */
    private void GetProductCount(boolean skip_category) {
        this.skip_category = skip_category;
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            // Resetting the offset to 0 makes the next page load replace the product list instead
            // of appending to it.
            ProductRepository.setOffset(0);
            String query = searchView != null && searchView.getQuery() != null ? searchView.getQuery().toString().toUpperCase() : "";
            if (!skip_category && CategoryRepository.getSelectedCategory() != null) {
                ProductRepository.setCount(Product.count(CategoryRepository.getSelectedCategory(), query));
            } else {
                ProductRepository.setCount(Product.count(query));
            }

            if (ProductRepository.getCount() > 0) {
                // Called from inside the executor task, so the page load is queued after this
                // count task finishes.
                GetProductsFromDatabase();
            } else {
                // With no matches, no page load runs, so an empty list is published and the
                // progress dialog is hidden here.
                ProductRepository.setProducts(new ArrayList<>());
                Repository.hideProgressDialog();
            }
            handler.post(() -> {

            });
        });
    }

    private void GetProductsFromDatabase() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String query = searchView != null && searchView.getQuery() != null ? searchView.getQuery().toString().toUpperCase() : "";
            ArrayList<Product> products;
            if (!skip_category && CategoryRepository.getSelectedCategory() != null) {
                products = Product.search(CategoryRepository.getSelectedCategory(), query, ProductRepository.getOffset(), ProductRepository.getLimit());
            } else {
                products = Product.search(query, ProductRepository.getOffset(), ProductRepository.getLimit());
            }
            // The first page replaces the list; each later page is appended to it.
            if (ProductRepository.getOffset() == 0) {
                ProductRepository.setProducts(products);
            } else {
                ProductRepository.addProducts(products);
            }
            // Advance the page offset on the main thread once the page is loaded
            handler.post(() -> {
                ProductRepository.setOffset(ProductRepository.getOffset() + ProductRepository.getLimit());
                Repository.hideProgressDialog();
            });
        });
    }

    /**
     * The scanned code goes into the search box and is submitted, which triggers onQueryTextSubmit
     * and a search across all categories.
     */
    private void ScanCode() {
        if (barcodeScanner != null) {
            searchView.setQuery(barcodeScanner.GetBarcode(), true);
        }
    }
}
