/*
 * Serializable record of a time window, given by start and end strings, with its list of Produk.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class flashDeal implements Serializable {

    public String start;

    public String end;

    public ArrayList<Produk> produks = new ArrayList<>();
}
