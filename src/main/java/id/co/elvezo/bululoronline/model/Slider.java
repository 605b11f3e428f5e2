/*
 * Serializable banner record with title, type, two image fields, status and timestamps as strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class Slider implements Serializable {

    public String id;

    public String judul;

    public String type;

    public String image_slider;

    public String image;

    public String status;

    public String created_at;

    public String updated_at;

}
