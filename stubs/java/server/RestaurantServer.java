// Stands in for the restaurant server the waiter app talks to (its /api/* endpoints, product and
// category images, /logo.png and the autoupdate descriptor and APK). Written from what the app
// sends and reads; keeps its data in memory, seeded from /server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

public class RestaurantServer {
    private static final List<String> CATALOGUE = List.of("area", "table", "modifier", "modifier-group", "modifier-group-product");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The whole in-memory store: the seed's sections plus "sessions" and the live "orders". */
    public final JsonObject data;
    /** Print requests received (pre-bills and kitchen tickets), oldest first. */
    public final List<JsonObject> prints = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final Orders orders;

    private RestaurantServer(HttpServer http) {
        this.http = http;
        this.data = loadSeed();
        this.data.add("sessions", new JsonObject());
        this.orders = new Orders(data, prints);
        data.getAsJsonObject("settings").addProperty("update_url", base() + "/update.json");
        http.createContext("/", this::handle);
    }

    public static RestaurantServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RestaurantServer server = new RestaurantServer(http);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RestaurantServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Restaurant server listening on " + server.base());
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Reads a fresh copy of the seed. Colours (category and modifier-group color_fondo and
     * color_letra) are "R,G,B" strings, three decimal components 0-255 separated by commas (e.g.
     * "198,40,40"); "" means the app's default colour. Fields the app needs but the seed leaves
     * out are derived here: cia_codigo on catalogue rows, category_name and prices on products.
     */
    private static JsonObject loadSeed() {
        try (InputStreamReader in = new InputStreamReader(
                RestaurantServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            String cia = seed.getAsJsonObject("company").get("cia_codigo").getAsString();
            for (JsonElement e : seed.getAsJsonArray("categories")) e.getAsJsonObject().addProperty("cia_codigo", cia);
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject category = Orders.find(seed.getAsJsonArray("categories"), "depa_codigo", Orders.s(p, "depa_codigo"));
                double price = Orders.d(p, "sale_price");
                p.addProperty("cia_codigo", cia);
                p.addProperty("category_name", category == null ? "" : Orders.s(category, "depa_nombre"));
                p.addProperty("gross_price", Orders.round(price * (1 + Orders.d(p, "tax_percent") / 100)));
                for (String k : new String[] {"prod_precio1", "prod_precio2", "prod_precio3", "prod_precio4"}) p.addProperty(k, price);
                for (String k : new String[] {"prod_imagen2", "prod_imagen3", "prod_imagen4"}) if (!p.has(k)) p.addProperty(k, "");
            }
            for (JsonElement e : seed.getAsJsonArray("modifiers")) {
                e.getAsJsonObject().addProperty("color_fondo", "");
                e.getAsJsonObject().addProperty("color_letra", "");
            }
            return seed;
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read /server/seed.json", ex);
        }
    }

    /** A reply with a status other than 200, thrown from the API code. */
    static class Status extends RuntimeException {
        final int code;
        final JsonObject body;

        Status(int code, JsonObject body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (data) {
                if (path.startsWith("/api/")) {
                    JsonObject reply;
                    int code = 200;
                    try {
                        reply = api(ex, path.substring(5).split("/"), body(ex));
                    } catch (Status s) {
                        code = s.code;
                        reply = s.body;
                    } catch (RuntimeException e) {
                        code = 500;
                        reply = Orders.fail("Error interno: " + e);
                    }
                    send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                } else {
                    file(ex, path);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Status(400, Orders.fail("Cuerpo JSON inválido."));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject api(HttpExchange ex, String[] p, JsonObject body) {
        String route = p[0] + (p.length > 1 ? "/" + p[1] : "");
        if (p[0].equals("table") || p[0].equals("dashboard") || p[0].equals("order") || p[0].equals("prebill")
                || p[0].equals("comanda") || route.equals("waiter/logout")) {
            checkToken(ex.getRequestHeaders().getFirst("X-Session-Token"));
        }
        String action = p.length > 1 ? p[1] : "";
        if (CATALOGUE.contains(p[0]) && (action.equals("count") || action.equals("get"))) {
            JsonArray rows = catalogue(p[0]);
            return action.equals("count") ? count(rows) : page(rows, arg(p, 2), arg(p, 3));
        }
        if (p[0].equals("category") && p.length > 2) {
            company(p[2]);
            JsonArray rows = data.getAsJsonArray("categories");
            if (action.equals("count")) return count(rows);
            if (action.equals("get")) return page(rows, arg(p, 3), arg(p, 4));
            if (action.equals("all")) return page(rows, 0, rows.size());
        }
        if (route.equals("table/prebill")) return orders.prebillTable(arg(p, 2));
        switch (route) {
            case "test": {
                JsonObject r = Orders.ok();
                r.addProperty("Error", false);
                return r;
            }
            case "waiter/login": return login(body);
            case "waiter/logout": return logout(ex.getRequestHeaders().getFirst("X-Session-Token"), body);
            case "cache/clear": return Orders.ok();
            case "product/search": case "product/all": {
                JsonArray rows = products(body);
                if (p.length > 2 && p[2].equals("count")) return count(rows);
                return page(rows, Orders.i(body, "offset"), Orders.i(body, "limit"));
            }
            case "product/count": return count(products(body));
            case "dashboard": company(Orders.s(body, "cia_rdatos")); return orders.dashboard();
            case "prebill/print": return orders.prebillPrint(Orders.i(body, "id_orden"));
            case "prebill/data": return orders.prebillData(Orders.i(body, "id_orden"));
            case "comanda/print": return orders.comanda(Orders.i(body, "id_orden"), Orders.i(body, "print_all") == 1);
            case "order/get": return orders.get(arg(p, 2));
            case "order/create": return orders.create(body);
            case "order/update": return orders.update(body);
            case "order/totals": return orders.totals(Orders.i(body, "id_orden"));
            case "order/transfer": return orders.transfer(Orders.i(body, "table_origin_id"), Orders.i(body, "table_destiny_id"));
            case "order/merge": return orders.merge(body);
            case "order/split": return orders.split(body);
            case "order/cancel": return orders.cancel(Orders.i(body, "order_id"));
            default: break;
        }
        throw new Status(404, Orders.fail("Ruta no encontrada: /api/" + String.join("/", p)));
    }

    private static int arg(String[] p, int n) {
        if (n >= p.length) throw new Status(404, Orders.fail("Ruta incompleta: /api/" + String.join("/", p)));
        return Orders.parseInt(p[n]);
    }

    /** Rows of one catalogue entity (not categories), in a stable order. */
    private JsonArray catalogue(String entity) {
        switch (entity) {
            case "area": {
                JsonArray rows = new JsonArray();
                for (JsonElement a : data.getAsJsonArray("areas")) rows.add(orders.areaView(a.getAsJsonObject()));
                return rows;
            }
            case "table": {
                JsonArray rows = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("tables")) rows.add(orders.tableView(t.getAsJsonObject()));
                return rows;
            }
            case "modifier": return data.getAsJsonArray("modifiers");
            case "modifier-group": return data.getAsJsonArray("modifier_groups");
            default: return data.getAsJsonArray("modifier_group_products");
        }
    }

    /** Products of the body's company, by category (empty: all) and text criteria (empty: none). */
    private JsonArray products(JsonObject body) {
        company(Orders.s(body, "cia_rdatos"));
        String category = Orders.s(body, "depa_codigo");
        String criteria = Orders.s(body, "criteria").trim().toUpperCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals(Orders.s(p, "depa_codigo"))) continue;
            if (!criteria.isEmpty() && !(Orders.s(p, "prod_nombre") + "\n" + Orders.s(p, "prod_codigo") + "\n"
                    + Orders.s(p, "prod_referencia")).toUpperCase(Locale.ROOT).contains(criteria)) continue;
            rows.add(p);
        }
        return rows;
    }

    /** The company, refusing another company's data key when one is given. */
    private JsonObject company(String rdatos) {
        JsonObject company = data.getAsJsonObject("company");
        if (rdatos != null && !rdatos.isEmpty() && !rdatos.equals(Orders.s(company, "cia_rdatos"))) {
            throw new Status(200, Orders.fail("Empresa no encontrada: " + rdatos));
        }
        return company;
    }

    private static JsonObject count(JsonArray rows) {
        JsonObject r = Orders.ok();
        r.addProperty("count", rows.size());
        return r;
    }

    private static JsonObject page(JsonArray rows, int offset, int limit) {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(offset, 0); i < rows.size() && i < (long) offset + limit; i++) slice.add(rows.get(i));
        JsonObject r = Orders.ok();
        r.add("data", slice);
        return r;
    }

    private JsonObject login(JsonObject body) {
        String pin = Orders.s(body, "cam_clave");
        String code = Orders.s(body, "cam_cod");
        JsonObject waiter = null;
        for (JsonElement e : data.getAsJsonArray("waiters")) {
            JsonObject w = e.getAsJsonObject();
            if (!pin.isEmpty() && pin.equals(Orders.s(w, "cam_clave")) && (code.isEmpty() || code.equals(Orders.s(w, "cam_cod")))) waiter = w;
        }
        if (waiter == null) return Orders.fail("PIN incorrecto.");
        JsonObject sessions = data.getAsJsonObject("sessions");
        String cam = Orders.s(waiter, "cam_cod");
        JsonObject session = sessions.has(cam) ? sessions.getAsJsonObject(cam) : null;
        String device = Orders.s(body, "device_id");
        boolean force = body.has("force_login") && !body.get("force_login").isJsonNull() && body.get("force_login").getAsBoolean();
        if (session == null || force || !device.equals(Orders.s(session, "device_id"))) {
            if (session != null && !force) {
                JsonObject r = Orders.fail("El camarero ya tiene una sesión abierta en otro dispositivo.");
                r.addProperty("code", "SESSION_CONFLICT");
                r.addProperty("active_device", Orders.s(session, "device_name"));
                return r;
            }
            session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString());
            session.addProperty("device_id", device);
            session.addProperty("device_name", Orders.s(body, "device_name"));
            sessions.add(cam, session);
        }
        JsonObject r = Orders.ok();
        r.addProperty("session_token", Orders.s(session, "token"));
        r.add("waiter", waiter);
        r.add("company", data.getAsJsonObject("company"));
        return r;
    }

    private JsonObject logout(String header, JsonObject body) {
        String token = header != null ? header : Orders.s(body, "session_token");
        data.getAsJsonObject("sessions").entrySet().removeIf(e -> token.equals(Orders.s(e.getValue().getAsJsonObject(), "token")));
        return Orders.ok();
    }

    /** Token calls need the live token of some waiter; a superseded or unknown one is kicked. */
    private void checkToken(String token) {
        if (token == null || token.isEmpty()) throw new Status(401, Orders.fail("Debe iniciar sesión."));
        for (java.util.Map.Entry<String, JsonElement> e : data.getAsJsonObject("sessions").entrySet()) {
            if (token.equals(Orders.s(e.getValue().getAsJsonObject(), "token"))) return;
        }
        JsonObject r = Orders.fail("Tu sesión fue cerrada porque se inició en otro dispositivo.");
        r.addProperty("code", "SESSION_KICKED");
        throw new Status(401, r);
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        JsonObject update = data.getAsJsonObject("update");
        String apk = "adgmimesero-" + Orders.i(update, "versionCode") + ".apk";
        if (path.equals("/logo.png")) {
            send(ex, 200, "image/png", logo());
        } else if (p.length == 3 && p[0].equals("images") && (p[1].equals("products") && imageOf("products", p[2])
                || p[1].equals("categories") && imageOf("categories", p[2]))) {
            send(ex, 200, "image/png", png(new Color(p[2].hashCode() & 0xFFFFFF), 64, 64));
        } else if (path.equals("/update.json")) {
            JsonObject d = new JsonObject();
            d.addProperty("versionCode", Orders.i(update, "versionCode"));
            d.addProperty("url", base() + "/apk/" + apk);
            d.addProperty("updateMessage", Orders.s(update, "updateMessage"));
            d.addProperty("required", update.get("required").getAsBoolean());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(d).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/apk/" + apk)) {
            // The body sent under the Android package content type is one line of text naming the
            // file, not the ZIP archive a real APK is, so the package installer would reject what
            // this endpoint returns.
            send(ex, 200, "application/vnd.android.package-archive", ("APK " + apk + "\n").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json; charset=utf-8", GSON.toJson(Orders.fail("No encontrado: " + path)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Whether a product or category of the catalogue uses this image file name. */
    private boolean imageOf(String kind, String name) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            for (String k : kind.equals("products") ? new String[] {"prod_imagen1", "prod_imagen2", "prod_imagen3", "prod_imagen4"} : new String[] {"depa_imagen"}) {
                if (name.equals(Orders.s(o, k))) return true;
            }
        }
        return false;
    }

    private static byte[] png(Color color, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return encode(img);
    }

    /** A black frame on white, 1 bit per pixel. */
    private static byte[] logo() throws IOException {
        BufferedImage img = new BufferedImage(192, 64, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 192, 64);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 192, 6);
        g.fillRect(0, 58, 192, 6);
        g.fillRect(0, 0, 6, 64);
        g.fillRect(186, 0, 6, 64);
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
