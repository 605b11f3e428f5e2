/*
 * Serializable transaction record combining order, payment, shipping, complaint and card fields.
 * Amounts, counts and dates are all strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Transaksi implements Serializable {

    public String id;

    public String kode_trx;

    public String kode_payment;

    public String customer;

    public String alamat;

    public String ongkir;

    /**
     * barang starts as an empty list of Produk, while tujuan and produk stay null until assigned.
     */
    public ArrayList<Produk> barang = new ArrayList<>();

    public Alamat tujuan;

    public String totalBayar;

    public String kode_unik;

    public String payment;

    public String noRekening;

    public String rekening_marketplace;

    public String nama;

    public String image;

    public String komplain;

    public String detail;

    public String solusi;

    public String feedback;

    public String pengiriman;

    public String transaksi_detail;

    public String response;

    public Produk produk;

    public String avatar;

    public String waybill;

    /**
     * bank is a list of Bank objects, separate from the string fields rekening and noRekening.
     */
    public ArrayList<Bank> bank = new ArrayList<>();

    public String rekening;

    public String metode_bayar;

    public String id_trx_toko;

    public String updated_at;

    public String courier;

    public String resi;

    public String toko;

    public String expired;

    public String status;

    public String count_item;

    public String laba;

    public String bukti_tf;

    public String nominal_tf;

    public String email;

    public String id_kecamatan;

    public String judul;

    public String created_at;

    public String token;

    public String id_resi;

    public String gender;

    public String rating;

    public String jns_kurir;

    public String telp;

    public String drop_nama;

    public String drop_telp;

    public String kurir;

    public String penerima;

    public String deposit;

    public String exp;

    public String saldo_history;

    public String midtrans;

    /**
     * These card fields match CreditCard and ReqTrans by name, and installment shares their
     * default of "12".
     */
    public String card_number;

    public String card_exp_year;

    public String card_exp_month;

    public String card_cvv;

    public String installment = "12";

    public String produk_lelang;

    public String va_number;

    public String nominal;

    public String canceled_by;

}
