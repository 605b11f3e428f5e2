/*
 * Serializable review record: author name and avatar, rating, text, image and timestamp, all as
 * strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class Feedback implements Serializable {

    public String id;

    public String nama;

    public String avatar;

    public String rating;

    public String feedback;

    public String image;

    public String created_at;

}
