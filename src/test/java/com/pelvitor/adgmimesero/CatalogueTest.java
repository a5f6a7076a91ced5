package com.pelvitor.adgmimesero;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.MenuActivity;

import org.junit.Test;

/** J27: the drawer's "Productos" lists the catalogue with categories and search. */
public class CatalogueTest extends OrderJobs {

    @Test
    public void browseCatalogue() {
        DashboardActivity dashboard = ready(true);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_products, 0);
        MenuActivity menu = app.waitFor(MenuActivity.class);
        row(menu, R.id.products_recyclerView, "ALITAS BBQ");
        row(menu, R.id.categories_recyclerView, "BEBIDAS").performClick();
        row(menu, R.id.products_recyclerView, "REFRESCO");
        shows(menu, "ALITAS BBQ", false);
        row(menu, R.id.products_recyclerView, "Cargar más").findViewById(R.id.btnLoad).performClick();
        toast("No hay mas productos para mostrar");

        ((SearchView) menu.findViewById(R.id.searchView)).setQuery("jugo", true);
        row(menu, R.id.products_recyclerView, "REF: 7460000000219");
        shows(menu, "AGUA", false);
        menu.getOnBackPressedDispatcher().onBackPressed();
        app.waitFor(DashboardActivity.class);
    }
}
