/*
 * Shows the order's categories as a large grid, along with the guest strip, as a step before
 * products are picked. Choosing a category stores it in CategoryRepository and calls
 * OrderRepository.goToOrderMenu with the selected guest's number; OrderMenuActivity's product
 * count then reads that stored selection. The search box is created from the options menu and only
 * filters the loaded categories inside the adapter. The order arrives through OrderRepository's
 * LiveData and fills the title, subtitle and guest list.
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
import com.pelvitor.adgmimesero.adapters.CategoryLargeAdapter;
import com.pelvitor.adgmimesero.adapters.GuestAdapter;
import com.pelvitor.adgmimesero.models.Category;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.repositories.CategoryRepository;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderMenuCategoryActivity extends BaseActivity implements
        GuestAdapter.ActionCallback,
        CategoryLargeAdapter.ActionCallback {
    private Toolbar toolbar;
    private SearchView searchView;
    private GuestAdapter guestAdapter;
    private CategoryLargeAdapter categoryAdapter;
    private Order order;
    /**
     * Re-entry guard for onEdit(int, Guest): it is set while the selection changes, and taps that
     * arrive meanwhile are ignored.
     */
    private boolean selectingGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_menu_category);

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

        MaterialButton cancelBtn = findViewById(R.id.cancelBtn);
        MaterialButton goToCartBtn = findViewById(R.id.goToCartBtn);
        ImageButton addGuestBtn = findViewById(R.id.addGuestBtn);
        ImageButton editGuestBtn = findViewById(R.id.editGuestBtn);

        cancelBtn.setOnClickListener(view -> CancelOrder());
        // Order id 0 is passed while the LiveData observer has not yet delivered an order.
        goToCartBtn.setOnClickListener(view -> OrderRepository.goToCart(order != null ? order.id_orden : 0));
        addGuestBtn.setOnClickListener(view -> OrderRepository.addGuest());
        editGuestBtn.setOnClickListener(view -> EditGuest());

        SetGuestsAdapter();
        SetCategoriesAdapter();

        OrderRepository.getOrder().observe(this, this::SetOrder);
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
        // The runnable is handed to editGuest. It sets the subtitle to the selected guest's full
        // name, or clears it when that guest is no longer marked selected.
        Runnable runnable = () -> toolbar.setSubtitle(guestAdapter.getSelected().is_selected ? "Invitado: " + guestAdapter.getSelected().getFullName() : "");
        OrderRepository.editGuest(order != null ? order.id_orden : 0, guestAdapter.getSelected(), runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_menu_category, menu);

        // The search view is the menu item's action view, so it stays null until the menu is
        // inflated and is set up only at that point.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        if(searchView != null)
            SetSearchView();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_refresh){
            // Refresh clears the category selection in the repository and the adapter, then
            // reloads the categories. This screen loads no products.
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
        // One column per 170 dp of screen width: an 800 dp screen gives 800/170 = 4 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getConfiguration().screenWidthDp / 170);
        RecyclerView categories_recyclerView = findViewById(R.id.categories_recyclerView);
        categoryAdapter = new CategoryLargeAdapter(this);
        categories_recyclerView.setLayoutManager(layoutManager);
        categories_recyclerView.swapAdapter(categoryAdapter, true);
        CategoryRepository.getCategories().observe(this, categoryAdapter::set);
    }

    private void SetSearchView(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard, because filtering already ran on each text
                // change.
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the loaded categories inside the adapter on each keystroke, with no
                // database query.
                categoryAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public void onEdit(int position, Guest guest) {
        if(selectingGuest)
            return;

        selectingGuest = true;

        //changing guest selection
        if(guest.is_selected){
            guest.is_selected = false;
            guestAdapter.notifyItemChanged(position);
        }else{
            // Selecting a guest first clears the other guests through the adapter, then marks this
            // one. Deselecting leaves none, and 0 is stored as the current guest.
            guestAdapter.unselectGuests();
            guestAdapter.notifyDataSetChanged();
            guest.is_selected = true;
            guestAdapter.notifyItemChanged(position);
        }

        guestAdapter.setSelectedGuest(guest.is_selected ? guest : null);
        guestAdapter.setSelectedPosition(guest.is_selected ? position : -1);
        OrderRepository.setCurrentGuest(guest.is_selected ? guest.guestNumber : 0);
        selectingGuest = false;
    }

    @Override
    public void onEdit(int position, Category category) {
        // A tap on an unselected category moves the selection to it. A tap on the category already
        // selected keeps it selected, and both cases navigate.
        if(!category.is_selected){
            if(CategoryRepository.getSelectedCategory() != null) {
                categoryAdapter.unselectCategories();
                // The position is read before setSelectedPosition below overwrites it, so the
                // previously selected cell is the one redrawn.
                int selectedPosition = categoryAdapter.getSelectedPosition();
                categoryAdapter.notifyItemChanged(selectedPosition);
            }
            category.is_selected = true;
            categoryAdapter.notifyItemChanged(position);
        }

        CategoryRepository.setSelectedCategory(category.is_selected ? category : null);
        categoryAdapter.setSelectedPosition(category.is_selected ? position : -1);

        // Moves on to the product screen with the selected guest's number, or 1 when no guest is
        // selected.
        OrderRepository.goToOrderMenu(guestAdapter.getSelected() != null ? guestAdapter.getSelected().guestNumber : 1);
    }

    private void SetOrder(Order order){
        if(order == null)
            return;

        // The observed instance is kept as is; there is no second read by id.
        this.order = order;
        toolbar.setTitle("Agregando: " + this.order.getTableName());
        guestAdapter.set(OrderRepository.getOrderGuests());
        toolbar.setSubtitle(this.order.getCurrentGuestName());
    }

    private void GetCategoriesFromDatabase() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Only stores the categories on the worker thread; no product count follows here.
            CategoryRepository.setCategories(Category.readAll());

            handler.post(() -> {});
        });
    }
}
