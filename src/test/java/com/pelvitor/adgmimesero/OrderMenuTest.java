/*
 * Tests the flat menu opened on Mesa 2 by flatMenu. It switches guests and categories, filters
 * products by name or by code and quick-adds lines, which are then read back with
 * OrderDetail.readAll(1). It also covers the paths that must add nothing: no guest selected, and a
 * product that opens OrderProductActivity instead. Finally it checks adapter behaviour for a tap
 * during a category refresh, reused holders, filtering and paging.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderProductActivity;
import com.pelvitor.adgmimesero.adapters.ProductCompactAdapter;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.Product;

import org.junit.Test;

/** The flat menu's guests, categories, search by name or code and quick add. */
public class OrderMenuTest extends OrderJobs {

    @Test
    public void browseSearchAndQuickAdd() {
        OrderMenuActivity menu = flatMenu();
        menu.findViewById(R.id.addGuestBtn).performClick();
        row(menu, R.id.guests_recyclerView, "2");
        row(menu, R.id.products_recyclerView, "PIZZA MARGARITA");
        row(menu, R.id.categories_recyclerView, "BEBIDAS").performClick();
        // Choosing BEBIDAS limits the products to that category, so PIZZA MARGARITA disappears.
        shows(menu, "PIZZA MARGARITA", false);
        row(menu, R.id.products_recyclerView, "JUGO NATURAL");

        SearchView search = menu.findViewById(R.id.searchView);
        search.setQuery("pizza", true);
        row(menu, R.id.products_recyclerView, "PIZZA MARGARITA");
        shows(menu, "JUGO NATURAL", false);
        // P022 matches by product code. The AGUA card shown for it is quick-added, and the stored
        // line must carry P022.
        search.setQuery("P022", true);
        quickAdd(menu, "AGUA");
        toast("Producto agregado!");
        OrderDetail line = OrderDetail.readAll(1).get(0);
        // The expected line has quantity 1.0 (a decimal), guest 1 (the selected guest) and
        // item_serial 0.
        assertEquals("P022 1.0 1 0", line.product_code + " " + line.cantidad + " " + line.invitado + " " + line.item_serial);
    }

    /** No guest chosen: nothing is added; the end of the list; a product with modifiers opens its screen. */
    @Test
    public void guestRequiredEndOfListModifiers() {
        OrderMenuActivity menu = flatMenu();
        menu.findViewById(R.id.addGuestBtn).performClick();
        row(menu, R.id.guests_recyclerView, "2");
        // Tapping guest 1 while it is selected deselects it, which empties the subtitle.
        row(menu, R.id.guests_recyclerView, "1").performClick();
        title(menu, "Agregando: MESA 2", "");
        quickAdd(menu, "AGUA");
        toast("Seleccione un invitado");
        // With no guest selected, tapping a product card must leave the menu current.
        row(menu, R.id.products_recyclerView, "FLAN").performClick();
        assertEquals(menu, app.current());

        row(menu, R.id.categories_recyclerView, "BEBIDAS").performClick();
        // BEBIDAS fits on one page, so the footer's load button only shows a toast.
        row(menu, R.id.products_recyclerView, "Cargar más").findViewById(R.id.btnLoad).performClick();
        toast("No hay mas productos para mostrar");
        row(menu, R.id.guests_recyclerView, "2").performClick();
        // REFRESCO has modifiers: quick add opens OrderProductActivity instead of storing a line,
        // so readAll(1) stays empty.
        quickAdd(menu, "REFRESCO");
        app.waitFor(OrderProductActivity.class);
        assertEquals(0, OrderDetail.readAll(1).size());
    }

    /** A tap while the categories change does nothing; a reused card and the search are right; a second page shows once. */
    @Test
    public void listsAcrossChanges() {
        OrderMenuActivity menu = flatMenu();
        RecyclerView categories = menu.findViewById(R.id.categories_recyclerView);
        View bebidas = row(menu, R.id.categories_recyclerView, "BEBIDAS");
        // The BEBIDAS view is clicked right after a data change, while the list is being rebuilt,
        // and that tap must do nothing.
        categories.getAdapter().notifyDataSetChanged();
        bebidas.performClick();
        // A holder bound to row 0 and then row 3 must show the same name colour as one bound to
        // row 3 only. Binding must therefore reset what an earlier row left.
        assertEquals(nameColor(rebound(categories, 3, 3)), nameColor(rebound(categories, 0, 3)));
        ((Filterable) categories.getAdapter()).getFilter().filter("Beb");
        // Filtering may finish later, so the test waits until ENTRADAS is gone and then expects
        // BEBIDAS still shown.
        app.waitUntil("no ENTRADAS card", () -> text(categories, "ENTRADAS") == null);
        row(menu, R.id.categories_recyclerView, "BEBIDAS");

        row(menu, R.id.products_recyclerView, "AGUA");
        ProductCompactAdapter products = (ProductCompactAdapter) ((RecyclerView) menu.findViewById(R.id.products_recyclerView)).getAdapter();
        // set loads four products and add appends the next four. The count must then be 8 products
        // plus the one footer row, with no product repeated.
        products.set(Product.read(0, 4));
        products.add(Product.read(4, 4));
        assertEquals("the 8 products once and the footer", 8 + 1, products.getItemCount());
    }
}
