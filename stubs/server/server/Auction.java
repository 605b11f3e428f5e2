// Stand-in server for the app's REST API (the real server can't be had here): auctions (lelang), bids, deposits and paying a won auction.
package server;

import com.google.gson.*;
import java.util.*;

import static server.J.*;

final class Auction {
    /** Every field of the app's Lelang model (lateinit): always sent. */
    private static final String[] KEYS = {"id", "user", "nama", "deskripsi", "harga", "updated_at", "created_at", "image", "mulai", "selesai",
            "tinggi", "lebar", "panjang", "berat", "bid", "pengajuanBid", "last_bid", "deposit", "totalDeposit", "avatar"};
    private final Data d;
    private final Orders orders;

    Auction(Data d, Orders orders) {
        this.d = d;
        this.orders = orders;
    }

    /** Settles auctions that have ended: deposits back to the losers, a WAITING_LELANG bill for the winner. */
    void advance() {
        for (JsonObject l : d.all("lelang")) {
            if (s(l, "settled").equals("1") || time(s(l, "selesai")) > now()) continue;
            put(l, "settled", "1");
            JsonObject top = top(l);
            long dep = deposit(l);
            for (JsonElement e : arr(l, "peserta"))
                if (top == null || !e.getAsString().equals(s(top, "user"))) d.saldo(e.getAsString(), dep, "Pengembalian deposit lelang " + s(l, "nama"));
            if (top == null) continue;
            JsonObject toko = d.tokoOf(d.find("users", s(l, "user")));
            long paidDep = joined(l, s(top, "user")) ? dep : 0;
            String pid = d.next();
            d.add("payments", o("id", pid, "kode_payment", "LLG" + fmt(now(), "yyyyMMdd") + pid, "customer", s(top, "user"), "status", "WAITING_LELANG",
                    "payment", "", "created_at", fmt(now()), "expired", fmt(time(s(l, "selesai")) + 3 * Orders.DAY), "kode_unik", "0",
                    "nominal", s(top, "bid"), "ongkir", "0", "deposit", String.valueOf(paidDep), "nominal_tf", String.valueOf(n(top, "bid") - paidDep),
                    "produk_lelang", s(l, "id"), "seller", s(l, "user"), "id_kecamatan", s(l, "id_kecamatan"), "bukti_tf", "", "paid_at", "",
                    "produk", o("id", "L" + s(l, "id"), "nama", s(l, "nama"), "harga", s(top, "bid"), "qty", "1", "berat", s(l, "berat"),
                            "image", s(l, "image"), "id_toko", s(toko, "id"), "nama_toko", s(toko, "nama_toko"), "rating", 0f)));
        }
    }

    private static JsonObject top(JsonObject l) {
        JsonObject top = null;
        for (JsonObject b : objs(arr(l, "bids"))) if (top == null || n(b, "bid") > n(top, "bid")) top = b;
        return top;
    }

    private static long deposit(JsonObject l) {
        return n(l, "harga") * n(l, "deposit") / 100;
    }

    private static boolean joined(JsonObject l, String userId) {
        for (JsonElement e : arr(l, "peserta")) if (e.getAsString().equals(userId)) return true;
        return false;
    }

    JsonObject view(JsonObject l, JsonObject user) {
        JsonObject top = top(l), owner = d.find("users", s(l, "user"));
        String me = s(user, "id");
        long mine = 0;
        List<JsonObject> bids = objs(arr(l, "bids"));
        bids.sort(Comparator.comparingLong(b -> -n(b, "bid")));
        JsonArray lb = new JsonArray();
        for (JsonObject b : bids) {
            if (s(b, "user").equals(me)) mine = Math.max(mine, n(b, "bid"));
            JsonObject who = d.find("users", s(b, "user"));
            lb.add(full(o("id", s(b, "id"), "user", s(b, "user"), "nama", s(who, "nama"), "avatar", s(who, "avatar"), "bid", s(b, "bid"),
                    "created_at", s(b, "created_at"), "updated_at", s(b, "created_at")), KEYS));
        }
        JsonObject r = l.deepCopy();
        for (String k : new String[]{"bids", "peserta", "settled"}) r.remove(k);
        put(r, "totalDeposit", String.valueOf(deposit(l)));
        put(r, "last_bid", top == null ? "0" : s(top, "bid"));
        put(r, "bid", String.valueOf(mine));
        put(r, "pengajuanBid", joined(l, me) ? "1" : "0");
        put(r, "avatar", s(owner, "avatar"));
        put(r, "updated_at", top == null ? s(l, "created_at") : s(top, "created_at"));
        r.add("list_bid", lb);
        return full(r, KEYS);
    }

    /** lelang (no body): hari_ini (not ended, starts before tomorrow), terjadwal (starts tomorrow or later), expire (ended). */
    JsonObject list(Ctx c) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        JsonArray today = new JsonArray(), later = new JsonArray(), ended = new JsonArray();
        for (JsonObject l : d.all("lelang")) {
            JsonObject v = view(l, c.user);
            if (time(s(l, "selesai")) <= now()) ended.add(v);
            else if (time(s(l, "mulai")) < cal.getTimeInMillis()) today.add(v);
            else later.add(v);
        }
        return put(put(put(ok("Berhasil"), "hari_ini", today), "terjadwal", later), "expire", ended);
    }

    /** lelang/detail (type detail, no session) and lelang/req type detail. */
    JsonObject detail(Ctx c) {
        if (!c.type.equals("detail")) return fail("Type tidak dikenal: " + c.type);
        JsonObject l = d.find("lelang", c.b("id"));
        return l == null ? fail("Lelang tidak ditemukan") : put(ok("Berhasil"), "detail_lelang", view(l, c.user));
    }

    /** lelang/req: pengajuan_bid, detail, mylelang, add_lelang. */
    JsonObject req(Ctx c) {
        if (c.type.equals("detail")) return detail(c);
        if (c.user == null) return fail(NEED_LOGIN);
        String me = c.uid();
        if (c.type.equals("mylelang")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : d.where("lelang", "user", me)) l.add(view(x, c.user));
            return put(ok("Berhasil"), "lelangs", ja(l));
        }
        if (c.type.equals("add_lelang")) return add(c);
        if (!c.type.equals("pengajuan_bid")) return fail("Type tidak dikenal: " + c.type);
        JsonObject l = d.find("lelang", c.b("id"));
        if (l == null) return fail("Lelang tidak ditemukan");
        if (s(l, "user").equals(me)) return fail("Tidak dapat mengikuti lelang milik sendiri");
        if (time(s(l, "selesai")) <= now()) return fail("Lelang telah berakhir");
        if (joined(l, me)) return fail("Anda sudah mengikuti lelang ini");
        long dep = deposit(l);
        if (n(c.user, "saldo") < dep) return fail("Saldo anda tidak mencukupi untuk deposit Rp " + dep);
        d.saldo(me, -dep, "Deposit lelang " + s(l, "nama"));
        arr(l, "peserta").add(me);
        return put(put(ok("Berhasil mengikuti lelang"), "detail_lelang", view(l, c.user)), "saldo", s(c.user, "saldo"));
    }

    private JsonObject add(Ctx c) {
        long mulai = time(c.b("mulai")), selesai = time(c.b("selesai"));
        if (c.b("nama").isEmpty()) return fail("Nama barang harus diisi");
        if (num(c.b("harga")) <= 0) return fail("Harga awal tidak valid");
        if (num(c.b("berat")) <= 0) return fail("Berat barang tidak valid");
        if (mulai == 0 || selesai <= mulai) return fail("Waktu selesai harus setelah waktu mulai");
        if (selesai <= now()) return fail("Waktu lelang sudah lewat");
        if (d.findBy("kecamatan", "subdistrict_id", c.b("id_kecamatan")) == null) return fail("Kecamatan tidak dikenal");
        JsonObject l = o("id", d.next(), "user", c.uid(), "harga", String.valueOf(num(c.b("harga"))), "deposit", "10", "mulai", fmt(mulai),
                "selesai", fmt(selesai), "created_at", fmt(now()), "updated_at", fmt(now()), "peserta", new JsonArray(), "bids", new JsonArray());
        for (String k : new String[]{"nama", "deskripsi", "image", "berat", "tinggi", "lebar", "panjang", "kondisi", "kategori", "id_provinsi", "id_kota", "id_kecamatan"})
            put(l, k, c.b(k));
        d.add("lelang", l);
        JsonObject produk = o("id", s(l, "id"), "nama", s(l, "nama"), "image", s(l, "image"), "harga", s(l, "harga"), "deskripsi", s(l, "deskripsi"),
                "berat", s(l, "berat"), "kondisi", s(l, "kondisi"), "kategori", s(l, "kategori"), "stok", "1", "id_kecamatan", s(l, "id_kecamatan"), "rating", 0f);
        return put(put(ok("Lelang berhasil ditambahkan"), "produk", produk), "detail_lelang", view(l, c.user));
    }

    /** lelang/bid: the first bid at least the opening price, later ones above the highest. */
    JsonObject bid(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        JsonObject l = d.find("lelang", c.b("id"));
        if (l == null) return fail("Lelang tidak ditemukan");
        if (time(s(l, "mulai")) > now()) return fail("Lelang belum dimulai");
        if (time(s(l, "selesai")) <= now()) return fail("Lelang telah berakhir");
        if (s(l, "user").equals(c.uid())) return fail("Tidak dapat menawar lelang milik sendiri");
        if (!joined(l, c.uid())) return fail("Ikuti lelang terlebih dahulu sebelum melakukan bid");
        long bid = num(c.b("bid"));
        JsonObject top = top(l);
        if (top == null && bid < n(l, "harga")) return fail("Bid minimal Rp " + n(l, "harga"));
        if (top != null && bid <= n(top, "bid")) return fail("Bid harus lebih tinggi dari bid tertinggi Rp " + n(top, "bid"));
        arr(l, "bids").add(o("id", d.next(), "user", c.uid(), "bid", String.valueOf(bid), "created_at", fmt(now())));
        JsonObject v = view(l, c.user);
        return put(put(ok("Bid berhasil"), "detail_lelang", v), "list_bid", v.get("list_bid"));
    }

    /** lelang/bayar: pays a won auction (Req id = the bill's id) with courier and address; the deposit is taken off. */
    JsonObject bayar(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        JsonObject pay = d.find("payments", c.b("id"));
        if (pay == null || !s(pay, "customer").equals(c.uid()) || !s(pay, "status").equals("WAITING_LELANG"))
            return fail("Tagihan lelang tidak ditemukan");
        JsonObject alamat = d.find("alamat", c.b("penerima"));
        if (alamat == null || !s(alamat, "user").equals(c.uid())) return fail("Alamat pengiriman tidak ditemukan");
        JsonObject produk = pay.getAsJsonObject("produk");
        long cost = d.ongkir(s(pay, "id_kecamatan"), s(alamat, "id_kecamatan"), n(produk, "berat"), c.b("kurir"), c.b("jns_kurir"));
        if (cost < 0) cost = num(c.b("ongkir"));
        if (cost <= 0) return fail("Pilih kurir pengiriman");
        long unik = Orders.kodeUnik(s(pay, "id"));
        put(pay, "status", "WAITING_TF");
        put(pay, "payment", c.b("payment").isEmpty() ? "tf_manual" : c.b("payment"));
        put(pay, "ongkir", String.valueOf(cost));
        put(pay, "kode_unik", String.valueOf(unik));
        put(pay, "nominal_tf", String.valueOf(n(pay, "nominal") + cost - n(pay, "deposit") + unik));
        put(pay, "expired", fmt(now() + Orders.DAY));
        JsonObject toko = d.tokoOf(d.find("users", s(pay, "seller")));
        orders.newTrx(pay, toko, s(pay, "seller"), ja(produk.deepCopy()), n(pay, "nominal"), cost, c.b("kurir"), c.b("jns_kurir"), alamat,
                s(pay, "id_kecamatan"));
        return put(ok("Pesanan lelang berhasil dibuat, silahkan lakukan pembayaran"), "transaksi", orders.payView(pay));
    }
}
