// Stand-in server for the app's REST API (the real server can't be had here): in-memory data seeded from seed.json, and its JSON views.
package server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

import static server.J.*;

final class Data {
    private final Map<String, JsonArray> tables = new HashMap<>();
    final JsonObject flash;
    final Map<String, byte[]> files = new HashMap<>();
    /** How long "admin" takes to verify a payment proof, and how long funds stay held after receipt. */
    final long delayMs = Long.getLong("standin.adminDelay", 30L) * 1000L;
    private long seq = 1000;

    Data(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        resolve(root, now());
        for (Map.Entry<String, JsonElement> e : root.entrySet())
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), e.getValue().getAsJsonArray());
        flash = root.has("flash_deal") ? root.getAsJsonObject("flash_deal") : o("start", "", "end", "", "produk", new JsonArray());
    }

    private static void resolve(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                String r = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? relative(v.getAsString(), now) : null;
                if (r != null) x.setValue(new JsonPrimitive(r));
                else resolve(v, now);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) resolve(v, now);
        }
    }

    JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    List<JsonObject> all(String name) {
        return objs(table(name));
    }

    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : all(name)) if (s(x, key).equals(value)) r.add(x);
        return r;
    }

    JsonObject findBy(String name, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject find(String name, String id) {
        return findBy(name, "id", id);
    }

    JsonObject add(String name, JsonObject x) {
        table(name).add(x);
        return x;
    }

    String next() {
        return String.valueOf(++seq);
    }

    /** Keeps the uploaded file under a new name and returns that name. */
    String store(Ctx c) {
        String clean = (c.fileName == null || c.fileName.isEmpty() ? "image.jpg" : c.fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        String name = c.uid() + "_" + fmt(now(), "yyyy-MM-dd") + "_" + next() + "_" + clean;
        files.put(name, c.file);
        return name;
    }

    // ---- people and shops

    JsonObject tokoOf(JsonObject user) {
        return user == null ? null : find("tokos", s(user, "toko"));
    }

    JsonObject userView(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("saldo");
        return full(r, "id", "nama", "alamat", "ktp", "selfie", "telp", "email", "gender", "avatar", "status", "token", "created_at", "toko");
    }

    /** Name and avatar to show for a user: the shop's when the user has one. */
    JsonObject person(String userId) {
        JsonObject u = find("users", userId), t = tokoOf(u);
        String nama = t != null ? s(t, "nama_toko") : s(u, "nama"), avatar = t != null ? s(t, "avatar_toko") : s(u, "avatar");
        return o("id", userId, "nama", nama, "avatar", avatar);
    }

    /** A comment, question or message in the shape of the app's Forum model, written by userId. */
    JsonObject forumItem(String id, String userId, String isi, String createdAt) {
        JsonObject who = person(userId);
        return o("id", id, "pengirim", userId, "nama", s(who, "nama"), "avatar", s(who, "avatar"), "isi", isi, "created_at", createdAt,
                "deskripsi", "", "comment", 0);
    }

    JsonObject tokoView(JsonObject t) {
        JsonObject r = t.deepCopy();
        put(r, "nama", s(t, "nama_toko"));
        put(r, "alamat", s(t, "alamat_toko"));
        put(r, "avatar", s(t, "avatar_toko"));
        long sum = 0, cnt = 0;
        for (JsonObject f : all("feedback")) {
            JsonObject p = find("produk", s(f, "produk"));
            if (p != null && s(p, "toko").equals(s(t, "id"))) {
                sum += n(f, "rating");
                cnt++;
            }
        }
        put(r, "rating", cnt == 0 ? 0 : Math.round((double) sum / cnt));
        return r;
    }

    // ---- categories

    JsonObject kategoriView(JsonObject k) {
        JsonObject r = full(o("id", s(k, "id"), "nama", s(k, "nama"), "image", s(k, "image")),
                "lamaLelang", "waktuLelang", "min", "max", "latitude", "longitude", "search");
        JsonArray sub = new JsonArray();
        if (k.has("sub")) for (JsonObject x : objs(k.getAsJsonArray("sub"))) sub.add(kategoriView(x));
        r.add("sub", sub);
        return r;
    }

    JsonArray kategoriList(String table) {
        JsonArray a = new JsonArray();
        for (JsonObject k : all(table)) a.add(kategoriView(k));
        return a;
    }

    /** A category or sub-category by id, with "parent" set for a sub-category. */
    JsonObject kategori(String id) {
        for (JsonObject k : all("kategori")) {
            if (s(k, "id").equals(id)) return k;
            for (JsonObject sub : objs(arr(k, "sub"))) if (s(sub, "id").equals(id)) return put(sub.deepCopy(), "parent", s(k, "id"));
        }
        return null;
    }

    boolean inKategori(JsonObject p, String katId) {
        if (katId.isEmpty() || s(p, "kategori").equals(katId)) return true;
        JsonObject k = kategori(s(p, "kategori"));
        return k != null && s(k, "parent").equals(katId);
    }

    // ---- products

    long flashDiskon(String produkId) {
        long t = now();
        if (time(s(flash, "start")) > t || time(s(flash, "end")) <= t) return -1;
        for (JsonObject f : objs(arr(flash, "produk"))) if (s(f, "id").equals(produkId)) return n(f, "diskon");
        return -1;
    }

    JsonObject produkView(JsonObject p, JsonObject user) {
        JsonObject r = p.deepCopy();
        String id = s(p, "id");
        JsonObject t = find("tokos", s(p, "toko")), k = kategori(s(p, "kategori"));
        put(r, "id_toko", s(p, "toko"));
        if (t != null) {
            for (String key : new String[]{"nama_toko", "alamat_toko", "avatar_toko", "kota", "kecamatan", "provinsi", "id_kecamatan", "status_toko"})
                put(r, key, s(t, key));
            put(r, "id_user", s(t, "user"));
        }
        put(r, "nama_kategori", k == null ? "" : s(k, "nama"));
        put(r, "nama_sub", k == null ? "" : s(k, "nama"));
        long fd = flashDiskon(id), diskon = fd >= 0 ? fd : n(p, "diskon");
        put(r, "diskon", String.valueOf(diskon));
        put(r, "harga_after", String.valueOf(n(p, "harga") * (100 - diskon) / 100));
        long sum = 0;
        List<JsonObject> fb = where("feedback", "produk", id);
        for (JsonObject f : fb) sum += n(f, "rating");
        put(r, "rating", fb.isEmpty() ? 0f : (float) sum / fb.size());
        put(r, "jumlahUlasan", String.valueOf(fb.size()));
        put(r, "jumlah_diskusi", String.valueOf(where("diskusi", "produk", id).size()));
        put(r, "wishlist", user != null && wished(s(user, "id"), id) ? "1" : "0");
        return full(r, "terjual", "sku", "kondisi", "panjang", "lebar", "tinggi", "deskripsi", "image", "berat", "stok");
    }

    List<JsonObject> produkViews(List<JsonObject> l, JsonObject user) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : l) r.add(produkView(p, user));
        return r;
    }

    JsonObject findWish(String userId, String produkId) {
        for (JsonObject w : where("wishlist", "user", userId)) if (s(w, "produk").equals(produkId)) return w;
        return null;
    }

    boolean wished(String userId, String produkId) {
        return findWish(userId, produkId) != null;
    }

    JsonObject flashView(JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        if (time(s(flash, "end")) > now())
            for (JsonObject f : objs(arr(flash, "produk"))) {
                JsonObject p = find("produk", s(f, "id"));
                if (p != null) l.add(put(put(produkView(p, user), "diskon", s(f, "diskon")),
                        "harga_after", String.valueOf(n(p, "harga") * (100 - n(f, "diskon")) / 100)));
            }
        return o("start", s(flash, "start"), "end", s(flash, "end"), "produks", ja(l));
    }

    /** Sliders of one type; with a hobby category, those of that category and the general ones. */
    JsonArray sliders(String type, String kategori) {
        JsonArray a = new JsonArray();
        for (JsonObject x : where("sliders", "type", type))
            if (kategori.isEmpty() || s(x, "kategori").isEmpty() || s(x, "kategori").equals(kategori))
                a.add(put(x.deepCopy(), "image_slider", s(x, "image")));
        return a;
    }

    // ---- places and shipping

    /** 0 same kecamatan, 1 same kota, 2 same provinsi, 3 elsewhere, -1 unknown kecamatan. */
    int level(String kec1, String kec2) {
        JsonObject a = findBy("kecamatan", "subdistrict_id", kec1), b = findBy("kecamatan", "subdistrict_id", kec2);
        if (a == null || b == null) return -1;
        if (kec1.equals(kec2)) return 0;
        if (s(a, "city_id").equals(s(b, "city_id"))) return 1;
        JsonObject ka = findBy("kota", "ID_CITY", s(a, "city_id")), kb = findBy("kota", "ID_CITY", s(b, "city_id"));
        return ka != null && kb != null && s(ka, "ID_PROVINCE").equals(s(kb, "ID_PROVINCE")) ? 2 : 3;
    }

    /** Per courier: code, name and costs[] {service, description, cost[0] {value, etd}}; null when a place is unknown. */
    JsonArray ongkir(String origin, String dest, long gram) {
        int level = level(origin, dest);
        if (level < 0) return null;
        double factor = new double[]{1.0, 1.3, 1.8, 2.6}[level];
        long kg = Math.max(1, (gram + 999) / 1000), extraDays = Math.max(0, level - 1);
        JsonArray out = new JsonArray();
        for (JsonObject k : all("kurir")) {
            JsonArray costs = new JsonArray();
            for (JsonObject sv : objs(arr(k, "services"))) {
                long value = (long) Math.ceil(n(sv, "rate") * kg * factor / 500.0) * 500;
                long lo = n(sv, "etd_min") + extraDays, hi = n(sv, "etd_max") + extraDays;
                String etd = lo == hi ? String.valueOf(lo) : lo + "-" + hi;
                costs.add(o("service", s(sv, "service"), "description", s(sv, "description"),
                        "cost", ja(o("value", String.valueOf(value), "etd", etd, "note", ""))));
            }
            out.add(o("code", s(k, "code"), "name", s(k, "name"), "costs", costs));
        }
        return out;
    }

    /** The cost of one courier service, or -1 when not offered. */
    long ongkir(String origin, String dest, long gram, String kurir, String service) {
        JsonArray all = ongkir(origin, dest, gram);
        if (all != null)
            for (JsonObject k : objs(all))
                for (JsonObject c : objs(arr(k, "costs")))
                    if (s(k, "code").equalsIgnoreCase(kurir) && s(c, "service").equalsIgnoreCase(service))
                        return n(c.getAsJsonArray("cost").get(0).getAsJsonObject(), "value");
        return -1;
    }

    // ---- balance

    void saldo(String userId, long delta, String note) {
        JsonObject u = find("users", userId);
        if (u == null) return;
        put(u, "saldo", String.valueOf(n(u, "saldo") + delta));
        add("saldo", o("id", next(), "user", userId, "selisih_saldo", String.valueOf(delta), "keterangan", note, "created_at", fmt(now())));
    }
}
