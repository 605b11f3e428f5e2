/*
 * Plain notification record with title, message and payload. Unlike most models it is not
 * Serializable.
 */
package id.co.elvezo.bululoronline.model;

public class Notif {

    public String title;

    public String message;

    public String payload;

}
