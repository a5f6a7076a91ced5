/*
 * Lets the user browse products. It shows a two-row horizontal strip of categories, a paged
 * product list, a search box with a short delay before searching and a barcode button that fills
 * in the search. A search runs in two steps. GetProductCount sets the offset to zero and stores
 * the match count for the current text and category. GetProductsFromDatabase then loads one page
 * of getLimit items: it replaces the list at offset zero, appends to it otherwise, and moves the
 * offset forward. Both adapters observe the repositories, so new data appears on screen when the
 * repositories publish it. skip_category keeps the filter chosen by the count call for the page
 * loads that follow.
 */
package com.pelvitor.adgmimesero.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.CategorySizedAdapter;
import com.pelvitor.adgmimesero.adapters.ProductAdapter;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
import com.pelvitor.adgmimesero.repositories.ProductRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.BarcodeScanner;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MenuActivity extends BaseActivity implements CategorySizedAdapter.ActionCallback, ProductAdapter.ActionCallback {
    //region variables
    //Barcode scanner
    private BarcodeScanner barcodeScanner;
    private SearchView searchView;
    /**
     * Typing waits this long after the last keystroke before searching, so a burst of keys causes
     * one count query.
     */
    private static final long SEARCH_DEBOUNCE_DELAY_MS = 300; // Délai de rebond de 300ms
    /**
     * Bound to the main looper, and the same instance is needed for removeCallbacks to cancel a
     * pending search.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;

    private CategorySizedAdapter categoryAdapter;
    /**
     * True for searches from the search box and false for category taps and reloads. It is kept
     * here so LoadMoreItems pages use the same filter as the count that came before them.
     */
    private boolean skip_category;
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // System Back and the toolbar arrow both go to OnBackPressed, which opens the dashboard.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //back button
        toolbar.setNavigationOnClickListener((View v) -> OnBackPressed());

        //Barcode scanner
        ImageButton scannerBtn = findViewById(R.id.scannerBtn);
        scannerBtn.setOnClickListener((View v) -> barcodeScanner.scan(this::ScanCode));
        barcodeScanner = new BarcodeScanner(this);

        //searchView
        SetSearchView();

        //adapters
        SetCategoriesAdapter();
        SetProductAdapter();

        GetCategoriesFromDatabase();
    }
    //endregion

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    private void OnBackPressed() {
        Repository.openActivity(DashboardActivity.class, true);
    }

    //region adapters
    private void SetCategoriesAdapter() {
        // The span count from the width (for example 384 / 64 = 6) is replaced on the line after
        // next.
        var layoutSpanManager = new GridLayoutManager(this, getResources().getConfiguration().screenWidthDp / 64);
        layoutSpanManager.setOrientation(RecyclerView.HORIZONTAL);
        // In a horizontal grid the span count sets the number of rows, so categories are laid out
        // in two rows.
        layoutSpanManager.setSpanCount(2);
        RecyclerView categories_recyclerView = findViewById(R.id.categories_recyclerView);
        categoryAdapter = new CategorySizedAdapter(this);
        categories_recyclerView.setLayoutManager(layoutSpanManager);
        categories_recyclerView.swapAdapter(categoryAdapter, true);
        // Every category list the repository publishes is passed to the adapter's set method.
        CategoryRepository.getCategories().observe(this, categoryAdapter::set);
    }

    private void SetProductAdapter() {
        RecyclerView products_recyclerView = findViewById(R.id.products_recyclerView);
        // The adapter calls LoadMoreItems when it needs the next page.
        ProductAdapter productAdapter = new ProductAdapter(this, this::LoadMoreItems);
        products_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        products_recyclerView.swapAdapter(productAdapter, true);
        ProductRepository.getProducts().observe(this, productAdapter::set);
    }
    //endregion

    //region searchView
    private void SetSearchView() {
        searchView = findViewById(R.id.searchView);

        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Cancels any pending delayed search, so a submit does not run the same search
                // twice.
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                hideKeyboard();
                GetProductCount(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }

                // Clearing the text searches at once with no filter. Other text is delayed: typing
                // "c", "o", "c" with less than 300 ms between keys leaves only the last runnable,
                // so one search runs.
                if (newText.isEmpty()) {
                    GetProductCount(true);
                } else {
                    searchRunnable = ()-> GetProductCount(true);
                    searchHandler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_DELAY_MS);
                }
                return true;
            }
        });
    }
    //endregion

    //region onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_products, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Clears the selection in both the repository and the adapter, then reloads
            // categories, which in turn runs GetProductCount(false).
            CategoryRepository.setSelectedCategory(null);
            categoryAdapter.setSelectedPosition(-1);
            GetCategoriesFromDatabase();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region onEdit
    @Override
    public void onEdit(Product product) {
    }

    @Override
    public void onEdit(int position, Category category) {
        // Tapping the selected category clears it. Tapping another one first unselects the
        // previous one and redraws its row, using the old position before it is overwritten below.
        if (category.is_selected) {
            category.is_selected = false;
            categoryAdapter.notifyItemChanged(position);
        } else {
            if (CategoryRepository.getSelectedCategory() != null) {
                categoryAdapter.unselectCategories();
                categoryAdapter.notifyItemChanged(categoryAdapter.getSelectedPosition());
            }
            category.is_selected = true;
            categoryAdapter.notifyItemChanged(position);
        }
        // The repository and the adapter are kept in agreement; -1 means no category is selected.
        CategoryRepository.setSelectedCategory(category.is_selected ? category : null);
        categoryAdapter.setSelectedPosition(category.is_selected ? position : -1);
        // false, so the new category filter applies to the count and the page loads.
        GetProductCount(false);
    }
    //endregion

    //region LoadMoreItems
    private void LoadMoreItems() {
        //load next page from database
        if (ProductRepository.getOffset() < ProductRepository.getCount()) {
            // For example, with a count of 45 and a limit of 20, offsets 0, 20 and 40 load pages;
            // then the offset is 60, which is not below 45, so the toast is shown.
            GetProductsFromDatabase();
        } else {
            FancyToast.makeText(this, "No hay mas productos para mostrar", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
        }
    }
    //endregion

    //region GetCategoriesFromDatabase
    private void GetCategoriesFromDatabase() {
        //thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // A new single-thread executor is created on each call. Categories are read and published
        // on that worker thread, and the product count is started from there as well.
        executor.execute(() -> {
            //background work
            CategoryRepository.setCategories(Category.readAll());
            // false, so a selected category still filters the products after categories are
            // reloaded.
            GetProductCount(false);

            handler.post(() -> {
                //ui work
            });
        });
    }
    //endregion

    //region GetProductCount
    private void GetProductCount(boolean skip_category) {
        this.skip_category = skip_category;

        //thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            //background work
            ProductRepository.setOffset(0);
            // A null query gives an empty string. The text is uppercased before it is passed to
            // the count.
            String criteria = searchView.getQuery() != null ? searchView.getQuery().toString().toUpperCase() : "";

            //define search
            if (skip_category || CategoryRepository.getSelectedCategory() == null) {
                //search without category
                ProductRepository.setCount(Product.count(criteria));
            } else {
                //search with category
                ProductRepository.setCount(Product.count(CategoryRepository.getSelectedCategory(), criteria));
            }

            //search products
            if (ProductRepository.getCount() > 0 ) {
                GetProductsFromDatabase();
            } else {
                // With no matches no page load runs, so the list is emptied and the progress
                // dialog is hidden here.
                ProductRepository.setProducts(new ArrayList<>());
                Repository.hideProgressDialog();
            }

            handler.post(() -> {
                //ui work
            });
        });
    }
    //endregion

    //region GetProductsFromDatabase
    private void GetProductsFromDatabase() {
        //thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The search text is read again from the current query, so text changed since the count
        // was taken is used here.
        executor.execute(() -> {
            //background work
            String criteria = searchView.getQuery() != null ? searchView.getQuery().toString().toUpperCase() : "";

            //get products from database
            ArrayList<Product> products;
            if (skip_category || CategoryRepository.getSelectedCategory() == null) {
                //search without category
                products = Product.search(criteria, ProductRepository.getOffset(), ProductRepository.getLimit());
            } else {
                //search with category
                products = Product.search(CategoryRepository.getSelectedCategory(), criteria, ProductRepository.getOffset(), ProductRepository.getLimit());
            }

            //update products
            if (ProductRepository.getOffset() == 0) {
                // Offset zero means a new search, so the list is replaced; later pages are
                // appended below.
                ProductRepository.setProducts(products);
            } else {
                ProductRepository.addProducts(products);
            }

            // The offset moves forward by one page only after the page is stored, on the main
            // thread. For example, with a limit of 20 it goes from 0 to 20.
            handler.post(() -> {
                //ui work
                ProductRepository.setOffset(ProductRepository.getOffset() + ProductRepository.getLimit());
                Repository.hideProgressDialog();
            });
        });
    }
    //endregion

    //region ScanCode
    private void ScanCode() {
        if (barcodeScanner != null) {
            // Passing true submits the query, which runs onQueryTextSubmit and searches without
            // the category filter.
            searchView.setQuery(barcodeScanner.GetBarcode(), true);
        }
    }
    //endregion

    //region onDestroy
    @Override
    protected void onDestroy() {
        if (searchRunnable != null) {
            // Removes any pending delayed search, so it cannot run after the activity is
            // destroyed.
            searchHandler.removeCallbacks(searchRunnable);
        }
        super.onDestroy();
    }
    //endregion
}
