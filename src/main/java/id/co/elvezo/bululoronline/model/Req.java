/*
 * Flat request record of public string fields, not Serializable, with no defaults, so any field
 * left unset stays null.
 */
package id.co.elvezo.bululoronline.model;

public class Req {

    public String search;

    public String harga;

    public String mulai;

    public String selesai;

    public String produk;

    public String kondisi;

    public String kategori;

    public String nama;

    public String deskripsi;

    public String berat;

    public String panjang;

    public String lebar;

    public String tinggi;

    public String ongkir;

    public String jns_kurir;

    public String id;

    public String id_provinsi;

    public String id_kota;

    public String image;

    public String id_kecamatan;

    public String kurir;

    public String penerima;

    public String room;

    public String isi;

    public String payment;

}
