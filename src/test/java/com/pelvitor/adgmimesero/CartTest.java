/*
 * Builds an edited order's cart through the app driver and checks what it lists for each guest,
 * that an unsent line can be swiped away while a line already sent refuses both removal and
 * opening, and that "Actualizar" pulls in lines added on the server meanwhile. The first two tests
 * share the private cart() helper, which seeds server order 90 on Mesa 3, adds AGUA for guest 2
 * and moves to the cart. The last test instead starts from a fresh menu with ten guests.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.activities.order.OrderActivity;
import com.pelvitor.adgmimesero.activities.order.OrderMenuActivity;
import com.pelvitor.adgmimesero.models.OrderDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cart lists the lines by guest, a swipe removes an unsent line, "Actualizar" re-syncs. */
public class CartTest extends OrderJobs {

    /** Another waiter's order on Mesa 3 (PICADERA sent, guest 1), edited to add AGUA for guest 2. */
    private OrderActivity cart() {
        // The order is created on the server's side, and its id 90 is the one
        // OrderDetail.readAll(90) counts later.
        serverOrder(90, 3, 900, "P001");
        editTable(ready(false), "Mesa 3");
        OrderMenuActivity menu = app.waitFor(OrderMenuActivity.class);
        // Guest 2 is picked before adding, so AGUA belongs to guest 2 while PICADERA stays with
        // guest 1.
        row(menu, R.id.guests_recyclerView, "2").performClick();
        quickAdd(menu, "AGUA");
        menu.findViewById(R.id.goToCartBtn).performClick();
        return app.waitFor(OrderActivity.class);
    }

    @Test
    public void cartByGuestSwipeAndResync() {
        OrderActivity cart = cart();
        title(cart, "Pedido: MESA 3", "Invitado: [2] ");
        shows(cart, "PICADERA", false);
        // After this click on guest 2's row, guest 1's PICADERA must be listed again.
        row(cart, R.id.guests_recyclerView, "2").performClick();
        row(cart, R.id.details_recyclerView, "PICADERA");

        swipeLeft(cart.findViewById(R.id.details_recyclerView), row(cart, R.id.details_recyclerView, "AGUA"));
        answer("Remover producto", R.id.btnYes);
        shows(cart, "AGUA", false);
        shows(cart, "Producto removido", true);
        // The order held PICADERA and AGUA, so exactly one stored line shows the removal reached
        // storage and not only the list.
        assertEquals(1, OrderDetail.readAll(90).size());

        // This line is added on the server after the cart opened, so JUGO NATURAL can only show up
        // through the refresh and its confirmation.
        addLine(3, 901, "P021");
        shadowOf(cart).clickMenuItem(R.id.menu_refresh);
        answer("Sincronizar", R.id.btnYes);
        row(cart, R.id.details_recyclerView, "JUGO NATURAL");
    }

    /** Lines already in the kitchen can be neither swiped away nor opened. */
    @Test
    public void sentLineStays() {
        OrderActivity cart = cart();
        row(cart, R.id.guests_recyclerView, "2").performClick();
        RecyclerView list = cart.findViewById(R.id.details_recyclerView);
        swipeLeft(list, row(cart, R.id.details_recyclerView, "PICADERA"));
        toast("Producto ya enviado a la cocina!");
        // Resetting makes the next check pass only on a toast raised by the click, not the one
        // left by the swipe.
        ShadowToast.reset();
        row(cart, R.id.details_recyclerView, "PICADERA").performClick();
        toast("Producto ya enviado a la cocina!");
        // Both lines are still stored and the cart is still current, so neither the swipe nor the
        // click removed or opened PICADERA.
        assertEquals(2, OrderDetail.readAll(90).size());
        assertEquals(cart, app.current());
    }

    /** Guest 1's lines leave out guest 10's. */
    @Test
    public void guestOneIsNotGuestTen() {
        OrderMenuActivity menu = flatMenu();
        // Nine clicks add guests up to 10, and the scroll to position 9 binds the tenth guest's
        // row so it can be found and clicked.
        for (int i = 0; i < 9; i++) menu.findViewById(R.id.addGuestBtn).performClick();
        ((RecyclerView) menu.findViewById(R.id.guests_recyclerView)).scrollToPosition(9);
        row(menu, R.id.guests_recyclerView, "10").performClick();
        quickAdd(menu, "AGUA");
        toast("Producto agregado!");
        menu.findViewById(R.id.goToCartBtn).performClick();
        OrderActivity cart = app.waitFor(OrderActivity.class);
        row(cart, R.id.details_recyclerView, "AGUA");
        // AGUA belongs to guest 10 alone, so it must disappear for guest 1 even though "10" begins
        // with "1".
        row(cart, R.id.guests_recyclerView, "1").performClick();
        shows(cart, "AGUA", false);
    }
}
