// Stand-in server for the app's REST API (the real server can't be had here): news, hobby club and forum, product discussion, chat.
package server;

import com.google.gson.*;
import java.util.*;

import static server.J.*;

final class Social {
    private final Data d;
    private final Shop shop;

    Social(Data d, Shop shop) {
        this.d = d;
        this.shop = shop;
    }

    /** Comments (news and forum) as the app's Forum model. */
    private JsonArray komentar(JsonObject owner) {
        JsonArray a = new JsonArray();
        for (JsonObject k : objs(arr(owner, "komentar"))) a.add(d.forumItem(s(k, "id"), s(k, "user"), s(k, "isi"), s(k, "created_at")));
        return a;
    }

    private void addKomentar(JsonObject owner, Ctx c) {
        arr(owner, "komentar").add(o("id", d.next(), "user", c.uid(), "isi", c.b("isi"), "created_at", fmt(now())));
    }

    // ---- news

    private JsonObject beritaView(JsonObject b) {
        JsonObject who = d.person(s(b, "user")), r = b.deepCopy();
        r.remove("komentar");
        put(r, "nama", s(who, "nama"));
        put(r, "avatar", s(who, "avatar"));
        put(r, "jumlah_komentar", String.valueOf(arr(b, "komentar").size()));
        return full(r, "judul", "isi", "sumber", "image", "status", "created_at", "updated_at");
    }

    private JsonArray beritaList(String kategori) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : d.all("berita")) if (kategori.isEmpty() || s(b, "forum_kategori").equals(kategori)) l.add(0, beritaView(b));
        return ja(l);
    }

    private JsonObject beritaDetail(JsonObject b) {
        JsonObject r = beritaView(b);
        List<JsonObject> terkait = new ArrayList<>();
        for (JsonObject x : d.all("berita"))
            if (x != b && terkait.size() < 5) {
                if (s(x, "forum_kategori").equals(s(b, "forum_kategori"))) terkait.add(0, beritaView(x));
                else terkait.add(beritaView(x));
            }
        return put(put(r, "komentar", komentar(b)), "terkait", ja(terkait));
    }

    /** berita: the detail of Berita.id; type add_komentar adds Berita.isi as a comment. */
    JsonObject berita(Ctx c) {
        JsonObject b = d.find("berita", c.b("id"));
        if (b == null) return fail("Berita tidak ditemukan");
        if (c.type.isEmpty()) return put(ok("Berhasil"), "detail_berita", beritaDetail(b));
        if (!c.type.equals("add_komentar")) return fail("Type tidak dikenal: " + c.type);
        if (c.user == null) return fail(NEED_LOGIN);
        if (c.b("isi").isEmpty()) return fail("Komentar tidak boleh kosong");
        addKomentar(b, c);
        return put(put(ok("Komentar terkirim"), "komentar_berita", komentar(b)), "detail_berita", beritaDetail(b));
    }

    // ---- hobby club and forum

    /** hobi: news, hobby categories, club and jasa/event/iklan sliders, all or those of the hobby Forum.id (with its topics). */
    JsonObject hobi(Ctx c) {
        String k = c.b("id");
        JsonObject r = put(put(ok("Berhasil"), "beritas", beritaList(k)), "forum_kategoris", d.kategoriList("hobi"));
        put(r, "sliders", d.sliders("club", k));
        for (String type : new String[]{"jasa", "event", "iklan"}) put(r, "slider_" + type, d.sliders(type, k));
        if (k.isEmpty()) return r;
        return put(r, "forums", forums(k, ""));
    }

    private JsonObject forumView(JsonObject f) {
        int count = arr(f, "komentar").size();
        JsonObject r = d.forumItem(s(f, "id"), s(f, "user"), s(f, "isi"), s(f, "created_at"));
        put(put(put(r, "forum_kategori", s(f, "forum_kategori")), "deskripsi", s(f, "deskripsi")), "image", s(f, "image"));
        return put(put(put(r, "komentar", komentar(f)), "jumlah_komentar", String.valueOf(count)), "comment", count);
    }

    private JsonArray forums(String kategori, String search) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : d.all("forum"))
            if ((kategori.isEmpty() || s(f, "forum_kategori").equals(kategori)) && like(s(f, "isi") + " " + s(f, "deskripsi"), search))
                l.add(0, forumView(f));
        return ja(l);
    }

    /** forum: get (topics of a hobby category), add_forum, komentar (a topic's comments; adds Forum.isi when logged in), add_komentar. */
    JsonObject forum(Ctx c) {
        String kat = c.b("forum_kategori").isEmpty() ? c.b("id") : c.b("forum_kategori");
        switch (c.type) {
            case "get":
                return put(ok("Berhasil"), "forums", forums(kat, ""));
            case "add_forum":
                if (c.user == null) return fail(NEED_LOGIN);
                if (c.b("isi").isEmpty()) return fail("Isi forum tidak boleh kosong");
                if (d.find("hobi", kat) == null) return fail("Kategori hobi tidak ditemukan");
                d.add("forum", o("id", d.next(), "forum_kategori", kat, "user", c.uid(), "isi", c.b("isi"), "deskripsi", c.b("deskripsi"),
                        "image", c.b("image"), "created_at", fmt(now()), "komentar", new JsonArray()));
                return put(ok("Forum berhasil ditambahkan"), "forums", forums(kat, ""));
            case "komentar":
            case "add_komentar":
                JsonObject f = d.find("forum", c.b("id"));
                if (f == null) return fail("Forum tidak ditemukan");
                if (c.type.equals("add_komentar")) {
                    if (c.user == null) return fail(NEED_LOGIN);
                    if (c.b("isi").isEmpty()) return fail("Komentar tidak boleh kosong");
                    addKomentar(f, c);
                }
                return put(ok("Berhasil"), "forums_komentar", komentar(f));
            default:
                return fail("Type tidak dikenal: " + c.type);
        }
    }

    JsonObject search(Ctx c) {
        String q = c.b("keyword").isEmpty() ? (c.b("isi").isEmpty() ? c.b("nama") : c.b("isi")) : c.b("keyword");
        return put(ok("Berhasil"), "forums", forums(c.b("forum_kategori"), q));
    }

    // ---- product discussion

    /** diskusi: type get lists Forum.id's discussion; without type posts Forum.isi on it. */
    JsonObject diskusi(Ctx c) {
        JsonObject p = d.find("produk", c.b("id"));
        if (p == null) return fail("Produk tidak ditemukan");
        if (c.type.isEmpty()) {
            if (c.user == null) return fail(NEED_LOGIN);
            if (c.b("isi").isEmpty()) return fail("Pertanyaan tidak boleh kosong");
            d.add("diskusi", o("id", d.next(), "produk", s(p, "id"), "user", c.uid(), "isi", c.b("isi"), "created_at", fmt(now())));
        } else if (!c.type.equals("get")) return fail("Type tidak dikenal: " + c.type);
        return put(ok("Berhasil"), "list_diskusi", shop.diskusiList(d.where("diskusi", "produk", s(p, "id"))));
    }

    // ---- chat

    private JsonObject pesan(JsonObject m) {
        JsonObject p = d.find("produk", s(m, "produk")), r = d.forumItem(s(m, "id"), s(m, "pengirim"), s(m, "isi"), s(m, "created_at"));
        put(put(r, "penerima", s(m, "penerima")), "produk", s(m, "produk"));
        return put(r, "list_produk", p == null ? new JsonArray() : ja(d.produkView(p, null)));
    }

    /** chat: get (messages with user Forum.id), send (Forum.isi, optional Forum.produk), history (last message per partner). */
    JsonObject chat(Ctx c) {
        if (c.user == null) return fail(NEED_LOGIN);
        String me = c.uid(), other = c.b("id");
        if (c.type.equals("history")) {
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : d.all("chat")) {
                String with = s(m, "pengirim").equals(me) ? s(m, "penerima") : s(m, "penerima").equals(me) ? s(m, "pengirim") : null;
                if (with == null) continue;
                last.remove(with);
                last.put(with, put(pesan(m), "penerima_pesan", ja(d.person(with))));
            }
            List<JsonObject> l = new ArrayList<>(last.values());
            Collections.reverse(l);
            return put(ok("Berhasil"), "list_chat", ja(l));
        }
        if (!c.type.equals("get") && !c.type.equals("send")) return fail("Type tidak dikenal: " + c.type);
        if (d.find("users", other) == null) return fail("Pengguna tidak ditemukan");
        if (c.type.equals("send")) {
            if (other.equals(me)) return fail("Tidak dapat mengirim pesan ke diri sendiri");
            if (c.b("isi").isEmpty()) return fail("Pesan tidak boleh kosong");
            d.add("chat", o("id", d.next(), "pengirim", me, "penerima", other, "isi", c.b("isi"), "produk", c.b("produk"), "created_at", fmt(now())));
        }
        JsonArray a = new JsonArray();
        for (JsonObject m : d.all("chat"))
            if ((s(m, "pengirim").equals(me) && s(m, "penerima").equals(other)) || (s(m, "pengirim").equals(other) && s(m, "penerima").equals(me)))
                a.add(pesan(m));
        return put(ok("Berhasil"), "list_pesan", a);
    }
}
