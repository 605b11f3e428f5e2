/*
 * Serializable shipment-tracking step: code, description, date, time and city, all as strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class Tracking implements Serializable {

    public String manifest_code;

    public String manifest_description;

    public String manifest_date;

    public String manifest_time;

    public String city_name;

}
