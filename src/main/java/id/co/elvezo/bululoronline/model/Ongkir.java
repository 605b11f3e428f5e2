/*
 * Serializable shipping-cost record used at several nesting levels, each level being another
 * Ongkir.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Ongkir implements Serializable {

    public String origin;

    public String destination;

    public String weight;

    /**
     * Both location types default to "subdistrict" unless overwritten.
     */
    public String originType = "subdistrict";

    public String destinationType = "subdistrict";

    public String courier;

    public String code;

    public String jenis;

    /**
     * costs, cost and ongkir are three separate lists of the same type, each starting empty.
     */
    public ArrayList<Ongkir> costs = new ArrayList<>();

    public ArrayList<Ongkir> cost = new ArrayList<>();

    public ArrayList<Ongkir> ongkir = new ArrayList<>();

    public String etd;

    public String harga;

    public String value;

    public String kurir;

    public String service;

    public String durasi;
}
