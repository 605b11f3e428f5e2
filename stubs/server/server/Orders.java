// Stand-in server for the app's REST API (the real server can't be had here): orders, payment proof, shipping, tracking, complaints, reviews, balance.
package server;

import com.google.gson.*;
import java.util.*;

import static server.J.*;

/**
 * A payment (table "payments", one per order or won auction) goes WAITING_LELANG / WAITING_TF -> PROSES_ADMIN (proof
 * uploaded) -> LUNAS, or BATAL when it expires. Each payment has one shop transaction per shop (table "trx") that goes
 * MENUNGGU -> PROSES_VENDOR (paid) -> KIRIM (waybill) -> TERIMA (delivered) -> TERIMA_DANA (finished by the buyer, seller paid), or BATAL.
 */
final class Orders {
    static final long DAY = 86400000L;
    private final Data d;

    Orders(Data d) {
        this.d = d;
    }

    /** Time-driven changes: expiry, the "admin" check of a payment proof, delivery of a shipped parcel. */
    void advance() {
        long t = now();
        for (JsonObject pay : d.all("payments")) {
            String st = s(pay, "status");
            if ((st.equals("WAITING_TF") || st.equals("WAITING_LELANG")) && time(s(pay, "expired")) <= t) {
                put(pay, "status", "BATAL");
                for (JsonObject x : d.where("trx", "pay", s(pay, "id"))) {
                    put(x, "status", "BATAL");
                    for (JsonObject b : objs(arr(x, "barang"))) restock(s(b, "id"), n(b, "qty"), s(x, "produk_lelang"));
                }
            } else if (st.equals("PROSES_ADMIN") && time(s(pay, "paid_at")) + d.delayMs <= t) {
                paid(pay);
            }
        }
        for (JsonObject x : d.where("trx", "status", "KIRIM"))
            if (time(s(x, "kirim_at")) + d.delayMs <= t) put(put(x, "status", "TERIMA"), "terima_at", fmt(t));
    }

    private void restock(String produkId, long qty, String lelang) {
        JsonObject p = d.find("produk", produkId);
        if (p != null && or(lelang, "0").equals("0")) {
            put(p, "stok", String.valueOf(n(p, "stok") + qty));
            put(p, "terjual", String.valueOf(Math.max(0, n(p, "terjual") - qty)));
        }
    }

    private static String or(String v, String dflt) {
        return v == null || v.isEmpty() ? dflt : v;
    }

    private void paid(JsonObject pay) {
        put(pay, "status", "LUNAS");
        for (JsonObject x : d.where("trx", "pay", s(pay, "id"))) put(x, "status", "PROSES_VENDOR");
    }

    // ---- views

    JsonObject payView(JsonObject pay) {
        List<JsonObject> trxs = d.where("trx", "pay", s(pay, "id"));
        JsonArray barang = new JsonArray();
        long items = 0;
        for (JsonObject x : trxs)
            for (JsonObject b : objs(arr(x, "barang"))) {
                barang.add(b);
                items += n(b, "qty");
            }
        JsonObject produk = barang.size() > 0 ? barang.get(0).getAsJsonObject() : pay.has("produk") ? pay.getAsJsonObject("produk") : o("nama", "", "image", "");
        if (barang.size() == 0) barang.add(produk);
        JsonObject r = o("id", s(pay, "id"), "kode_payment", s(pay, "kode_payment"), "status", s(pay, "status"), "payment", s(pay, "payment"),
                "created_at", s(pay, "created_at"), "exp", s(pay, "expired"), "expired", s(pay, "expired"), "kode_unik", s(pay, "kode_unik"),
                "nominal", s(pay, "nominal"), "ongkir", s(pay, "ongkir"), "deposit", s(pay, "deposit"), "nominal_tf", s(pay, "nominal_tf"),
                "totalBayar", s(pay, "nominal_tf"), "count_item", String.valueOf(Math.max(1, items)), "bank", ja(d.all("banks")),
                "produk", produk, "barang", barang, "produk_lelang", s(pay, "produk_lelang"), "komplain", "0",
                "id_kecamatan", s(pay, "id_kecamatan"), "va_number", s(pay, "va_number"), "resi", "", "kurir", "", "bukti_tf", s(pay, "bukti_tf"));
        if (!trxs.isEmpty()) put(r, "tujuan", trxs.get(0).get("tujuan"));
        return r;
    }

    JsonObject trxView(JsonObject x) {
        JsonObject pay = d.find("payments", s(x, "pay"));
        JsonArray barang = new JsonArray();
        long items = 0;
        for (JsonObject b0 : objs(arr(x, "barang"))) {
            JsonObject b = b0.deepCopy();
            items += n(b, "qty");
            for (JsonObject f : d.where("feedback", "produk", s(b, "id")))
                if (s(f, "user").equals(s(x, "customer"))) put(put(b, "feedback", s(f, "feedback")), "rating", (float) n(f, "rating"));
            barang.add(b);
        }
        JsonObject t = d.find("tokos", s(x, "toko"));
        return o("id", s(x, "id"), "kode_trx", s(x, "kode_trx"), "kode_payment", s(x, "kode_payment"), "status", s(x, "status"),
                "toko", s(x, "toko"), "nama", t == null ? d.person(s(x, "seller")).get("nama") : s(t, "nama_toko"), "barang", barang,
                "produk", barang.size() > 0 ? barang.get(0) : o("nama", "", "image", ""), "nominal", s(x, "nominal"), "ongkir", s(x, "ongkir"),
                "nominal_tf", String.valueOf(n(x, "nominal") + n(x, "ongkir") - n(x, "deposit")), "deposit", s(x, "deposit"), "kode_unik", "0",
                "count_item", String.valueOf(items), "exp", s(pay, "expired"), "expired", s(pay, "expired"), "bank", ja(d.all("banks")),
                "resi", s(x, "resi"), "waybill", s(x, "resi"), "kurir", s(x, "kurir"), "courier", s(x, "kurir"), "jns_kurir", s(x, "jns_kurir"),
                "tujuan", x.get("tujuan"), "penerima", s(x, "penerima"), "komplain", s(x, "komplain"), "produk_lelang", s(x, "produk_lelang"),
                "payment", s(pay, "payment"), "created_at", s(x, "created_at"), "updated_at", s(x, "updated_at"), "id_kecamatan", s(x, "id_kecamatan"));
    }

    JsonObject newTrx(JsonObject pay, JsonObject toko, String seller, JsonArray barang, long nominal, long ongkir, String kurir, String jenis,
                      JsonObject alamat, String origin) {
        String id = d.next();
        return d.add("trx", o("id", id, "kode_trx", "TRX" + fmt(now(), "yyyyMMdd") + id, "kode_payment", s(pay, "kode_payment"), "pay", s(pay, "id"),
                "customer", s(pay, "customer"), "toko", s(toko, "id"), "seller", seller, "barang", barang, "nominal", String.valueOf(nominal),
                "ongkir", String.valueOf(ongkir), "kurir", kurir, "jns_kurir", jenis, "penerima", s(alamat, "id"), "tujuan", Shop.addressView(alamat),
                "resi", "", "status", s(pay, "status").equals("LUNAS") ? "PROSES_VENDOR" : "MENUNGGU", "komplain", "0", "deposit", s(pay, "deposit"),
                "produk_lelang", or(s(pay, "produk_lelang"), "0"), "id_kecamatan", origin, "created_at", fmt(now()), "updated_at", fmt(now())));
    }

    static long kodeUnik(String payId) {
        return 100 + (num(payId) * 37) % 900;
    }

    // ---- transaksi

    /** transaksi: list, detail, detail_toko, kirim, finish_order. */
    JsonObject transaksi(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        String me = c.uid();
        if (c.type.equals("list")) {
            Map<String, JsonArray> out = new LinkedHashMap<>();
            for (String k : new String[]{"transaksi_waiting_lelang", "transaksi_waiting", "transaksi_batal", "transaksis", "transaksi_vendor",
                    "transaksi_kirim", "transaksi_terima", "transaksi_vendor_toko", "transaksi_kirim_toko", "transaksi_terima_toko"})
                out.put(k, new JsonArray());
            for (JsonObject pay : d.where("payments", "customer", me)) {
                String st = s(pay, "status");
                String k = st.equals("WAITING_LELANG") ? "transaksi_waiting_lelang" : st.equals("BATAL") ? "transaksi_batal"
                        : st.equals("WAITING_TF") || st.equals("PROSES_ADMIN") ? "transaksi_waiting" : null;
                if (k != null) out.get(k).add(payView(pay));
            }
            for (String side : new String[]{"customer", "seller"})
                for (JsonObject x : d.where("trx", side, me)) {
                    String st = s(x, "status"), suffix = side.equals("seller") ? "_toko" : "";
                    if (side.equals("customer")) out.get("transaksis").add(trxView(x));
                    String k = st.equals("PROSES_VENDOR") ? "transaksi_vendor" : st.equals("KIRIM") ? "transaksi_kirim"
                            : st.equals("TERIMA") || st.equals("TERIMA_DANA") ? "transaksi_terima" : null;
                    if (k != null) out.get(k + suffix).add(trxView(x));
                }
            JsonObject r = ok("Berhasil");
            for (Map.Entry<String, JsonArray> e : out.entrySet()) r.add(e.getKey(), e.getValue());
            return r;
        }
        if (c.type.equals("detail") || c.type.equals("detail_toko")) {
            String side = c.type.equals("detail") ? "customer" : "seller";
            List<JsonObject> l = new ArrayList<>();
            JsonObject x = d.find("trx", c.b("id"));
            if (x != null) l.add(x);
            else {
                JsonObject pay = c.b("id").isEmpty() ? d.findBy("payments", "kode_payment", c.b("kode_payment")) : d.find("payments", c.b("id"));
                if (pay != null) l.addAll(d.where("trx", "pay", s(pay, "id")));
            }
            JsonArray a = new JsonArray();
            for (JsonObject y : l) if (s(y, side).equals(me)) a.add(trxView(y));
            return a.size() == 0 ? fail("Transaksi tidak ditemukan") : put(ok("Berhasil"), "transaksis", a);
        }
        JsonObject x = d.find("trx", c.b("id"));
        if (c.type.equals("kirim")) {
            if (x == null || !s(x, "seller").equals(me)) return fail("Transaksi tidak ditemukan");
            if (!s(x, "status").equals("PROSES_VENDOR")) return fail("Pesanan ini tidak sedang menunggu pengiriman");
            if (c.b("resi").isEmpty()) return fail("Nomor resi tidak boleh kosong");
            put(put(put(put(x, "resi", c.b("resi")), "status", "KIRIM"), "kirim_at", fmt(now())), "updated_at", fmt(now()));
            return put(ok("Nomor resi berhasil disimpan"), "transaksi", trxView(x));
        }
        if (c.type.equals("finish_order")) {
            if (x == null || !s(x, "customer").equals(me)) return fail("Transaksi tidak ditemukan");
            if (!s(x, "status").equals("TERIMA")) return fail("Pesanan ini belum diterima");
            put(put(x, "status", "TERIMA_DANA"), "updated_at", fmt(now()));
            d.saldo(s(x, "seller"), n(x, "nominal") + n(x, "ongkir"), "Dana penjualan " + s(x, "kode_trx"));
            return put(ok("Pesanan selesai"), "transaksi", trxView(x));
        }
        return fail("Type tidak dikenal: " + c.type);
    }

    /** transaksi/order, type order_market: one payment, one shop transaction per shop, stock taken at once. */
    JsonObject order(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (!c.type.equals("order_market")) return fail("Type tidak dikenal: " + c.type);
        String method = c.b("payment");
        if (!method.equals("tf_manual") && !method.equals("virtual_account") && !method.equals("credit_card"))
            return fail("Metode pembayaran tidak dikenal");
        boolean card = method.equals("credit_card");
        if (card && (!c.b("card_number").replaceAll("[ -]", "").matches("\\d{12,19}") || !c.b("card_cvv").matches("\\d{3,4}")
                || c.b("card_exp_month").isEmpty() || c.b("card_exp_year").isEmpty())) return fail("Data kartu kredit tidak valid");
        if (method.equals("virtual_account") && c.b("bank").isEmpty()) return fail("Pilih bank untuk virtual account");
        List<JsonObject> items = objs(arr(c.body, "barang"));
        if (items.isEmpty()) return fail("Keranjang belanja kosong");
        JsonObject mine = d.tokoOf(c.user), alamat = null;
        Map<String, List<JsonObject>> byToko = new LinkedHashMap<>();
        Map<String, Long> need = new HashMap<>();
        for (JsonObject it : items) {
            JsonObject p = d.find("produk", s(it, "id"));
            if (p == null) return fail("Produk tidak ditemukan");
            if (mine != null && s(p, "toko").equals(s(mine, "id"))) return fail("Tidak dapat membeli produk dari toko sendiri");
            long q = n(it, "qty");
            if (q < 1) return fail("Jumlah pesanan " + s(p, "nama") + " tidak valid");
            if (need.merge(s(p, "id"), q, Long::sum) > n(p, "stok"))
                return fail("Stok " + s(p, "nama") + " tidak mencukupi (sisa " + n(p, "stok") + ")");
            alamat = d.find("alamat", s(it, "penerima"));
            if (alamat == null || !s(alamat, "user").equals(c.uid())) return fail("Alamat pengiriman tidak ditemukan");
            byToko.computeIfAbsent(s(p, "toko"), k -> new ArrayList<>()).add(it);
        }
        Map<String, Long> ongkir = new HashMap<>();
        for (Map.Entry<String, List<JsonObject>> e : byToko.entrySet()) {
            JsonObject t = d.find("tokos", e.getKey()), first = e.getValue().get(0);
            long gram = 0;
            for (JsonObject it : e.getValue()) gram += n(d.find("produk", s(it, "id")), "berat") * n(it, "qty");
            long cost = d.ongkir(s(t, "id_kecamatan"), s(alamat, "id_kecamatan"), gram, s(first, "kurir"), s(first, "jns_kurir"));
            if (cost < 0) cost = n(first, "ongkir");
            if (cost <= 0) return fail("Pilih kurir pengiriman untuk " + s(t, "nama_toko"));
            ongkir.put(e.getKey(), cost);
        }
        String pid = d.next();
        long unik = method.equals("tf_manual") ? kodeUnik(pid) : 0, nominal = 0, totalOngkir = 0;
        JsonObject pay = d.add("payments", o("id", pid, "kode_payment", "PAY" + fmt(now(), "yyyyMMdd") + pid, "customer", c.uid(),
                "status", card ? "LUNAS" : "WAITING_TF", "payment", method, "created_at", fmt(now()), "expired", fmt(now() + DAY),
                "kode_unik", String.valueOf(unik), "deposit", "0", "produk_lelang", "0", "va_number", c.b("va_number"), "bank", c.b("bank"),
                "paid_at", card ? fmt(now()) : "", "bukti_tf", ""));
        for (Map.Entry<String, List<JsonObject>> e : byToko.entrySet()) {
            JsonObject t = d.find("tokos", e.getKey()), first = e.getValue().get(0);
            JsonArray barang = new JsonArray();
            long sub = 0;
            for (JsonObject it : e.getValue()) {
                JsonObject p = d.find("produk", s(it, "id"));
                long q = n(it, "qty");
                sub += n(p, "harga") * q;
                put(p, "stok", String.valueOf(n(p, "stok") - q));
                put(p, "terjual", String.valueOf(n(p, "terjual") + q));
                barang.add(o("id", s(p, "id"), "nama", s(p, "nama"), "harga", s(p, "harga"), "qty", String.valueOf(q), "berat", s(p, "berat"),
                        "image", s(p, "image"), "catatan", s(it, "catatan"), "id_toko", s(t, "id"), "nama_toko", s(t, "nama_toko"), "rating", 0f));
            }
            newTrx(pay, t, s(t, "user"), barang, sub, ongkir.get(e.getKey()), s(first, "kurir"), s(first, "jns_kurir"), alamat, s(t, "id_kecamatan"));
            nominal += sub;
            totalOngkir += ongkir.get(e.getKey());
        }
        put(pay, "nominal", String.valueOf(nominal));
        put(pay, "ongkir", String.valueOf(totalOngkir));
        put(pay, "nominal_tf", String.valueOf(nominal + totalOngkir + unik));
        return put(ok(card ? "Pembayaran berhasil" : "Pesanan berhasil dibuat, silahkan lakukan pembayaran"), "transaksi", payView(pay));
    }

    /** transaksi/upload, type bukti_transfer: the proof for the payment named in the kode_payment part. */
    JsonObject buktiTransfer(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (!c.type.equals("bukti_transfer")) return fail("Type tidak dikenal: " + c.type);
        JsonObject pay = d.findBy("payments", "kode_payment", or(c.parts.get("kode_payment"), "").trim());
        if (pay == null || !s(pay, "customer").equals(c.uid())) return fail("Transaksi tidak ditemukan");
        if (!s(pay, "status").equals("WAITING_TF") && !s(pay, "status").equals("PROSES_ADMIN")) return fail("Transaksi ini tidak menunggu pembayaran");
        if (c.file == null) return fail("Gambar tidak ditemukan");
        String name = d.store(c);
        put(put(put(pay, "bukti_tf", name), "status", "PROSES_ADMIN"), "paid_at", fmt(now()));
        return put(put(ok("Bukti transfer berhasil diupload"), "transaksi", payView(pay)), "data", o("image", name));
    }

    JsonObject tracking(Ctx c) {
        List<JsonObject> l = d.where("trx", "resi", c.b("waybill"));
        JsonObject x = c.b("waybill").isEmpty() || l.isEmpty() ? null : l.get(l.size() - 1);
        if (x == null || (!c.b("courier").isEmpty() && !c.b("courier").equalsIgnoreCase(s(x, "kurir")))) return fail("Nomor resi tidak valid");
        JsonObject t = d.find("tokos", s(x, "toko")), to = x.getAsJsonObject("tujuan");
        long kirim = time(s(x, "kirim_at")), terima = time(s(x, "terima_at")), until = terima > 0 ? terima : now();
        String from = t == null ? "gudang penjual" : s(t, "kota"), kurir = s(x, "kurir").toUpperCase();
        Object[][] steps = {{kirim, "Paket diterima di agen " + kurir + " " + from, from},
                {kirim + 2 * 3600000L, "Paket diberangkatkan dari " + from, from},
                {kirim + DAY, "Paket tiba di " + s(to, "kota"), s(to, "kota")},
                {kirim + DAY + 3 * 3600000L, "Paket dibawa kurir menuju alamat penerima", s(to, "kota")}};
        JsonArray m = new JsonArray();
        for (Object[] st : steps)
            if ((Long) st[0] <= until) m.add(manifest(m.size(), (Long) st[0], (String) st[1], (String) st[2]));
        if (terima > 0) m.add(manifest(m.size(), terima, "Paket diterima oleh " + s(to, "nama"), s(to, "kota")));
        return put(put(ok("Berhasil"), "manifest", m), "status_kurir", terima > 0 ? "DELIVERED" : "ON PROCESS");
    }

    private static JsonObject manifest(int i, long t, String text, String city) {
        return o("manifest_code", String.valueOf(i + 1), "manifest_description", text, "manifest_date", fmt(t, "yyyy-MM-dd"),
                "manifest_time", fmt(t, "HH:mm"), "city_name", city);
    }

    // ---- complaints, reviews, balance

    /** komplain: add (on a received shop transaction), any other type lists the user's complaints as buyer and seller. */
    JsonObject komplain(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (c.type.equals("add")) {
            JsonObject x = d.find("trx", c.b("id"));
            if (x == null || !s(x, "customer").equals(c.uid())) return fail("Transaksi tidak ditemukan");
            if (!s(x, "status").equals("TERIMA")) return fail("Komplain hanya bisa diajukan untuk pesanan yang sudah diterima");
            if (!s(x, "komplain").equals("0")) return fail("Transaksi ini sudah dikomplain");
            if (c.b("komplain").isEmpty()) return fail("Pilih jenis keluhan");
            JsonObject k = d.add("komplain", o("id", d.next(), "transaksi", s(x, "id"), "customer", c.uid(), "seller", s(x, "seller"),
                    "judul", c.b("judul"), "detail", c.b("detail"), "jenis", c.b("komplain"), "solusi", c.b("solusi"), "image", c.b("image"),
                    "status", "PROSES", "created_at", fmt(now())));
            put(x, "komplain", s(k, "id"));
            return ok("Komplain berhasil diajukan");
        }
        JsonArray a = new JsonArray();
        for (JsonObject k : d.all("komplain"))
            if (s(k, "customer").equals(c.uid()) || s(k, "seller").equals(c.uid())) {
                JsonObject x = d.find("trx", s(k, "transaksi"));
                a.add(o("id", s(k, "id"), "judul", s(k, "judul"), "detail", s(k, "detail"), "image", s(k, "image"), "status", s(k, "status"),
                        "created_at", s(k, "created_at"), "kode_trx", s(x, "kode_trx"), "nama", x == null ? "" : trxView(x).get("nama"), "komplain", s(k, "id")));
            }
        return put(ok("Berhasil"), "komplains", a);
    }

    /** feedback: add (for a product the user has received), no type lists reviews by the user and of the user's shop. */
    JsonObject feedback(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        if (c.type.equals("add")) {
            String pid = c.b("transaksi_detail");
            boolean bought = false;
            for (JsonObject x : d.where("trx", "customer", c.uid()))
                if (s(x, "status").startsWith("TERIMA"))
                    for (JsonObject b : objs(arr(x, "barang"))) bought |= s(b, "id").equals(pid);
            if (!bought) return fail("Ulasan hanya bisa diberikan untuk produk yang sudah anda terima");
            long rating = num(c.b("rating"));
            if (rating < 1 || rating > 5) return fail("Rating harus antara 1 dan 5");
            if (c.b("feedback").isEmpty()) return fail("Ulasan tidak boleh kosong");
            JsonObject f = null;
            for (JsonObject y : d.where("feedback", "produk", pid)) if (s(y, "user").equals(c.uid())) f = y;
            if (f == null) f = d.add("feedback", o("id", d.next(), "produk", pid, "user", c.uid()));
            put(put(put(f, "rating", String.valueOf(rating)), "feedback", c.b("feedback")), "created_at", fmt(now()));
            return ok("Ulasan berhasil dikirim");
        }
        if (!c.type.isEmpty()) return fail("Type tidak dikenal: " + c.type);
        JsonObject mine = d.tokoOf(c.user);
        JsonArray a = new JsonArray();
        for (JsonObject f : d.all("feedback")) {
            JsonObject p = d.find("produk", s(f, "produk")), who = d.find("users", s(f, "user"));
            if (s(f, "user").equals(c.uid()) || (mine != null && s(p, "toko").equals(s(mine, "id"))))
                a.add(o("id", s(f, "id"), "nama", s(p, "nama"), "avatar", s(who, "avatar"), "rating", s(f, "rating"), "feedback", s(f, "feedback"),
                        "image", s(p, "image"), "created_at", s(f, "created_at")));
        }
        return put(ok("Berhasil"), "feedback", a);
    }

    JsonObject saldo(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        List<JsonObject> l = d.where("saldo", "user", c.uid());
        JsonArray a = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--)
            a.add(o("id", s(l.get(i), "id"), "nama", s(c.user, "nama"), "selisih_saldo", s(l.get(i), "selisih_saldo"),
                    "status", s(l.get(i), "keterangan"), "created_at", s(l.get(i), "created_at")));
        return put(put(ok("Berhasil"), "saldo", String.valueOf(n(c.user, "saldo"))), "historySaldo", a);
    }

    JsonObject rekening(Ctx c) {
        return c.user == null ? fail(NEED_LOGIN) : put(ok("Berhasil"), "rekenings", ja(d.all("banks")));
    }
}
