/*
 * Serializable shop record with location, identity images, status and a list of its products.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Toko implements Serializable {

    public String id;

    public String nama;

    public String alamat;

    public String id_provinsi;

    public String id_kota;

    public String id_kecamatan;

    /**
     * Coordinates are strings and must be parsed to double before LocationAddress can use them.
     */
    public String latitude;

    public String longitude;

    public String nama_toko;

    public String deskripsi;

    public String alamat_toko;

    public String image_ktp;

    public String image_selfie;

    public String avatar_toko;

    public String status_toko;

    public String avatar;

    public String ktp;

    public String selfie;

    /**
     * rating is an int here, unlike Produk's float.
     */
    public int rating;

    public String kota;

    public String kecamatan;

    public String provinsi;

    public String updated_at;

    public String created_at;

    public ArrayList<Produk> products = new ArrayList<>();
}
