/*
 * Runs the main screen shown after login: one tab per area in a ViewPager2, plus a navigation
 * drawer and a toolbar menu. The area list comes from AreaRepository LiveData, and each emission
 * makes setAreas rebuild the pager adapter and the tab mediator. Swiping to refresh, the refresh
 * menu item and every onResume clear the pager and call DashboardRepository.GetDataFromApi. The
 * drawer header and the toolbar subtitle show the name of the waiter held by UserRepository.
 */
package com.pelvitor.adgmimesero.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.adapters.AreaFragmentAdapter;
import com.pelvitor.adgmimesero.models.Area;
import com.pelvitor.adgmimesero.models.Waiter;
import com.pelvitor.adgmimesero.repositories.AreaRepository;
import com.pelvitor.adgmimesero.repositories.DashboardRepository;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.repositories.UserRepository;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class DashboardActivityOld extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    DrawerLayout drawer;
    NavigationView navigationView;
    TabLayout tabLayout;
    ViewPager2 viewPager;
    AreaFragmentAdapter areaFragmentAdapter;
    TabLayoutMediator tabLayoutMediator;
    /**
     * Enabled from creation and registered in onCreate with this activity as lifecycle owner, so
     * every system back press goes to OnBackPressed instead of the default handling.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState then makes the
        // icon match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is stopped right after SyncAreas is called, so it does not stay visible
        // while the API request is in progress.
        refreshLayout.setOnRefreshListener(() -> {
            SyncAreas();
            refreshLayout.setRefreshing(false);
        });

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer menu icon in its own colors rather than tinting them
        // all.
        navigationView.setItemIconTintList(null);

        TextView userNameTextview = navigationView.getHeaderView(0).findViewById(R.id.user_name_textview);
        // Expects a logged-in waiter to be present, since its name is read at once for both the
        // drawer header and the subtitle.
        Waiter user = UserRepository.getUser();
        userNameTextview.setText(user.cam_nom);
        toolbar.setSubtitle(user.cam_nom);

        // The observer is bound to this activity's lifecycle, and each new area list replaces the
        // pager content through setAreas.
        AreaRepository.getAreas().observe(this, this::setAreas);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate as well, and again whenever the user returns
        // from Update, Menu or Sync screens.
        SyncAreas();
    }

    /**
     * A back press while the drawer is open only closes it; otherwise finishAffinity closes this
     * activity and those below it in the task, which exits the app.
     */
    public void OnBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_logout) {
            logout();
        } else if (item.getItemId() == R.id.menu_refresh) {
            SyncAreas();
        }

        // Both handled items still fall through to the superclass handling, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    private void openSettings() {
    }

    /**
     * Returning true marks the tapped entry as selected in the drawer; the drawer is not closed
     * here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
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
        Repository.openActivity(SyncActivity.class, true);
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * The old adapter is removed first so its area fragments are released before the adapter built
     * from the new list is set.
     */
    private void setAreas(ArrayList<Area> list) {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }

        areaFragmentAdapter = new AreaFragmentAdapter(this, list);
        viewPager.setAdapter(areaFragmentAdapter);
        // A one-shot layout listener: it hides the progress dialog after the first layout with the
        // new adapter, then removes itself so later layouts do not hide it again.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Repository.hideProgressDialog();
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The previous mediator is detached and a new one attached on each call. Tab titles come
        // from the current adapter by position.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(areaFragmentAdapter.getTitle(position)));
        tabLayoutMediator.attach();
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached before super.onDestroy so the pager no longer holds the area
        // fragments when the activity is torn down.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Clearing the pager first keeps stale area tabs from showing while new data is requested.
     */
    private void SyncAreas() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        DashboardRepository.GetDataFromApi(true, null);
    }
}
