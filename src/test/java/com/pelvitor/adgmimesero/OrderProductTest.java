/*
 * Drives the product screen through the app as a user would, on top of the OrderJobs helpers.
 * product opens a product from a searched menu, fromCart reopens a saved line from the cart, and
 * modifier taps a modifier by its label. modifiers turns a saved line's stored modifiers into
 * "name multiplier;" text so the result can be compared as one string. Each test acts on views,
 * waits on app for the next activity, then checks what OrderDetail and OrderDetailModifier read
 * back.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonElement;
import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.activities.order.OrderProductActivity;
import com.pelvitor.adgmimesero.models.OrderDetail;
import com.pelvitor.adgmimesero.models.OrderDetailModifier;

import org.junit.Test;

/** The product screen adds, edits and removes one line with modifiers, quantity and note. */
public class OrderProductTest extends OrderJobs {

    /**
     * Opens a product: searches the flat menu for the name, taps its row, and returns once the
     * product screen is current.
     */
    private OrderProductActivity product(String name) {
        OrderMenuActivity menu = flatMenu();
        ((SearchView) menu.findViewById(R.id.searchView)).setQuery(name, true);
        // The search is submitted first, so the row being tapped is in the filtered list.
        row(menu, R.id.products_recyclerView, name).performClick();
        return app.waitFor(OrderProductActivity.class);
    }

    /** Opens the line from the cart. */
    private OrderProductActivity fromCart(String name) {
        // Starts from whichever activity is current, so the caller must be on a screen that has
        // the cart button.
        app.current().findViewById(R.id.goToCartBtn).performClick();
        // Waits for the cart before tapping the row that holds the name; the product screen it
        // opens is the saved line, not a fresh one.
        row(app.waitFor(OrderActivity.class), R.id.details_recyclerView, name).performClick();
        return app.waitFor(OrderProductActivity.class);
    }

    /**
     * Taps a modifier by the text shown for it inside the modifier groups list.
     */
    private void modifier(OrderProductActivity screen, String name) {
        // The label itself need not be clickable, so the loop climbs from it to the nearest
        // ancestor with a click listener. If no ancestor has one, the climb fails at the top of
        // the view tree instead of tapping anything.
        View view = text(row(screen, R.id.modifier_groups_recyclerView, name), name);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static String modifiers(OrderDetail line) {
        StringBuilder chosen = new StringBuilder();
        // Example: a line with quantity 4 and two modifiers gives "EXTRA QUESO 4.0;EXTRA TOCINO
        // 4.0;".
        for (OrderDetailModifier m : OrderDetailModifier.read(line.getId())) chosen.append(m.modifier_name).append(' ').append(m.multiplicador).append(';');
        return chosen.toString();
    }

    @Test
    public void addEditRemoveLine() {
        OrderProductActivity screen = product("PIZZA MARGARITA");
        ViewGroup pages = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.carouselView)).getChildAt(0);
        // Waits until the carousel holds two pages and both images have loaded as bitmaps from the
        // server.
        app.waitUntil("both images from the server", () -> pages.getChildCount() == 2
                && ((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) pages.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        modifier(screen, "EXTRA QUESO");
        // A card reused for the unselected +TOCINO after the selected EXTRA QUESO drops the selection's stroke.
        RecyclerView extras = row(screen, R.id.modifier_groups_recyclerView, "EXTRA QUESO").findViewById(R.id.modifiers_recyclerView);
        assertEquals(((MaterialCardView) rebound(extras, 1, 1)).getStrokeColor(), ((MaterialCardView) rebound(extras, 0, 1)).getStrokeColor());
        modifier(screen, "+TOCINO");
        // Tapping 3 and then plus gives quantity 4, which the saved line must show as 4.0.
        screen.findViewById(R.id.numberThreeBtn).performClick();
        screen.findViewById(R.id.sumQtyBtn).performClick();
        ((TextView) screen.findViewById(R.id.note_text)).setText("bien tostada");
        shows(screen, "$1,800", true);
        screen.findViewById(R.id.addToCartBtn).performClick();
        app.waitFor(OrderMenuActivity.class);
        OrderDetail line = OrderDetail.readAll(1).get(0);
        // Each modifier is stored with the line's quantity as its multiplier. The modifier
        // labelled "+TOCINO" on screen is stored by its name, "EXTRA TOCINO".
        assertEquals("P010 4.0 bien tostada EXTRA QUESO 4.0;EXTRA TOCINO 4.0;", line.product_code + " " + line.cantidad + " " + line.detalle + " " + modifiers(line));

        screen = fromCart("PIZZA MARGARITA");
        // A line reopened from the cart offers "Actualizar" instead of adding, and it keeps its
        // note.
        shows(screen, "Actualizar", true);
        shows(screen, "bien tostada", true);
        // Tapping the selected EXTRA QUESO again deselects it, and minus takes the quantity from 4
        // to 3.
        modifier(screen, "EXTRA QUESO");
        screen.findViewById(R.id.subtractQtyBtn).performClick();
        screen.findViewById(R.id.addToCartBtn).performClick();
        app.waitFor(OrderMenuActivity.class);
        // Reads the fields of the same object fetched before the edit. modifiers rereads the
        // stored modifiers by that line's id, and only TOCINO remains, now with 3.0.
        assertEquals("3.0 EXTRA TOCINO 3.0;", line.cantidad + " " + modifiers(line));

        screen = fromCart("PIZZA MARGARITA");
        // The screen stays open after the removal and switches back to the adding label.
        screen.findViewById(R.id.removeFromCartBtn).performClick();
        shows(screen, "Producto removido", true);
        shows(screen, "Agregar al carrito", true);
        // A sum of zero means both the line and all of its stored modifiers are gone.
        assertEquals(0, OrderDetail.readAll(1).size() + OrderDetailModifier.read(line.getId()).size());
    }

    /**
     * A required group must be chosen, an exclusive group keeps one choice, quantity 0 adds nothing;
     * a modifier the server sends without a prefix shows by its name, on the product and in the cart.
     */
    @Test
    public void modifierLimitsAndZeroQuantity() {
        // Drops "prefijo" from SIN CEBOLLA in the server's data before the product loads, so that
        // modifier reaches the app without a prefix.
        for (JsonElement m : app.server.data.getAsJsonArray("modifiers")) {
            if (m.getAsJsonObject().get("descripcion").getAsString().equals("SIN CEBOLLA")) m.getAsJsonObject().remove("prefijo");
        }
        OrderProductActivity screen = product("CHURRASCO");
        // The required group's header carries "(Obligatorio)".
        row(screen, R.id.modifier_groups_recyclerView, "TERMINO (Obligatorio)");
        // Adding before the required group has a choice shows a toast and saves nothing.
        screen.findViewById(R.id.addToCartBtn).performClick();
        toast("Seleccione los modificadores obligatorios!");
        modifier(screen, "TERMINO MEDIO");
        // TERMINO is exclusive: choosing BIEN COCIDO replaces TERMINO MEDIO, so only BIEN COCIDO
        // is saved.
        modifier(screen, "BIEN COCIDO");
        modifier(screen, "SIN CEBOLLA");
        // With quantity 0 the add button saves nothing and stays on this screen after one step.
        screen.findViewById(R.id.numberZeroBtn).performClick();
        screen.findViewById(R.id.addToCartBtn).performClick();
        app.step();
        assertEquals(screen, app.current());
        assertEquals(0, OrderDetail.readAll(1).size());

        // Quantity 2 then saves the line, and each chosen modifier gets the multiplier 2.0.
        screen.findViewById(R.id.numberTwoBtn).performClick();
        screen.findViewById(R.id.addToCartBtn).performClick();
        app.waitFor(OrderMenuActivity.class);
        assertEquals("BIEN COCIDO 2.0;SIN CEBOLLA 2.0;", modifiers(OrderDetail.readAll(1).get(0)));
        app.current().findViewById(R.id.goToCartBtn).performClick();
        // In the cart the prefix-less modifier shows as its bare name with the count.
        shows(app.waitFor(OrderActivity.class), "2x SIN CEBOLLA", true);
    }
}
