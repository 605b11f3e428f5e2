/*
 * Serializable bank-account record: holder name, account number, bank, image and timestamps, all
 * kept as plain strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class Bank implements Serializable {

    public String id;

    public String nama;

    public String rekening;

    public String bank;

    public String image;

    public String created_at;

    public String updated_at;

}
