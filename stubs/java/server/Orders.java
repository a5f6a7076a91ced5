// Stands in for the restaurant server's order book: live orders on tables, their lines and
// guests, totals, transfer, merge, split, cancel, pre-bills and kitchen tickets. Part of the
// stand-in server (RestaurantServer); works on its in-memory store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Orders {
    private final JsonObject data;
    private final List<JsonObject> prints;
    private int nextOrder = 1;
    private int nextSerial = 1;
    private int nextModifier = 1;
    private String lastPrint = "";
    private long lastPrintAt;

    Orders(JsonObject data, List<JsonObject> prints) {
        this.data = data;
        this.prints = prints;
        for (JsonObject o : each(orders())) {
            nextOrder = Math.max(nextOrder, i(o, "id_orden") + 1);
            for (JsonObject line : each(o.getAsJsonArray("details"))) {
                nextSerial = Math.max(nextSerial, i(line, "item_serial") + 1);
                for (JsonObject m : each(line.getAsJsonArray("modifiers"))) nextModifier = Math.max(nextModifier, i(m, "order_detail_modifier_id") + 1);
            }
        }
    }

    // ---- views -----------------------------------------------------------------------------

    JsonObject dashboard() {
        JsonObject d = new JsonObject();
        d.add("setting", data.getAsJsonObject("settings"));
        JsonArray areas = new JsonArray();
        for (JsonObject a : each(data.getAsJsonArray("areas"))) areas.add(areaView(a));
        d.add("areas", areas);
        JsonArray list = new JsonArray();
        for (JsonObject o : each(orders())) {
            JsonObject v = view(o, false);
            v.add("table", tableView(table(i(o, "id_mesa"))));
            list.add(v);
        }
        d.add("orders", list);
        JsonObject r = ok();
        r.add("data", d);
        return r;
    }

    JsonObject areaView(JsonObject area) {
        int busy = 0;
        for (JsonObject t : each(data.getAsJsonArray("tables"))) {
            if (i(t, "id_area") == i(area, "area_id") && !on(i(t, "table_id")).isEmpty()) busy++;
        }
        JsonObject v = area.deepCopy();
        v.addProperty("mesas_ocupadas_count", busy);
        return v;
    }

    /** A table with the state of its open orders (the last order gives the per-order fields). */
    JsonObject tableView(JsonObject table) {
        JsonObject v = table.deepCopy();
        List<JsonObject> open = on(i(table, "table_id"));
        JsonObject last = open.isEmpty() ? null : open.get(open.size() - 1);
        double total = 0;
        int count = 0;
        boolean prebill = false;
        for (JsonObject o : open) {
            total += d(totalsOf(o), "total");
            count += live(o).size();
            prebill |= b(o, "precuenta_enviada");
        }
        v.addProperty("estado", last == null ? "A" : "O");
        v.addProperty("order_id", last == null ? 0 : i(last, "id_orden"));
        v.addProperty("deuda", round(total));
        v.addProperty("guests", last == null ? 0 : i(last, "invitados"));
        v.addProperty("waiter_code", last == null ? "" : s(last, "cam_cod"));
        v.addProperty("waiter_name", last == null ? "" : s(last, "waiter_name"));
        v.addProperty("takeout", last != null && b(last, "para_llevar"));
        v.addProperty("for_delivery", last != null && b(last, "para_delivery"));
        v.addProperty("precuenta_enviada", prebill);
        v.addProperty("details_count", count);
        v.addProperty("total", round(total));
        v.addProperty("total_formateado", last == null ? "" : money(total));
        v.addProperty("tiempo_transcurrido", last == null ? "" : elapsed(open.get(0)));
        v.addProperty("sin_pedido", last != null && count == 0);
        return v;
    }

    /** The order as the app reads it: stored fields, computed amounts, and optionally its lines. */
    private JsonObject view(JsonObject o, boolean details) {
        JsonObject v = (JsonObject) strip(o);
        if (!details) v.remove("details");
        JsonObject t = totalsOf(o);
        v.addProperty("table_name", s(table(i(o, "id_mesa")), "nombre"));
        v.addProperty("subtotal", d(t, "subtotal"));
        v.addProperty("total", d(t, "total"));
        v.addProperty("details_count", live(o).size());
        v.addProperty("sin_pedido", live(o).isEmpty());
        v.addProperty("total_formateado", money(d(t, "total")));
        v.addProperty("tiempo_transcurrido", elapsed(o));
        return v;
    }

    /** A deep copy without the store's own keys (those starting with "_"). */
    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strip(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().startsWith("_")) o.add(x.getKey(), strip(x.getValue()));
        }
        return o;
    }

    // ---- endpoints ---------------------------------------------------------------------------

    JsonObject get(int id) {
        JsonObject r = ok();
        r.add("data", view(need(id), true));
        return r;
    }

    JsonObject create(JsonObject body) {
        JsonObject table = table(i(body, "id_mesa"));
        if (table == null) throw refuse("La mesa " + i(body, "id_mesa") + " no existe.");
        JsonObject o = header(body, nextOrder++);
        o.addProperty("id_mesa", i(table, "table_id"));
        o.addProperty("invitados", i(body, "invitados"));
        o.addProperty("_abierta", System.currentTimeMillis());
        orders().add(o);
        JsonObject r = ok();
        r.add("order", view(o, true));
        return r;
    }

    /** Takes the guests and guest names, and sends the draft lines (serial 0) to the kitchen. */
    JsonObject update(JsonObject body) {
        JsonObject o = need(i(body, "id_orden"));
        int id = i(o, "id_orden");
        o.addProperty("invitados", i(body, "invitados"));
        if (body.has("order_guests") && body.get("order_guests").isJsonArray()) {
            JsonArray guests = new JsonArray();
            for (JsonObject g : each(body.getAsJsonArray("order_guests"))) guests.add(guest(id, i(g, "invitado"), s(g, "nombre").trim()));
            o.add("order_guests", guests);
        }
        JsonArray lines = o.getAsJsonArray("details");
        int added = 0;
        for (JsonObject d : each(body.getAsJsonArray("details"))) {
            String uuid = s(d, "client_item_uuid");
            if (i(d, "item_serial") > 0 || b(d, "deleted") || (!uuid.isEmpty() && find(lines, "client_item_uuid", uuid) != null)) continue;
            JsonObject line = new JsonObject();
            for (String k : new String[] {"product_name", "product_code", "category_code", "category_name", "image1", "detalle", "prod_referencia", "client_item_uuid"}) {
                line.addProperty(k, s(d, k));
            }
            for (String k : new String[] {"item_precio", "cantidad", "item_preciov", "item_recibida"}) line.addProperty(k, d(d, k));
            line.addProperty("invitado", i(d, "invitado"));
            line.addProperty("fecha_registro", s(d, "fecha_registro").isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : s(d, "fecha_registro"));
            line.addProperty("id_orden", id);
            line.addProperty("item_serial", nextSerial++);
            line.addProperty("estado", "A");
            line.addProperty("status", "1");
            line.addProperty("alerta_mostrada", false);
            line.addProperty("deleted", false);
            line.addProperty("_impreso", false);
            JsonArray mods = new JsonArray();
            for (JsonObject m : each(d.getAsJsonArray("modifiers"))) {
                if (b(m, "deleted")) continue;
                JsonObject n = new JsonObject();
                n.addProperty("id_modificador", i(m, "id_modificador"));
                n.addProperty("id_nivel", i(m, "id_nivel"));
                n.addProperty("modifier_name", s(m, "modifier_name"));
                n.addProperty("modifier_prefix", s(m, "modifier_prefix"));
                n.addProperty("multiplicador", d(m, "multiplicador"));
                n.addProperty("precio", d(m, "precio"));
                n.addProperty("deleted", false);
                mods.add(n);
            }
            line.add("modifiers", mods);
            renumber(line, i(line, "item_serial"));
            lines.add(line);
            added++;
        }
        if (added > 0) o.addProperty("precuenta_enviada", false);
        JsonObject r = ok();
        r.addProperty("message", added + " producto(s) enviados a cocina.");
        return r;
    }

    JsonObject totals(int id) {
        JsonObject r = ok();
        r.add("data", totalsOf(need(id)));
        return r;
    }

    /** Moves every open order of one table to a free table. */
    JsonObject transfer(int from, int to) {
        JsonObject dest = table(to);
        if (dest == null || table(from) == null) throw refuse("La mesa " + (dest == null ? to : from) + " no existe.");
        if (from == to || !on(to).isEmpty()) throw refuse("La " + s(dest, "nombre") + " no está libre.");
        List<JsonObject> open = on(from);
        if (open.isEmpty()) throw refuse("La " + s(table(from), "nombre") + " no tiene órdenes abiertas.");
        for (JsonObject o : open) o.addProperty("id_mesa", to);
        return ok();
    }

    /** Moves the lines and guests of the open orders of the given tables into the principal order. */
    JsonObject merge(JsonObject body) {
        JsonObject principal = need(i(body, "principal_order_id"));
        int id = i(principal, "id_orden");
        int merged = 0;
        for (JsonObject t : each(body.getAsJsonArray("tables"))) {
            for (JsonObject o : on(i(t, "table_id"))) {
                if (o == principal) continue;
                int offset = i(principal, "invitados");
                for (JsonObject line : each(o.getAsJsonArray("details"))) {
                    line.addProperty("id_orden", id);
                    line.addProperty("invitado", i(line, "invitado") + offset);
                    principal.getAsJsonArray("details").add(line);
                }
                for (JsonObject g : each(o.getAsJsonArray("order_guests"))) {
                    principal.getAsJsonArray("order_guests").add(guest(id, i(g, "invitado") + offset, s(g, "nombre")));
                }
                principal.addProperty("invitados", offset + i(o, "invitados"));
                orders().remove(o);
                merged++;
            }
        }
        if (merged == 0) throw refuse("No hay órdenes abiertas en las mesas seleccionadas.");
        principal.addProperty("precuenta_enviada", false);
        return ok();
    }

    /**
     * Each guest selection becomes a new order on the same table, holding the selected quantities
     * of the original lines (a line taken in part is split in two). An original order left with no
     * lines is closed.
     */
    JsonObject split(JsonObject body) {
        JsonObject src = need(i(body, "order_id"));
        List<JsonObject> selections = each(body.getAsJsonArray("guestSelection"));
        selections.sort((a, b) -> i(a, "guestNumber") - i(b, "guestNumber"));
        Map<Integer, Double> taken = new HashMap<>();
        for (JsonObject sel : selections) {
            for (JsonObject p : picks(sel)) {
                JsonObject line = find(src.getAsJsonArray("details"), "item_serial", String.valueOf(i(p, "itemSerial")));
                if (line == null) throw refuse("El producto " + i(p, "itemSerial") + " no pertenece a la orden.");
                if (taken.merge(i(p, "itemSerial"), d(p, "selectedQuantity"), Double::sum) > d(line, "cantidad") + 1e-9) {
                    throw refuse("Se seleccionó más " + s(line, "product_name") + " del que tiene la orden.");
                }
            }
        }
        if (taken.values().stream().noneMatch(q -> q > 0)) throw refuse("No ha seleccionado productos.");
        for (JsonObject sel : selections) {
            JsonObject n = header(src, nextOrder);
            n.addProperty("id_mesa", i(src, "id_mesa"));
            n.addProperty("invitados", 1);
            n.addProperty("_abierta", (long) d(src, "_abierta"));
            JsonObject guest = sel.has("guest") && sel.get("guest").isJsonObject() ? sel.getAsJsonObject("guest") : new JsonObject();
            JsonObject named = guest.has("orderGuest") && guest.get("orderGuest").isJsonObject() ? guest.getAsJsonObject("orderGuest") : new JsonObject();
            n.getAsJsonArray("order_guests").add(guest(nextOrder, 1, s(named, "nombre")));
            for (JsonObject p : picks(sel)) {
                double q = d(p, "selectedQuantity");
                if (q <= 0) continue;
                JsonObject line = find(src.getAsJsonArray("details"), "item_serial", String.valueOf(i(p, "itemSerial")));
                JsonObject moved = line;
                if (q < d(line, "cantidad") - 1e-9) {
                    line.addProperty("cantidad", d(line, "cantidad") - q);
                    for (JsonObject m : each(line.getAsJsonArray("modifiers"))) m.addProperty("multiplicador", d(line, "cantidad"));
                    moved = line.deepCopy();
                    moved.addProperty("cantidad", q);
                    renumber(moved, nextSerial++);
                    for (JsonObject m : each(moved.getAsJsonArray("modifiers"))) m.addProperty("multiplicador", q);
                } else {
                    src.getAsJsonArray("details").remove(line);
                }
                moved.addProperty("id_orden", nextOrder);
                moved.addProperty("invitado", 1);
                n.getAsJsonArray("details").add(moved);
            }
            if (n.getAsJsonArray("details").size() > 0) {
                orders().add(n);
                nextOrder++;
            }
        }
        if (src.getAsJsonArray("details").size() == 0) orders().remove(src);
        return ok();
    }

    /** Removes an order, unless some of its lines were already sent to the kitchen. */
    JsonObject cancel(int id) {
        JsonObject o = need(id);
        if (!live(o).isEmpty()) {
            throw refuse("La orden " + id + " tiene productos enviados a cocina; no se puede cancelar.");
        }
        orders().remove(o);
        return ok();
    }

    JsonObject prebillPrint(int id) {
        JsonObject o = need(id);
        if (!repeated("precuenta:" + id)) {
            o.addProperty("precuenta_enviada", true);
            record("precuenta", o);
        }
        return ok();
    }

    JsonObject prebillTable(int tableId) {
        List<JsonObject> open = on(tableId);
        if (open.isEmpty()) throw refuse("La mesa " + tableId + " no tiene órdenes abiertas.");
        for (JsonObject o : open) prebillPrint(i(o, "id_orden"));
        return ok();
    }

    /** The pre-bill the device prints itself; also marks the pre-bill as sent. */
    JsonObject prebillData(int id) {
        JsonObject o = need(id);
        JsonObject t = totalsOf(o);
        JsonObject company = data.getAsJsonObject("company");
        JsonObject p = new JsonObject();
        p.addProperty("mesa", s(table(i(o, "id_mesa")), "nombre"));
        p.addProperty("orden", id);
        p.addProperty("sucursal", s(company, "sucursal"));
        p.addProperty("camarero", s(o, "waiter_name"));
        p.addProperty("fecha", now("dd/MM/yyyy"));
        p.addProperty("hora", now("hh:mm a"));
        for (String k : new String[] {"subtotal", "itbis", "total", "ley"}) p.addProperty(k, d(t, k));
        p.addProperty("empresa", s(company, "cia_nombre"));
        p.addProperty("direccion", s(company, "direccion"));
        p.addProperty("telefono", s(company, "telefono"));
        Map<Integer, JsonArray> byGuest = new TreeMap<>();
        for (JsonObject line : live(o)) {
            JsonObject item = new JsonObject();
            item.addProperty("cantidad", d(line, "cantidad"));
            item.addProperty("descripcion", s(line, "product_name"));
            item.addProperty("precio", round(amount(line)));
            StringBuilder detail = new StringBuilder(s(line, "detalle"));
            for (JsonObject m : each(line.getAsJsonArray("modifiers"))) detail.append(detail.length() > 0 ? ", " : "").append(s(m, "modifier_name"));
            item.addProperty("detalle", detail.toString());
            byGuest.computeIfAbsent(i(line, "invitado"), k -> new JsonArray()).add(item);
        }
        JsonArray guests = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byGuest.entrySet()) {
            JsonObject g = find(o.getAsJsonArray("order_guests"), "invitado", String.valueOf(e.getKey()));
            JsonObject block = new JsonObject();
            block.addProperty("nombre", g != null && !s(g, "nombre").isEmpty() ? s(g, "nombre") : "INVITADO " + e.getKey());
            block.add("items", e.getValue());
            guests.add(block);
        }
        p.add("invitados", guests);
        if (!repeated("precuenta_movil:" + id)) {
            o.addProperty("precuenta_enviada", true);
            record("precuenta_movil", o);
        }
        JsonObject r = ok();
        r.add("data", p);
        return r;
    }

    /** Kitchen ticket of all lines, or of the lines not printed yet. */
    JsonObject comanda(int id, boolean all) {
        JsonObject o = need(id);
        if (repeated("comanda:" + id + ":" + all)) return ok();
        JsonArray items = new JsonArray();
        for (JsonObject line : live(o)) {
            if (!all && b(line, "_impreso")) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[] {"item_serial", "invitado", "cantidad", "product_name", "detalle"}) item.add(k, line.get(k));
            JsonArray mods = new JsonArray();
            for (JsonObject m : each(line.getAsJsonArray("modifiers"))) mods.add(s(m, "modifier_name"));
            item.add("modificadores", mods);
            items.add(item);
            line.addProperty("_impreso", true);
        }
        if (items.size() == 0) throw refuse("No hay productos pendientes de imprimir.");
        JsonObject p = record("comanda", o);
        p.addProperty("todos", all);
        p.add("items", items);
        return ok();
    }

    // ---- store helpers -----------------------------------------------------------------------

    private JsonArray orders() {
        return data.getAsJsonArray("orders");
    }

    private JsonObject table(int id) {
        return find(data.getAsJsonArray("tables"), "table_id", String.valueOf(id));
    }

    private List<JsonObject> on(int tableId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : each(orders())) if (i(o, "id_mesa") == tableId) list.add(o);
        return list;
    }

    private JsonObject need(int id) {
        JsonObject o = find(orders(), "id_orden", String.valueOf(id));
        if (o == null) throw refuse("La orden " + id + " no existe o ya fue cerrada.");
        return o;
    }

    /** The order fields kept from a create request or from the order being split. */
    private static JsonObject header(JsonObject from, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id_orden", id);
        for (String k : new String[] {"cam_cod", "waiter_name", "clie_codigo", "clie_nombre", "clie_direccion", "clie_telefonos"}) o.addProperty(k, s(from, k));
        for (String k : new String[] {"aplicar_porley", "para_llevar", "para_delivery"}) o.addProperty(k, b(from, k));
        o.addProperty("id_contacto", i(from, "id_contacto"));
        o.addProperty("estado", "A");
        o.addProperty("precuenta_enviada", false);
        o.add("details", new JsonArray());
        o.add("order_guests", new JsonArray());
        return o;
    }

    private static JsonObject guest(int order, int number, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id_orden", order);
        g.addProperty("invitado", number);
        g.addProperty("nombre", name);
        return g;
    }

    /** Gives a line a serial and its modifiers new ids tied to it. */
    private void renumber(JsonObject line, int serial) {
        line.addProperty("item_serial", serial);
        for (JsonObject m : each(line.getAsJsonArray("modifiers"))) {
            m.addProperty("order_detail_modifier_id", nextModifier++);
            m.addProperty("order_detail_id", 0);
            m.addProperty("item_serial", serial);
        }
    }

    private static List<JsonObject> picks(JsonObject selection) {
        List<JsonObject> list = new ArrayList<>();
        if (selection.has("selectedProducts") && selection.get("selectedProducts").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : selection.getAsJsonObject("selectedProducts").entrySet()) list.add(e.getValue().getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> live(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject line : each(o.getAsJsonArray("details"))) if (!b(line, "deleted")) list.add(line);
        return list;
    }

    /** Line amount: charged price times quantity, plus its modifiers' prices times multiplier. */
    private static double amount(JsonObject line) {
        double a = d(line, "item_preciov") * d(line, "cantidad");
        for (JsonObject m : each(line.getAsJsonArray("modifiers"))) if (!b(m, "deleted")) a += d(m, "precio") * d(m, "multiplicador");
        return a;
    }

    /** Subtotal of the lines, tax (ITBIS) of the taxed products, service charge (ley), total. */
    private JsonObject totalsOf(JsonObject o) {
        double subtotal = 0, tax = 0;
        for (JsonObject line : live(o)) {
            double a = amount(line);
            JsonObject product = find(data.getAsJsonArray("products"), "prod_codigo", s(line, "product_code"));
            subtotal += a;
            if (product != null && s(product, "prod_itbis").equals("S")) tax += a * d(product, "tax_percent") / 100;
        }
        double ley = b(o, "aplicar_porley") ? subtotal * d(data.getAsJsonObject("settings"), "ley_porciento") / 100 : 0;
        JsonObject t = new JsonObject();
        t.addProperty("subtotal", round(subtotal));
        t.addProperty("itbis", round(tax));
        t.addProperty("ley", round(ley));
        t.addProperty("total", round(round(subtotal) + round(tax) + round(ley)));
        t.addProperty("id_mesa", i(o, "id_mesa"));
        t.addProperty("id_orden", i(o, "id_orden"));
        return t;
    }

    /** Whether this print request repeats the previous one within 3 seconds (a client retry). */
    private boolean repeated(String key) {
        long now = System.currentTimeMillis();
        boolean again = key.equals(lastPrint) && now - lastPrintAt < 3000;
        lastPrint = key;
        lastPrintAt = now;
        return again;
    }

    private JsonObject record(String kind, JsonObject o) {
        JsonObject p = new JsonObject();
        p.addProperty("tipo", kind);
        p.addProperty("id_orden", i(o, "id_orden"));
        p.addProperty("id_mesa", i(o, "id_mesa"));
        p.addProperty("mesa", s(table(i(o, "id_mesa")), "nombre"));
        p.addProperty("camarero", s(o, "waiter_name"));
        p.addProperty("total", d(totalsOf(o), "total"));
        p.addProperty("fecha", now("yyyy-MM-dd HH:mm:ss"));
        prints.add(p);
        return p;
    }

    private static String elapsed(JsonObject o) {
        long opened = (long) d(o, "_abierta");
        long minutes = opened == 0 ? 0 : (System.currentTimeMillis() - opened) / 60000;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String money(double x) {
        return String.format(Locale.US, "RD$ %,.2f", x);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // ---- JSON helpers (numbers and booleans may arrive as strings) ---------------------------

    static List<JsonObject> each(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : each(a)) if (s(o, key).equals(value)) return o;
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static double d(JsonObject o, String k) {
        try {
            return s(o, k).isEmpty() ? 0 : o.get(k).getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        return Boolean.parseBoolean(s(o, k));
    }

    static int parseInt(String x) {
        try {
            return Integer.parseInt(x);
        } catch (NumberFormatException e) {
            throw new RestaurantServer.Status(400, fail("Número inválido: " + x));
        }
    }

    static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("error", false);
        return r;
    }

    static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", true);
        r.addProperty("message", message);
        return r;
    }

    /** A refusal the app reads in the body of an HTTP 200 reply. */
    private static RuntimeException refuse(String message) {
        return new RestaurantServer.Status(200, fail(message));
    }
}
