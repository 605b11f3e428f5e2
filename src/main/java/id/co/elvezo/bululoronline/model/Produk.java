/*
 * Serializable product record with measurements, price, stock and shop details. TestHelper.Test
 * sorts these by parsing id as an integer.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

/**
 * Serializable, like most models, so it can go into a Bundle whole.
 */
public class Produk implements Serializable {
    public String id;

    public String id_toko;

    public String nama;

    public String nama_sub;

    public String nama_toko;

    public String kategori;

    public String deskripsi;

    /**
     * Price, weight and dimensions are strings, so arithmetic needs parsing first.
     */
    public String harga;

    public String image;

    public String berat;

    public String panjang;

    public String lebar;

    public String tinggi;

    public String id_user;

    public String nama_kategori;

    public String sku;

    public String qty;

    public String kondisi;

    /**
     * rating is a float here, while Toko uses an int.
     */
    public float rating;

    public String diskon;

    public String wishlist;

    public String stok;

    public String ongkir;

    public String jns_kurir;

    public String status_toko;

    public String toko;

    public String alamat_toko;

    public String avatar_toko;

    public String jumlah_diskusi;

    public String feedback;

    public String terjual;

    public String catatan;

    /**
     * pilih starts true, so a new product counts as selected until cleared.
     */
    public boolean pilih = true;

    /**
     * harga_after and jumlahUlasan default to "0" rather than null.
     */
    public String harga_after = "0";

    public String jumlahUlasan = "0";

    public String jumlahPesan;

    /**
     * idTb is an int, separate from the string id.
     */
    public int idTb;

    public String kurir;

    public String penerima;

    public String provinsi;

    public String id_kecamatan;

    public String kecamatan;

    public String kota;
}
