/*
 * Lets the user divide an open order among its guests and then sends the split to the repository.
 * The order is fetched by id in onResume and observed. Each time it arrives, originalProducts is
 * rebuilt: one entry per order line, tracking how much is still available. The result goes to two
 * fragments, shown as tabs in portrait and side by side otherwise. Quantities move from
 * originalProducts into guestSelectionMap, keyed by guest number, one change at a time through
 * handleProductSelectionChange or all at once through splitByGuest. confirmSplit packs both
 * collections into a SplitOrder after a yes/no dialog.
 */
package com.pelvitor.adgmimesero.activities.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.activities.BaseActivity;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.adapters.GuestAdapter;
import com.pelvitor.adgmimesero.adapters.ViewPagerAdapter;
import com.pelvitor.adgmimesero.models.Company;
import com.pelvitor.adgmimesero.models.Guest;
import com.pelvitor.adgmimesero.models.Order;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.split_order.SplitGuestSelection;
import com.pelvitor.adgmimesero.split_order.SplitOrder;
import com.pelvitor.adgmimesero.split_order.SplitOriginalOrderFragment;
import com.pelvitor.adgmimesero.split_order.SplitSelectedOrderFragment;
import com.pelvitor.adgmimesero.split_order.SplitSelectedProduct;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.HashMap;

public class SplitOrderActivity extends BaseActivity implements GuestAdapter.ActionCallback {

    /**
     * The system back action shows the same cancel dialog as the toolbar navigation button set in
     * onCreate.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    private Toolbar toolbar;

    /**
     * Comes from the "order_id" intent extra, or 0 when the extra is absent, and is the id passed
     * to the fetch and to guest editing.
     */
    private int order_id;
    private boolean selectingGuest;
    private Order order;
    private GuestAdapter guestAdapter;

    private ArrayList<SplitSelectedProduct> originalProducts;
    /**
     * Holds only guests that currently have products. Removing a guest's last product deletes its
     * entry, so the map's size counts the guests taking part in the split.
     */
    private HashMap<Integer, SplitGuestSelection> guestSelectionMap;

    /**
     * Index 0 is the original-order fragment and index 1 the selection fragment. The update
     * methods cast by these positions, so the order of the adds in setupViewPagerAndTabs must
     * stay.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_order);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        order_id = getIntent().hasExtra("order_id")? getIntent().getIntExtra("order_id", 0) : 0;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> OnBackPressed());
        toolbar.setSubtitle("");

        findViewById(R.id.addGuestBtn).setEnabled(false);

        ImageButton editGuestBtn = findViewById(R.id.editGuestBtn);
        MaterialButton confirmBtn = findViewById(R.id.confirmBtn);
        MaterialButton splitByGuestBtn = findViewById(R.id.splitByGuestBtn);

        editGuestBtn.setOnClickListener(view -> EditGuest());
        confirmBtn.setOnClickListener(v -> confirmSplit());
        splitByGuestBtn.setOnClickListener(v -> checkSplitByGuest());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts with an empty selection map, and the fragments are built again
        // around it.
        guestSelectionMap = new HashMap<>();

        SetGuests();
        setupViewPagerAndTabs();

        // The observer is attached before the fetch starts, so the loaded order reaches SetOrder;
        // the progress dialog is hidden when the fetch calls back.
        OrderRepository.getOrder().observe(this, this::SetOrder);
        OrderRepository.GetFromDatabase(order_id, Repository::hideProgressDialog);
    }

    public void OnBackPressed() {
        // The dashboard opens only if the user answers yes. Otherwise the dialog closes and the
        // split in progress stays as it is.
        Runnable runnable = () -> Repository.openActivity(DashboardActivity.class, true);
        ShowDialog.YesNo("Cancelar división", "¿Desea cancelar la división de cuenta en proceso?", runnable);
    }

    private void setupViewPagerAndTabs() {
        fragments = new ArrayList<>();
        // On the first resume this runs before any order has arrived, so the fragment may get a
        // not-yet-built list. SetOrder later pushes the real list through
        // updateOriginalOrderFragment.
        fragments.add(SplitOriginalOrderFragment.newInstance(originalProducts));
        fragments.add(SplitSelectedOrderFragment.newInstance(guestSelectionMap));

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewPager2 viewPager = findViewById(R.id.viewPager);
            TabLayout tabLayout = findViewById(R.id.tabLayout);

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, fragments);
            viewPager.setAdapter(viewPagerAdapter);

            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                if (position == 0) {
                    tab.setText("Pedido Original");
                } else {
                    tab.setText("Seleccionado");
                }
            }).attach();

            // With only two pages, a limit of 2 keeps both created while the other one is on
            // screen.
            viewPager.setOffscreenPageLimit(2);

        } else {
            // In landscape there is no pager; the two fragments fill their own containers side by
            // side.
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.split_original_order_fragment, fragments.get(0))
                    .replace(R.id.split_selected_order_fragment, fragments.get(1))
                    .commit();
        }
    }

    private void initializeProducts() {
        originalProducts = new ArrayList<>();
        // A missing or empty detail list leaves originalProducts empty but not null, so
        // splitByGuest can still run.
        if (order != null && order.details != null && !order.details.isEmpty()) {
            for (OrderDetail detail : order.details) {
                originalProducts.add(new SplitSelectedProduct(
                        detail,
                        order.getOrderGuest(detail.invitado)
                ));
            }
        }
    }

    private void updateOriginalOrderFragment() {
        if (fragments != null && fragments.size() > 0) {
            SplitOriginalOrderFragment originalOrderFragment = (SplitOriginalOrderFragment) fragments.get(0);
            if (originalOrderFragment != null) {
                originalOrderFragment.updateOriginalProducts(originalProducts);
            }
        }
    }

    private void updateSelectedOrderFragment() {
        if (fragments != null && fragments.size() > 1) {
            SplitSelectedOrderFragment selectedOrderFragment = (SplitSelectedOrderFragment) fragments.get(1);
            if (selectedOrderFragment != null) {
                selectedOrderFragment.updateSelection(guestSelectionMap);
            }
        }
    }

    public void handleProductSelectionChange(SplitSelectedProduct product, double change) {
        // Changes without an explicit guest go to the guest selected in the strip, or to guest 1
        // when none is selected.
        Guest currentGuest = guestAdapter != null ? guestAdapter.getSelected() : null;
        int targetGuestNumber = currentGuest != null ? currentGuest.guestNumber : 1;
        handleProductSelectionChange(targetGuestNumber, product, change);
    }

    public void handleProductSelectionChange(int targetGuestNumber, SplitSelectedProduct product, double change) {
        // Guest lookup falls back in three steps: the adapter's guest with that number, then the
        // selected guest, then a new Guest (number below 1 becomes 1). The fallback can change the
        // number actually used, so guestNumber is read from the resolved guest.
        Guest targetGuest = guestAdapter != null ? guestAdapter.getGuest(targetGuestNumber) : null;
        if (targetGuest == null && guestAdapter != null) {
            targetGuest = guestAdapter.getSelected();
        }
        if (targetGuest == null) {
            targetGuest = new Guest(targetGuestNumber > 0 ? targetGuestNumber : 1, true, null);
        }

        int guestNumber = targetGuest.guestNumber;
        SplitGuestSelection guestSelection = guestSelectionMap.get(guestNumber);

        // A selection is created only when adding. A removal for a guest with no selection changes
        // no quantity and only refreshes the fragments.
        if (guestSelection == null && change > 0) {
            guestSelection = new SplitGuestSelection(guestNumber, targetGuest, 0);
            guestSelectionMap.put(guestNumber, guestSelection);
        }

        if (change > 0 && guestSelection != null) {
            guestSelection.addProduct(product, change);

            // Move the quantity out of the matching original product
            for (SplitSelectedProduct originalProduct : originalProducts) {
                // Lines are matched by item serial together with the guest who ordered them. Only
                // the first match is adjusted, because of the break.
                if (originalProduct.itemSerial == product.itemSerial && originalProduct.originalGuestNumber == product.originalGuestNumber) {
                    // Example: with availableQuantity 3, selectedQuantity 0 and change 1, the line
                    // ends at available 2 and selected 1.
                    originalProduct.availableQuantity -= change;
                    originalProduct.selectedQuantity += change;
                    break;
                }
            }

        } else if (change < 0 && guestSelection != null) {
            guestSelection.removeProduct(product, -change);

            if (guestSelection.selectedProducts.isEmpty()) {
                guestSelectionMap.remove(guestNumber);
            }

            // change is negative here, so the quantity goes back to the original product
            for (SplitSelectedProduct originalProduct : originalProducts) {
                if (originalProduct.itemSerial == product.itemSerial && originalProduct.originalGuestNumber == product.originalGuestNumber) {
                    // Example: undoing that with change -1 gives available 2 - (-1) = 3 and
                    // selected 1 + (-1) = 0.
                    originalProduct.availableQuantity -= change;
                    originalProduct.selectedQuantity += change;
                    break;
                }
            }
        }

        // Both fragments are refreshed after every change, including a removal that found nothing
        // to remove.
        updateSelectedOrderFragment();
        updateOriginalOrderFragment();
    }

    private void EditGuest() {
        Guest guest = guestAdapter != null ? guestAdapter.getSelected() : null;
        // Nothing is edited while no guest is selected in the strip.
        if (guest == null)
            return;

        // Runs after the repository finishes the edit, so the subtitle shows the guest's updated
        // name, or is cleared if the guest is no longer selected.
        Runnable runnable = () -> {
            toolbar.setSubtitle(guest.is_selected ? "Invitado: " + guest.getFullName() : "");
        };

        OrderRepository.editGuest(order_id, guest, runnable);
    }

    private void SetGuests() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView guests_recyclerView = findViewById(R.id.guests_recyclerView);

        guestAdapter = new GuestAdapter(this);
        guests_recyclerView.setLayoutManager(layoutManager);
        guests_recyclerView.swapAdapter(guestAdapter, true);
    }

    private void SetOrder(Order order) {
        if (order == null)
            return;

        this.order = order;
        // Each arriving order is reset to guest 1, and the first guest is marked and selected in
        // the adapter so the strip and the subtitle agree.
        order.current_guest = 1;

        ArrayList<Guest> guests = order.getGuests();
        if (guests != null && !guests.isEmpty()) {
            guests.get(0).is_selected = true;
        }

        guestAdapter.set(guests);
        guestAdapter.setSelectedGuest(guests != null && !guests.isEmpty() ? guests.get(0) : null);
        guestAdapter.setSelectedPosition(0);

        toolbar.setTitle("Dividir: " + order.getTableName() + " [" + order.id_orden + "]");
        toolbar.setSubtitle(order.getCurrentGuestName());

        // originalProducts is rebuilt from the order's details here, which sets every line's
        // quantities back to what initializeProducts creates. guestSelectionMap is not touched.
        initializeProducts();

        updateOriginalOrderFragment();
        updateSelectedOrderFragment();
    }

    @Override
    public void onEdit(int position, Guest guest) {
        // Ignores a nested call made while selectGuest is still running.
        if (selectingGuest) return;
        selectingGuest = true;

        guestAdapter.selectGuest(position);
        Guest selected = guestAdapter.getSelected();

        toolbar.setSubtitle(selected != null ? "Invitado: " + selected.getFullName() : "");
        selectingGuest = false;
    }

    private void checkSplitByGuest() {
        ArrayList<SplitGuestSelection> guestSelection = new ArrayList<>(guestSelectionMap.values());
        if (guestSelection.isEmpty()) {
            splitByGuest();
        } else {
            // A split by guest replaces every manual selection, so the user is asked first when
            // any exist.
            ShowDialog.YesNo("Productos seleccionados", "Ya ha seleccionado productos ¿Desea continuar con la división por invitados?", this::splitByGuest);
        }
    }

    /**
     * This discards any manual selection and gives each product's whole quantity to the guest who
     * ordered it. Products with guest number zero or below go to guest 1. Before the order is
     * read there is nothing to split.
     */
    private void splitByGuest() {
        if (originalProducts == null) return;
        guestSelectionMap = new HashMap<>();
        for(SplitSelectedProduct originalProduct : originalProducts) {
            int guestNum = originalProduct.originalGuestNumber > 0 ? originalProduct.originalGuestNumber : 1;
            // Same fallback chain as in handleProductSelectionChange, but a newly built guest here
            // carries the product's original guest. Because of the fallback, two guest numbers can
            // end up in one map entry.
            Guest guest = guestAdapter != null ? guestAdapter.getGuest(guestNum) : null;
            if (guest == null && guestAdapter != null) {
                guest = guestAdapter.getSelected();
            }
            if (guest == null) {
                guest = new Guest(guestNum, false, originalProduct.originalGuest);
            }

            SplitGuestSelection splitGuestSelection = guestSelectionMap.get(guest.guestNumber);
            if (splitGuestSelection == null) {
                splitGuestSelection = new SplitGuestSelection(guest.guestNumber, guest, 1);
                guestSelectionMap.put(guest.guestNumber, splitGuestSelection);
            }
            // The whole totalQuantity is assigned, whatever was selected before, and the line is
            // then marked fully taken.
            splitGuestSelection.addProduct(originalProduct, originalProduct.totalQuantity);
            originalProduct.selectedQuantity = originalProduct.totalQuantity;
            originalProduct.availableQuantity = 0.0;
        }
        updateSelectedOrderFragment();
        updateOriginalOrderFragment();
    }

    private void confirmSplit() {
        ArrayList<SplitGuestSelection> guestSelection = new ArrayList<>(guestSelectionMap.values());
        // With an empty map there is nothing to split, so a warning toast is shown and nothing is
        // sent.
        if (guestSelection.isEmpty()) {
            FancyToast.makeText(this, "No ha seleccionado productos.", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
            return;
        }

        // Company data fills the cia_codigo and cia_rdatos fields of the request; order supplies
        // the order and table ids.
        Company company = Company.read();
        SplitOrder splitOrder = new SplitOrder();
        splitOrder.cia_codigo = company.cia_codigo;
        splitOrder.cia_rdatos = company.cia_rdatos;
        splitOrder.order_id = order.id_orden;
        splitOrder.table_id = order.id_mesa;
        splitOrder.guestSelection = guestSelection;
        splitOrder.originalProducts = originalProducts;
        // Counts only the guests that received products, because guestSelectionMap holds no empty
        // selections.
        splitOrder.guest_quantity = guestSelectionMap.size();
        splitOrder.setGuestQuantity();
        splitOrder.setOriginalGuests();

        ShowDialog.YesNo("Procesar división", "¿Desea procesar la división de la orden?", () -> {
            // The split is sent only after a yes, and the dashboard opens once the repository
            // calls back.
            OrderRepository.SplitOrder(splitOrder, OrderRepository::goToDashboard);
        });
    }
}
