/*
 * Serializable record used for forum posts, comments and messages, with nested lists of replies,
 * products and recipients.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Forum implements Serializable {

    public String id;

    public String forum_kategori;

    public String deskripsi;

    public String keyword;

    /**
     * nama starts with a fixed non-null default, so an unset author name is never null.
     */
    public String nama = "Sari";

    public String isi;

    public String pengirim;

    public String penerima;

    public String avatar;

    public String feedback;

    public String produk;

    public String room;

    public String rating;

    public String jumlah_komentar;

    /**
     * comment is an int, while the similar jumlah_komentar count is kept as a string.
     */
    public int comment;

    public String image;

    public String created_at;

    public ArrayList<Forum> komentar = new ArrayList<>();

    public ArrayList<Produk> list_produk = new ArrayList<>();

    public ArrayList<Forum> penerima_pesan = new ArrayList<>();

}
