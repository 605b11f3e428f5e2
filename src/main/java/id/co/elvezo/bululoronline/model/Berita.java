/*
 * Serializable news or article record with string fields, comment count as text, and two nested
 * lists.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Berita implements Serializable {
    public String id;

    public String forum_kategori;

    public String judul;

    public String isi;

    public String sumber;

    public String image;

    public String user;

    public String nama;

    public String avatar;

    public String status;

    public String jumlah_komentar;

    public String created_at;

    public String updated_at;

    /**
     * Comments are Forum objects. Like terkait, the list starts empty rather than null.
     */
    public ArrayList<Forum> komentar = new ArrayList<>();

    /**
     * Related items are themselves Berita objects, each able to carry further lists of its own.
     */
    public ArrayList<Berita> terkait = new ArrayList<>();

}
