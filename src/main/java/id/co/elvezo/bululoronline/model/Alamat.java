/*
 * Serializable address record with public string fields only. It carries several naming schemes
 * for the same kinds of value, such as kota, city and CIT_NAME, or id_provinsi, province_id and
 * ID_PROVINCE. The class does no mapping between them, so each consumer must read the field its
 * source actually filled.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class Alamat implements Serializable {

    public String type;

    public String id;

    public String nama;

    public String provinsi;

    public String id_kota;

    public String kota;

    public String CIT_NAME;

    public String CIT_TYPE;

    public String CIT_POS_CODE;

    public String PVE_NAME;

    public String id_kecamatan;

    public String ID_CITY;

    public String ID_PROVINCE;

    public String kecamatan;

    public String kodepos;

    public String alamat;

    public String telp;

    public String province;

    public String province_id;

    public String city;

    public String city_id;

    public String subdistrict_id;

    public String subdistrict_name;

    public String id_provinsi;

    public String label;

}
