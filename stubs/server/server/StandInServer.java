// Stand-in server for the app's REST API (the real server can't be had here): HTTP on 127.0.0.1, routing, session check, multipart.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;

import static server.J.*;

/**
 * Serves every call of the app's ApiService (POST path?id&session&type&page with a JSON body, or multipart with a file
 * part "image") from in-memory data read from the seed file (system property standin.seed, default
 * stubs/server/seed.json). Uploaded files can be fetched back with GET /files/{name}.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Data data;
    private final Orders orders;
    private final Auction auction;
    private final Map<String, Function<Ctx, JsonObject>> routes = new HashMap<>();

    private StandInServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        Shop shop = new Shop(data);
        orders = new Orders(data);
        auction = new Auction(data, orders);
        Social social = new Social(data, shop);
        on(shop::login, "login");
        on(shop::register, "register");
        on(shop::home, "home");
        on(shop::kategori, "kategori");
        on(shop::produk, "produk");
        on(shop::add, "produk/add");
        on(shop::byKategori, "produk/kategori");
        on(shop::search, "produk/search");
        on(shop::uploadImage, "produk/upload", "komplain/upload");
        on(shop::upload, "lelang/upload");
        on(shop::uploadProfile, "profile/upload");
        on(shop::profileToko, "profile/toko");
        on(shop::profileUser, "profile/user");
        on(shop::pengiriman, "pengiriman");
        on(shop::alamat, "alamat");
        on(shop::ongkir, "ongkir");
        on(shop::wishlist, "wishlist");
        on(shop::toko, "toko");
        on(shop::tokoSearch, "toko/search");
        on(shop::promo, "promo");
        on(orders::transaksi, "transaksi");
        on(orders::order, "transaksi/order");
        on(orders::buktiTransfer, "transaksi/upload");
        on(orders::tracking, "tracking");
        on(orders::komplain, "komplain");
        on(orders::feedback, "feedback");
        on(orders::saldo, "saldo");
        on(orders::rekening, "rekening");
        on(auction::list, "lelang");
        on(auction::bid, "lelang/bid");
        on(auction::detail, "lelang/detail");
        on(auction::req, "lelang/req");
        on(auction::bayar, "lelang/bayar");
        on(social::berita, "berita");
        on(social::hobi, "hobi");
        on(social::forum, "forum");
        on(social::search, "forum/search");
        on(social::diskusi, "diskusi");
        on(social::chat, "chat");
    }

    private void on(Function<Ctx, JsonObject> handler, String... paths) {
        for (String p : paths) routes.put(p, handler);
    }

    /** Starts a server with fresh data from the seed; port 0 takes any free port. */
    public static StandInServer start(int port) {
        try {
            Data data = new Data(System.getProperty("standin.seed", "stubs/server/seed.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StandInServer server = new StandInServer(http, data);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer s = start(Integer.getInteger("standin.port", 8080));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = read(ex.getRequestBody());
            if (ex.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                synchronized (data) {
                    out = data.files.get(path.substring(6));
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
                contentType = "application/octet-stream";
            } else {
                Ctx c = new Ctx();
                c.route = routes.keySet().stream().filter(r -> path.equals(r) || path.endsWith("/" + r)).max(Comparator.comparingInt(String::length)).orElse("");
                query(ex.getRequestURI().getRawQuery(), c);
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                JsonObject r;
                if (c.route.isEmpty()) {
                    status = 404;
                    r = fail("Alamat tidak dikenal: /" + path);
                } else if (ct.startsWith("multipart/") ? !multipart(body, ct, c) : !json(body, c)) {
                    r = fail("Data yang dikirim tidak valid");
                } else {
                    r = call(c);
                }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = GSON.toJson(fail("Terjadi kesalahan pada server: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject call(Ctx c) {
        synchronized (data) {
            orders.advance();
            auction.advance();
            if (!c.id.isEmpty() || !c.session.isEmpty()) {
                JsonObject u = data.find("users", c.id);
                if (u == null || c.session.isEmpty() || !c.session.equals(s(u, "token"))) return fail(SESSION_OVER);
                c.user = u;
            }
            return routes.get(c.route).apply(c);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) b.write(buf, 0, r);
        return b.toByteArray();
    }

    private static void query(String raw, Ctx c) throws IOException {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8").trim();
            if (k.equals("id")) c.id = v;
            else if (k.equals("session")) c.session = v;
            else if (k.equals("type")) c.type = v;
            else if (k.equals("page")) c.page = v;
        }
    }

    /** Reads a JSON object body (an empty body is fine) into c.body. */
    private static boolean json(byte[] body, Ctx c) {
        if (body.length == 0) return true;
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) c.body = e.getAsJsonObject();
            return e.isJsonObject() || e.isJsonNull();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Text parts into c.parts, the (last) file part into c.fileName/c.file. */
    private static boolean multipart(byte[] body, String contentType, Ctx c) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return false;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) return false;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                c.fileName = file.group(1);
                c.file = part;
            } else if (name.find()) {
                c.parts.put(name.group(1), new String(part, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return true;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
