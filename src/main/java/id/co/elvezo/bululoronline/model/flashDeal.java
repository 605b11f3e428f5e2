package id.co.elvezo.bululoronline.model;

import java.util.ArrayList;

/**
 * Start and end as strings with an empty product list.
 */
public class flashDeal {

    public String start;

    public String end;

    public ArrayList<Produk> produks = new ArrayList<>();
}
