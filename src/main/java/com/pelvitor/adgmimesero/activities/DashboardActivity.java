/*
 * Shows the waiter's dashboard: a list of areas on one side, a grid of tables on the other, status
 * filter chips, a search box and a navigation drawer. Area data arrives through an observed
 * repository stream. The observer picks a default area, refills both adapters and refreshes the
 * toolbar and chips. Each time the activity resumes, a fetch is started behind the sync-lock
 * check; its callback hides the progress views on the UI thread. Taps on areas, chips and the
 * search box only change filters on the table adapter, then restyle the chips so their counts and
 * highlight match the adapter's state.
 */
package com.pelvitor.adgmimesero.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.AreaAdapter;
import com.pelvitor.adgmimesero.adapters.TableAdapter;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Table;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.AreaRepository;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.SettingRepository;
import com.pelvitor.adgmimesero.repositories.TableRepository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Locale;

public class DashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, AreaAdapter.ActionCallback, TableAdapter.ActionCallback {

    /**
     * Enabled from the start, so every back press goes through OnBackPressed instead of the
     * default behaviour.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private SearchView searchView;
    private CircularProgressIndicator areasProgressIndicator;
    private CircularProgressIndicator tablesProgressIndicator;
    /**
     * The chip views can be null if the layout lacks them. initFilterChips and
     * updateFilterChipsStyle check only chipTodas (and chipMisMesas) before using the others.
     */
    private TextView chipTodas;
    private TextView chipLibres;
    private TextView chipOcupadas;
    private TextView chipPrecuenta;
    private TextView chipSinPedido;
    private TextView chipMisMesas;
    private AreaAdapter areaAdapter;
    private TableAdapter tableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_dashboard);

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState draws the hamburger icon to match the drawer's current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the drawer show its icons in their own colours instead of a
        // single tint.
        navigationView.setItemIconTintList(null);
        View headerView = navigationView.getHeaderView(0);
        TextView user_name_textview = headerView.findViewById(R.id.user_name_textview);
        Waiter waiter = UserRepository.getUser();
        if (waiter != null && waiter.cam_nom != null) {
            user_name_textview.setText(waiter.cam_nom);
        }

        // Runs before areaAdapter exists, so at this point the subtitle holds only the user name.
        updateToolbarSubtitle();

        areasProgressIndicator = findViewById(R.id.areasProgressIndicator);
        tablesProgressIndicator = findViewById(R.id.tablesProgressIndicator);

        // Both spinners stay visible until data arrives: the area observer hides the first, and
        // the fetch callback hides the second.
        areasProgressIndicator.setVisibility(View.VISIBLE);
        tablesProgressIndicator.setVisibility(View.VISIBLE);

        // The area adapter is set up before the table adapter. Code inside the observer therefore
        // checks tableAdapter for null rather than assuming it exists.
        SetAreaAdapter();
        SetTableAdapter();
        initFilterChips();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the dashboard reloads each time the user
        // comes back to it. false is the dialog flag; the refresh menu item passes true.
        GetDataFromApi(false);
    }

    public void OnBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // finishAffinity closes every activity below this one in the task, so back from the
            // dashboard leaves the app rather than returning to an earlier screen.
            finishAffinity();
            finish();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);

        searchView = (SearchView) menu
                .findItem(R.id.search)
                .getActionView();

        // getActionView can return null when the menu item has no action view, and then no search
        // listener is attached.
        if (searchView != null) {
            SetSearchView();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_logout) {
            logout();
        } else if (item.getItemId() == R.id.menu_refresh) {
            GetDataFromApi(true);
        }
        // The super result is returned whether or not one of the two items matched.
        return super.onOptionsItemSelected(item);
    }

    private void SetSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. Submitting only hides the keyboard, because the list
                // is already filtered by then.
                tableAdapter.filter(newText, false);
                return true;
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_night_mode) {
            switchNightMode();
        } else if (item.getItemId() == R.id.nav_update) {
            Repository.openActivity(UpdateActivity.class, true);
        } else if (item.getItemId() == R.id.nav_settings) {
            openSettings();
        } else if (item.getItemId() == R.id.nav_logout) {
            logout();
        } else if (item.getItemId() == R.id.nav_products) {
            Repository.openActivity(MenuActivity.class, true);
        } else if (item.getItemId() == R.id.nav_sync) {
            Sync();
        }

        return true;
    }

    private void Sync() {
        Bundle extras = new Bundle();
        // The extras tell the opened sync screen that a sync is required.
        extras.putBoolean("required_sync", true);
        Repository.openActivity(SyncActivity.class, true, extras);
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    private void openSettings() {

    }

    private void SetAreaAdapter() {
        areaAdapter = new AreaAdapter(this);
        RecyclerView areas_recyclerView = findViewById(R.id.areas_recyclerView);
        areas_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        areas_recyclerView.swapAdapter(areaAdapter, true);

        AreaRepository.getAreas().observe(this, areas -> {
            // The first area is selected automatically only when nothing is selected yet. A
            // selection the user made therefore survives later reloads. Empty or null data leaves
            // the selection unchanged.
            if (areas != null && !areas.isEmpty() && areaAdapter.getSelected() == null) {
                Area firstArea = areas.get(0);
                // The flag is set on the model before areaAdapter.set, so the adapter receives the
                // area already marked as selected.
                firstArea.is_selected = true;
                if (tableAdapter != null) {
                    tableAdapter.setAreaFilter(firstArea.area_id);
                }
            }
            areaAdapter.set(areas);
            // Every dashboard reload posts the areas, so the grid is redrawn from it too.
            if (tableAdapter != null) tableAdapter.set(Table.readAll());
            areasProgressIndicator.setVisibility(View.GONE);
            updateToolbarSubtitle();
            updateFilterChipsStyle();
        });
    }

    /**
     * Creates the table adapter and sets the grid's column count once, from the screen width at
     * creation time.
     */
    private void SetTableAdapter() {
        // Calcular columnas en función del ancho disponible.
        final int AREAS_PANEL_WIDTH_DP = 88;
        final int TABLE_ITEM_WIDTH_DP = 180;

        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        int availableWidth = screenWidthDp - AREAS_PANEL_WIDTH_DP;
        // Columns are computed as (screen width minus the area panel) divided by the item width,
        // rounded down. For example, 600 dp gives 512 / 180 = 2 columns. A 200 dp screen gives 112
        // / 180 = 0, which Math.max raises to 1.
        int spanCount = Math.max(1, availableWidth / TABLE_ITEM_WIDTH_DP);

        tableAdapter = new TableAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        RecyclerView tables_recyclerView = findViewById(R.id.tables_recyclerView);
        tables_recyclerView.setLayoutManager(gridLayoutManager);
        tables_recyclerView.swapAdapter(tableAdapter, true);
    }

    private void initFilterChips() {
        chipTodas = findViewById(R.id.chip_todas);
        chipLibres = findViewById(R.id.chip_libres);
        chipOcupadas = findViewById(R.id.chip_ocupadas);
        chipPrecuenta = findViewById(R.id.chip_precuenta);
        chipSinPedido = findViewById(R.id.chip_sin_pedido);
        chipMisMesas = findViewById(R.id.chip_mis_mesas);

        // If the layout has no chip row, no listeners are attached. The other chips are then
        // assumed to be absent too.
        if (chipTodas == null) return;

        // The indices 0 to 4 passed here are the same status codes that updateFilterChipsStyle
        // compares with getCurrentStatusFilter and uses to index the counts array.
        chipTodas.setOnClickListener(v -> selectStatusFilter(0));
        chipLibres.setOnClickListener(v -> selectStatusFilter(1));
        chipOcupadas.setOnClickListener(v -> selectStatusFilter(2));
        chipPrecuenta.setOnClickListener(v -> selectStatusFilter(3));
        chipSinPedido.setOnClickListener(v -> selectStatusFilter(4));
        chipMisMesas.setOnClickListener(v -> {
            if (tableAdapter != null) {
                // Mis Mesas is a toggle that is independent of the status chips, so it can be
                // combined with any status filter.
                boolean newState = !tableAdapter.isOnlyMyTables();
                tableAdapter.setOnlyMyTables(newState);
                updateFilterChipsStyle();
            }
        });
    }

    private void selectStatusFilter(int filterType) {
        if (tableAdapter != null) {
            tableAdapter.setStatusFilter(filterType);
            updateFilterChipsStyle();
        }
    }

    private void updateToolbarSubtitle() {
        if (toolbar == null) return;

        String userName = "";
        Waiter waiter = UserRepository.getUser();
        if (waiter != null && waiter.cam_nom != null) {
            userName = waiter.cam_nom.trim();
        }

        Area selectedArea = areaAdapter != null ? areaAdapter.getSelected() : null;

        // The area name is added only when it is non-blank after trimming. The result looks like
        // "name · area". Otherwise the subtitle is just the user name, which may be empty.
        if (selectedArea != null && selectedArea.nombre != null && !selectedArea.nombre.trim().isEmpty()) {
            toolbar.setSubtitle(userName + " · " + selectedArea.nombre.trim());
        } else {
            toolbar.setSubtitle(userName);
        }
    }

    private void updateFilterChipsStyle() {
        if (chipTodas == null || tableAdapter == null) return;

        final int GREEN  = 0xFF0D5345;
        final int RED    = 0xFFC62828;
        final int ORANGE = 0xFFF57F17;
        final int BLUE   = 0xFF1565C0;

        int active = tableAdapter.getCurrentStatusFilter();
        // Expects at least five entries, one per status code 0 to 4. A shorter array would throw
        // here.
        int[] counts = tableAdapter.getStatusCountsForCurrentArea();

        chipTodas.setText(String.format(Locale.getDefault(), "Todas %d", counts[0]));
        chipLibres.setText(String.format(Locale.getDefault(), "○ Libres %d", counts[1]));
        chipOcupadas.setText(String.format(Locale.getDefault(), "● Ocupadas %d", counts[2]));
        chipPrecuenta.setText(String.format(Locale.getDefault(), "● Precuenta %d", counts[3]));
        chipSinPedido.setText(String.format(Locale.getDefault(), "● Sin pedido %d", counts[4]));

        // Chips de estado
        setChipStyle(chipTodas, active == 0, GREEN, 0xFFFFFFFF, 0xFF37474F);
        setChipStyle(chipLibres, active == 1, GREEN, 0xFFFFFFFF, 0xFF37474F);
        setChipStyle(chipOcupadas, active == 2, ORANGE, 0xFFFFFFFF, ORANGE);
        setChipStyle(chipPrecuenta, active == 3, BLUE, 0xFFFFFFFF, BLUE);
        setChipStyle(chipSinPedido, active == 4, RED, 0xFFFFFFFF, RED);

        // Chip de "Mis Mesas"
        if (chipMisMesas != null) {
            if (tableAdapter.isOnlyMyTables()) {
                chipMisMesas.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chip_selected));
                chipMisMesas.setTextColor(0xFFFFFFFF);
            } else {
                chipMisMesas.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chip_normal));
                chipMisMesas.setTextColor(0xFF37474F);
            }
        }
    }

    private void setChipStyle(TextView chip, boolean isSelected, int selectedBgColor, int selectedTextColor, int normalTextColor) {
        // A selected chip gets the selected background and text colour. Otherwise it gets the
        // normal background and the given normal text colour.
        if (isSelected) {
            chip.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chip_selected));
            chip.setTextColor(selectedTextColor);
        } else {
            chip.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chip_normal));
            chip.setTextColor(normalTextColor);
        }
    }

    private void GetDataFromApi(boolean dialog) {
        // The callback may run off the main thread, so view updates are posted through the
        // activity that Repository reports as current.
        Runnable callback = () -> {
            // The grid itself is redrawn by the area observer, which every reload reaches. Only
            // the view updates are posted to the UI thread.
            Repository.getActivity().runOnUiThread(() -> {
                updateToolbarSubtitle();
                updateFilterChipsStyle();
                Repository.hideProgressDialog();
                tablesProgressIndicator.setVisibility(View.GONE);
            });
        };

        // The fetch starts only from inside checkSyncLock's continuation, so whether and when it
        // runs depends on that check.
        SettingRepository.checkSyncLock(() -> DashboardRepository.GetDataFromApi(dialog, callback));
    }

    public void onEdit(int position, Area area) {
        // The tapped area goes to the adapter first, and the filter is then read back from its
        // is_selected flag. If the tap leaves the area unselected, 0 is passed in place of an area
        // id.
        areaAdapter.selectArea(area);
        tableAdapter.setAreaFilter(area.is_selected ? area.area_id : 0);
        updateToolbarSubtitle();
        updateFilterChipsStyle();
    }

    @Override
    public void onEdit(Table table) {
        // The tapped table is handed to TableRepository. This activity does nothing else with it.
        TableRepository.setTableAction(table);
    }
}
