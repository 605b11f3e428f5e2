/*
 * Payment-method record, not Serializable. It holds numeric bank codes in bank alongside full Bank
 * objects in listBank.
 */
package id.co.elvezo.bululoronline.model;

import java.util.ArrayList;

public class Pembayaran {

    public ArrayList<Integer> bank = new ArrayList<>();

    public String nama;

    public String jenis;

    public ArrayList<Bank> listBank = new ArrayList<>();

    public String mBank;
}
