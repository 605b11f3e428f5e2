/*
 * Transaction request record: cart items, destination Alamat, payment choice and card or
 * virtual-account details. installment defaults to "12".
 */
package id.co.elvezo.bululoronline.model;

import java.util.ArrayList;

public class ReqTrans {

    public ArrayList<Produk> barang = new ArrayList<>();

    public Alamat tujuan;

    public Produk produk;

    public String payment;

    public String totalBayar;

    public String rekening_marketplace;

    public String bank;

    public String va_number;

    public String installment = "12";

    public String card_number;

    public String card_exp_year;

    public String card_exp_month;

    public String card_cvv;

}
