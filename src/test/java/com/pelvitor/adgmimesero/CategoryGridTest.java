/*
 * Walks from a dashboard table into the order category grid, checks a re-used card's text colour
 * and the toolbar search, then opens PLATOS. It checks that the product menu lists only that
 * category's dishes under the table and default-guest title. Each step waits for its screen
 * through app.waitFor before acting on it.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuCategoryActivity;

import org.junit.Test;

/** The category grid, its search, and the chosen category's products. */
public class CategoryGridTest extends OrderJobs {

    @Test
    public void categoryOpensItsProducts() {
        openTable(ready(true), "Mesa 4");
        OrderMenuCategoryActivity grid = app.waitFor(OrderMenuCategoryActivity.class);
        row(grid, R.id.categories_recyclerView, "POSTRES");
        // A card reused for POSTRES (no colours) after BEBIDAS (white text) takes the layout's text colour.
        RecyclerView categories = grid.findViewById(R.id.categories_recyclerView);
        assertEquals(nameColor(rebound(categories, 3, 3)), nameColor(rebound(categories, 0, 3)));
        ((SearchView) ((Toolbar) grid.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).setQuery("Pla", false);
        // The query is set without submitting, yet POSTRES must already be hidden, so the grid
        // filters as the text changes.
        shows(grid, "POSTRES", false);
        row(grid, R.id.categories_recyclerView, "PLATOS").performClick();

        OrderMenuActivity menu = app.waitFor(OrderMenuActivity.class);
        row(menu, R.id.products_recyclerView, "CHURRASCO");
        row(menu, R.id.products_recyclerView, "PIZZA MARGARITA");
        // AGUA is not among the PLATOS products listed, so its absence shows the menu is limited
        // to the chosen category.
        shows(menu, "AGUA", false);
        // The title names the table in capitals along with guest 1, the default guest.
        title(menu, "Agregando: MESA 4", "Invitado: [1] ");
    }
}
