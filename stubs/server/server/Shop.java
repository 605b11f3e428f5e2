// Stand-in server for the app's REST API (the real server can't be had here): accounts, home, categories, products, shops, wishlist, addresses, shipping cost, uploads.
package server;

import com.google.gson.*;
import java.util.*;

import static server.J.*;

final class Shop {
    private static final int PAGE = 10;
    /** What a seller enters for a product. */
    private static final String[] FIELDS = {"kategori", "nama", "image", "harga", "sku", "deskripsi", "stok", "berat", "tinggi", "lebar", "panjang", "kondisi"};
    private final Data d;

    Shop(Data d) {
        this.d = d;
    }

    // ---- account

    JsonObject login(Ctx c) {
        String telp = phone(c.b("telp")), email = c.b("email");
        if (telp.isEmpty() && email.isEmpty()) return fail("Nomor telepon atau email harus diisi");
        JsonObject u = byContact(telp, email);
        if (u == null) return o("success", 2, "message", "Akun belum terdaftar, silahkan daftar terlebih dahulu");
        put(u, "token", token(s(u, "id")));
        if (!c.b("fcm").isEmpty()) put(u, "fcm", c.b("fcm"));
        JsonObject t = d.tokoOf(u);
        return put(put(ok("Login berhasil"), "user", d.userView(u)), "toko", t == null ? null : d.tokoView(t));
    }

    private static String token(String userId) {
        return "tok-" + userId + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private JsonObject byContact(String telp, String email) {
        for (JsonObject u : d.all("users"))
            if (!telp.isEmpty() ? phone(s(u, "telp")).equals(telp) : s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    JsonObject register(Ctx c) {
        String telp = phone(c.b("telp")), email = c.b("email");
        if (c.b("nama").isEmpty()) return fail("Nama harus diisi");
        if (telp.isEmpty() && email.isEmpty()) return fail("Nomor telepon atau email harus diisi");
        if (!email.isEmpty() && byContact("", email) != null) return fail("Email sudah ada, gunakan email lain");
        if (!telp.isEmpty() && byContact(telp, "") != null) return fail("Nomor telepon sudah terdaftar");
        String id = d.next();
        JsonObject u = d.add("users", o("id", id, "nama", c.b("nama"), "alamat", c.b("alamat"), "telp", c.b("telp"), "email", email,
                "gender", c.b("gender"), "avatar", "", "ktp", "", "selfie", "", "status", "AKTIF", "toko", "", "saldo", "0",
                "fcm", c.b("fcm"), "created_at", fmt(now()), "token", token(id)));
        return put(put(ok("Registrasi berhasil"), "user", d.userView(u)), "toko", null);
    }

    JsonObject profileToko(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        JsonObject t = d.tokoOf(c.user);
        boolean open = c.type.isEmpty();
        if (!open && !c.type.equals("update_toko")) return fail("Type tidak dikenal: " + c.type);
        if (open && t != null) return fail("Anda sudah memiliki toko");
        if (!open && t == null) return fail("Anda belum memiliki toko");
        if (c.b("nama").isEmpty()) return fail("Nama toko harus diisi");
        if (!c.b("id_kecamatan").isEmpty() && d.findBy("kecamatan", "subdistrict_id", c.b("id_kecamatan")) == null)
            return fail("Kecamatan tidak dikenal");
        if (open) {
            t = d.add("tokos", o("id", d.next(), "user", c.uid(), "avatar_toko", c.b("avatar"), "ktp", c.b("ktp"), "selfie", c.b("selfie"),
                    "status_toko", "AKTIF", "created_at", fmt(now())));
            put(c.user, "toko", s(t, "id"));
        }
        put(t, "nama_toko", c.b("nama"));
        put(t, "updated_at", fmt(now()));
        String[][] map = {{"deskripsi", "deskripsi"}, {"alamat", "alamat_toko"}, {"latitude", "latitude"}, {"longitude", "longitude"},
                {"id_provinsi", "id_provinsi"}, {"id_kota", "id_kota"}, {"id_kecamatan", "id_kecamatan"}, {"provinsi", "provinsi"},
                {"kota", "kota"}, {"kecamatan", "kecamatan"}};
        for (String[] m : map) if (open || !c.b(m[0]).isEmpty()) put(t, m[1], c.b(m[0]));
        return put(put(ok(open ? "Toko berhasil dibuka" : "Toko berhasil diperbarui"), "toko", d.tokoView(t)), "user", d.userView(c.user));
    }

    JsonObject profileUser(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (!c.type.equals("update_profile")) return fail("Type tidak dikenal: " + c.type);
        if (c.b("nama").isEmpty()) return fail("Nama harus diisi");
        for (String k : new String[]{"nama", "alamat", "gender"}) if (!c.b(k).isEmpty()) put(c.user, k, c.b(k));
        return put(ok("Profil berhasil diperbarui"), "user", d.userView(c.user));
    }

    /** profile/upload: upload_toko, upload_ktp, upload_selfie, upload_avatar; the name comes back in user.avatar/ktp/selfie. */
    JsonObject uploadProfile(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        String field = c.type.equals("upload_ktp") ? "ktp" : c.type.equals("upload_selfie") ? "selfie"
                : c.type.equals("upload_toko") || c.type.equals("upload_avatar") ? "avatar" : null;
        if (field == null) return fail("Type tidak dikenal: " + c.type);
        if (c.file == null) return fail("Gambar tidak ditemukan");
        String name = d.store(c);
        JsonObject t = d.tokoOf(c.user), u = d.userView(c.user);
        if (c.type.equals("upload_avatar")) put(c.user, "avatar", name);
        else if (c.type.equals("upload_toko") && t != null) put(t, "avatar_toko", name);
        else if (t != null) put(t, field, name);
        return put(put(ok("Upload berhasil"), "user", put(u, field, name)), "data", o("image", name));
    }

    /** produk/upload and komplain/upload, type upload_image. */
    JsonObject uploadImage(Ctx c) {
        return c.type.equals("upload_image") ? upload(c) : fail("Type tidak dikenal: " + c.type);
    }

    /** Uploads (also lelang/upload): the stored name comes back in data.image. */
    JsonObject upload(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (c.file == null) return fail("Gambar tidak ditemukan");
        return put(ok("Upload berhasil"), "data", o("image", d.store(c)));
    }

    // ---- home and categories

    JsonObject home(Ctx c) {
        List<JsonObject> all = d.produkViews(d.all("produk"), c.user);
        List<JsonObject> rec = new ArrayList<>(all);
        rec.sort(Comparator.comparingDouble((JsonObject p) -> -p.get("rating").getAsDouble()).thenComparingLong(p -> -n(p, "terjual")));
        if (c.type.equals("sub_kategori")) return put(ok("Berhasil"), "recommend_produk", ja(page(rec, c.page, PAGE)));
        if (!c.type.equalsIgnoreCase("list")) return fail("Type tidak dikenal: " + c.type);
        List<JsonObject> baru = new ArrayList<>(all), laris = new ArrayList<>(all);
        baru.sort(Comparator.comparingLong((JsonObject p) -> -time(s(p, "created_at"))).thenComparingLong(p -> -n(p, "id")));
        laris.sort(Comparator.comparingLong(p -> -n(p, "terjual")));
        JsonObject r = ok("Berhasil");
        put(r, "saldo", c.user == null ? "0" : String.valueOf(n(c.user, "saldo")));
        put(r, "sliders", d.sliders("home", ""));
        put(r, "kategori", d.kategoriList("kategori"));
        put(r, "new_produk", ja(page(baru, "1", PAGE)));
        put(r, "trending_produk", ja(page(laris, "1", PAGE)));
        put(r, "recommend_produk", ja(page(rec, "1", PAGE)));
        return put(r, "flash_deal", d.flashView(c.user));
    }

    JsonObject kategori(Ctx c) {
        return put(ok("Berhasil"), "kategori", d.kategoriList("kategori"));
    }

    // ---- products

    /** produk: myproduk, detail, edit. */
    JsonObject produk(Ctx c) {
        if (c.type.equals("detail")) return detail(c);
        if (c.user == null) return fail(NEED_LOGIN);
        JsonObject t = d.tokoOf(c.user);
        if (t == null) return fail("Anda belum memiliki toko");
        if (c.type.equals("myproduk"))
            return put(ok("Berhasil"), "produks", tokoProduk(t, c.user));
        if (!c.type.equals("edit")) return fail("Type tidak dikenal: " + c.type);
        JsonObject p = d.find("produk", c.b("id"));
        if (p == null || !s(p, "toko").equals(s(t, "id"))) return fail("Produk tidak ditemukan di toko anda");
        String bad = check(c, false);
        if (bad != null) return fail(bad);
        for (String k : FIELDS)
            if (!c.b(k).isEmpty()) put(p, k, c.b(k));
        put(p, "updated_at", fmt(now()));
        return put(ok("Produk berhasil diperbarui"), "produk", d.produkView(p, c.user));
    }

    private String check(Ctx c, boolean all) {
        if (all && (c.b("nama").isEmpty() || c.b("kategori").isEmpty())) return "Nama dan kategori produk harus diisi";
        if (!c.b("kategori").isEmpty() && d.kategori(c.b("kategori")) == null) return "Kategori tidak dikenal";
        if ((all || !c.b("harga").isEmpty()) && num(c.b("harga")) <= 0) return "Harga produk tidak valid";
        if ((all || !c.b("berat").isEmpty()) && num(c.b("berat")) <= 0) return "Berat produk tidak valid";
        if ((all || !c.b("stok").isEmpty()) && (!isNum(c.b("stok")) || num(c.b("stok")) < 0)) return "Stok produk tidak valid";
        if (all && c.b("image").isEmpty()) return "Foto produk harus diisi";
        return null;
    }

    private JsonObject detail(Ctx c) {
        JsonObject p = d.find("produk", c.b("id"));
        if (p == null) return fail("Produk tidak ditemukan");
        List<JsonObject> terkait = new ArrayList<>();
        for (JsonObject x : d.all("produk"))
            if (x != p && terkait.size() < PAGE && d.inKategori(x, s(p, "kategori"))) terkait.add(d.produkView(x, c.user));
        List<JsonObject> diskusi = d.where("diskusi", "produk", s(p, "id")), fb = new ArrayList<>();
        for (JsonObject f : d.where("feedback", "produk", s(p, "id"))) {
            JsonObject who = d.find("users", s(f, "user"));
            fb.add(o("id", s(f, "id"), "nama", s(who, "nama"), "avatar", s(who, "avatar"), "rating", s(f, "rating"),
                    "feedback", s(f, "feedback"), "image", s(p, "image"), "created_at", s(f, "created_at")));
        }
        JsonObject r = put(ok("Berhasil"), "produk", d.produkView(p, c.user));
        put(r, "terkaitProduk", ja(terkait));
        put(r, "list_diskusi", diskusiList(diskusi.subList(Math.max(0, diskusi.size() - 3), diskusi.size())));
        return put(r, "feedback", ja(fb));
    }

    JsonArray diskusiList(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(put(d.forumItem(s(x, "id"), s(x, "user"), s(x, "isi"), s(x, "created_at")), "produk", s(x, "produk")));
        return a;
    }

    JsonObject add(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        JsonObject t = d.tokoOf(c.user);
        if (t == null) return fail("Anda belum memiliki toko");
        String bad = check(c, true);
        if (bad != null) return fail(bad);
        JsonObject p = o("id", d.next(), "toko", s(t, "id"), "diskon", "0", "terjual", "0", "created_at", fmt(now()));
        for (String k : FIELDS)
            put(p, k, c.b(k));
        d.add("produk", p);
        return put(ok("Produk berhasil ditambahkan"), "produk", d.produkView(p, c.user));
    }

    /** produk/kategori: kategori (paged), search_subkategori, terdekat, sort_termurah, sort_termahal, range_harga. */
    JsonObject byKategori(Ctx c) {
        String kat = c.b("id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : d.all("produk")) if (c.type.equals("terdekat") || d.inKategori(p, kat)) l.add(p);
        switch (c.type) {
            case "kategori":
                l = page(l, c.page, PAGE);
                break;
            case "search_subkategori":
                l.removeIf(p -> !like(s(p, "nama") + " " + s(p, "deskripsi"), c.b("search")));
                break;
            case "sort_termurah":
            case "sort_termahal":
                l.sort(Comparator.comparingLong(p -> (c.type.equals("sort_termurah") ? 1 : -1) * n(p, "harga")));
                break;
            case "range_harga":
                long min = c.b("min").isEmpty() ? 0 : num(c.b("min")), max = c.b("max").isEmpty() ? Long.MAX_VALUE : num(c.b("max"));
                l.removeIf(p -> n(p, "harga") < min || n(p, "harga") > max);
                l.sort(Comparator.comparingLong(p -> n(p, "harga")));
                break;
            case "terdekat":
                if (!isNum(c.b("latitude")) || !isNum(c.b("longitude"))) return fail("Lokasi tidak valid");
                double la = Double.parseDouble(c.b("latitude")), lo = Double.parseDouble(c.b("longitude"));
                l.sort(Comparator.comparingDouble(p -> distance(p, la, lo)));
                l = page(l, "1", 20);
                break;
            default:
                return fail("Type tidak dikenal: " + c.type);
        }
        return put(ok("Berhasil"), "produks", ja(d.produkViews(l, c.user)));
    }

    private double distance(JsonObject p, double la, double lo) {
        JsonObject t = d.find("tokos", s(p, "toko"));
        if (t == null || !isNum(s(t, "latitude")) || !isNum(s(t, "longitude"))) return Double.MAX_VALUE;
        return distanceKm(la, lo, Double.parseDouble(s(t, "latitude")), Double.parseDouble(s(t, "longitude")));
    }

    JsonObject search(Ctx c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : d.produkViews(d.all("produk"), c.user))
            if (like(s(p, "nama") + " " + s(p, "deskripsi") + " " + s(p, "nama_kategori") + " " + s(p, "nama_toko"), c.b("search"))) l.add(p);
        return put(ok("Berhasil"), "produks", ja(l));
    }

    // ---- shops

    JsonObject toko(Ctx c) {
        JsonObject t = d.find("tokos", c.b("toko").isEmpty() ? c.b("id_toko") : c.b("toko"));
        if (t == null) return fail("Toko tidak ditemukan");
        return put(put(ok("Berhasil"), "toko", d.tokoView(t)), "produks", tokoProduk(t, c.user));
    }

    private JsonArray tokoProduk(JsonObject t, JsonObject user) {
        return ja(d.produkViews(d.where("produk", "toko", s(t, "id")), user));
    }

    JsonObject tokoSearch(Ctx c) {
        JsonArray a = new JsonArray();
        for (JsonObject t : d.all("tokos"))
            if (like(s(t, "nama_toko") + " " + s(t, "kota") + " " + s(t, "deskripsi"), c.b("search")))
                a.add(put(d.tokoView(t), "products", tokoProduk(t, c.user)));
        return put(ok("Berhasil"), "tokos", a);
    }

    // ---- wishlist

    JsonObject wishlist(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        String pid = c.b("produk");
        if (c.type.equals("delete")) {
            d.table("wishlist").remove(d.findWish(c.uid(), pid));
            return ok("Produk dihapus dari favorit");
        }
        if (!c.type.isEmpty()) return fail("Type tidak dikenal: " + c.type);
        if (!pid.isEmpty()) {
            if (d.find("produk", pid) == null) return fail("Produk tidak ditemukan");
            if (!d.wished(c.uid(), pid)) d.add("wishlist", o("user", c.uid(), "produk", pid, "created_at", fmt(now())));
            return ok("Produk ditambahkan ke favorit");
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : d.where("wishlist", "user", c.uid())) {
            JsonObject p = d.find("produk", s(w, "produk"));
            if (p != null) l.add(d.produkView(p, c.user));
        }
        return put(ok("Berhasil"), "wishlist", ja(l));
    }

    // ---- addresses and shipping

    JsonObject pengiriman(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (c.type.equals("add")) {
            JsonObject kec = d.findBy("kecamatan", "subdistrict_id", c.b("id_kecamatan"));
            if (c.b("nama").isEmpty() || c.b("alamat").isEmpty() || c.b("telp").isEmpty()) return fail("Nama, alamat dan telepon penerima harus diisi");
            if (kec == null) return fail("Kecamatan tidak dikenal");
            JsonObject kota = d.findBy("kota", "ID_CITY", s(kec, "city_id"));
            JsonObject prov = d.findBy("provinsi", "ID_PROVINCE", s(kota, "ID_PROVINCE"));
            d.add("alamat", o("id", d.next(), "user", c.uid(), "label", c.b("label").isEmpty() ? "Rumah" : c.b("label"), "nama", c.b("nama"),
                    "alamat", c.b("alamat"), "telp", c.b("telp"), "id_provinsi", s(prov, "ID_PROVINCE"), "id_kota", s(kec, "city_id"),
                    "id_kecamatan", c.b("id_kecamatan"), "provinsi", s(prov, "PVE_NAME"), "kota", s(kota, "CIT_TYPE") + " " + s(kota, "CIT_NAME"),
                    "kecamatan", s(kec, "subdistrict_name"), "kodepos", c.b("kodepos").isEmpty() ? s(kota, "CIT_POS_CODE") : c.b("kodepos")));
        } else if (!c.type.equals("list")) return fail("Type tidak dikenal: " + c.type);
        JsonArray a = new JsonArray();
        for (JsonObject x : d.where("alamat", "user", c.uid())) a.add(addressView(x));
        return put(ok(c.type.equals("add") ? "Alamat berhasil ditambahkan" : "Berhasil"), "pengirimans", a);
    }

    static JsonObject addressView(JsonObject x) {
        JsonObject r = x.deepCopy();
        put(r, "province", s(x, "provinsi"));
        put(r, "subdistrict_id", s(x, "id_kecamatan"));
        return full(r, "label", "nama", "alamat", "kota", "kecamatan", "kodepos", "telp");
    }

    /** alamat: provinsi, kota (of alamat.provinsi), kecamatan (of alamat.kota). */
    JsonObject alamat(Ctx c) {
        String type = c.type.isEmpty() ? c.b("type") : c.type;
        switch (type.isEmpty() ? "provinsi" : type) {
            case "provinsi":
                return put(ok("Berhasil"), "provinsi", ja(d.all("provinsi")));
            case "kota":
                return put(ok("Berhasil"), "kota", ja(c.b("provinsi").isEmpty() ? d.all("kota") : d.where("kota", "ID_PROVINCE", c.b("provinsi"))));
            case "kecamatan":
                return put(ok("Berhasil"), "kecamatan", ja(c.b("kota").isEmpty() ? d.all("kecamatan") : d.where("kecamatan", "city_id", c.b("kota"))));
            default:
                return fail("Type tidak dikenal: " + type);
        }
    }

    JsonObject ongkir(Ctx c) {
        long gram = num(c.b("weight"));
        if (gram <= 0) return fail("Berat kiriman tidak valid");
        JsonArray r = d.ongkir(c.b("origin"), c.b("destination"), gram);
        return r == null ? fail("Kecamatan asal atau tujuan tidak dikenal") : put(ok("Berhasil"), "ongkirs", r);
    }

    JsonObject promo(Ctx c) {
        if (!c.type.equals("list")) return fail("Type tidak dikenal: " + c.type);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : d.all("promos")) if (time(s(p, "selesai")) >= now()) l.add(p);
        return put(ok("Berhasil"), "promos", ja(l));
    }
}
