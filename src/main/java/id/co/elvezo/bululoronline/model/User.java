/*
 * Serializable user record: identity, contact, images, token and status fields, all strings.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class User implements Serializable {
    public String id;

    public String nama;

    public String alamat;

    public String ktp;

    public String selfie;

    public String telp;

    public String email;

    public String gender;

    public String avatar;

    public String fcm;

    public String status;

    public String token;

    public String created_at;

    public String toko;

    public String selisih_saldo;
}
