/*
 * Checks the catalogue screen reached from the dashboard drawer: browsing by category, the
 * load-more footer, search through the SearchView and through the adapters' filters in either
 * letter case, and card colours after re-binding. Both tests open MenuActivity by invoking the
 * drawer item on the navigation menu instead of tapping it. The second test also feeds
 * ProductAdapter pages directly to count its rows.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvitor.adgmimesero.activities.DashboardActivity;
import com.pelvitor.adgmimesero.activities.MenuActivity;
import com.pelvitor.adgmimesero.adapters.ProductAdapter;
import com.pelvitor.adgmimesero.models.Product;

import org.junit.Test;

/** The drawer's "Productos" lists the catalogue with categories and search. */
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
        // The load button sits in the footer row, and with no further page the app answers with a
        // toast rather than new rows.
        row(menu, R.id.products_recyclerView, "Cargar más").findViewById(R.id.btnLoad).performClick();
        toast("No hay mas productos para mostrar");

        ((SearchView) menu.findViewById(R.id.searchView)).setQuery("jugo", true);
        // The lowercase query "jugo" must still find the juice, located here by its reference
        // text.
        row(menu, R.id.products_recyclerView, "REF: 7460000000219");
        shows(menu, "AGUA", false);
        // Going back from the catalogue must return to the dashboard.
        menu.getOnBackPressedDispatcher().onBackPressed();
        app.waitFor(DashboardActivity.class);
    }

    /** A reused category card and both searches are right whatever the case; a second page shows once. */
    @Test
    public void listsAcrossChanges() {
        ((NavigationView) ready(true).findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_products, 0);
        MenuActivity menu = app.waitFor(MenuActivity.class);
        RecyclerView categories = menu.findViewById(R.id.categories_recyclerView);
        row(menu, R.id.categories_recyclerView, "POSTRES");
        // The colour of a card re-bound to position 3 after position 3 must equal its colour after
        // position 0, so it cannot depend on the previous item.
        assertEquals(nameColor(rebound(categories, 3, 3)), nameColor(rebound(categories, 0, 3)));
        ((Filterable) categories.getAdapter()).getFilter().filter("Beb");
        // Android filters publish results asynchronously, so the test waits for ENTRADAS to leave
        // instead of checking at once.
        app.waitUntil("no ENTRADAS card", () -> text(categories, "ENTRADAS") == null);
        row(menu, R.id.categories_recyclerView, "BEBIDAS");

        RecyclerView products = menu.findViewById(R.id.products_recyclerView);
        row(menu, R.id.products_recyclerView, "AGUA");
        ((Filterable) products.getAdapter()).getFilter().filter("Jugo");
        // With the capitalised "Jugo" filter, AGUA must vanish while JUGO NATURAL remains.
        shows(menu, "AGUA", false);
        row(menu, R.id.products_recyclerView, "JUGO NATURAL");
        ProductAdapter pages = (ProductAdapter) products.getAdapter();
        pages.set(Product.read(0, 4));
        pages.add(Product.read(4, 4));
        // Four products via set plus four via add gives 8 rows, and the footer makes 9, so a page
        // counted twice would fail.
        assertEquals("the 8 products once and the footer", 8 + 1, pages.getItemCount());
    }
}
