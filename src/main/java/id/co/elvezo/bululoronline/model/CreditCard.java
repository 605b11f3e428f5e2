/*
 * Serializable card-entry record. simpan starts false and installment starts as the string "12"
 * until set.
 */
package id.co.elvezo.bululoronline.model;

import java.io.Serializable;

public class CreditCard implements Serializable {
    public String card_number;

    public String card_exp_year;

    public String card_exp_month;

    public String card_cvv;

    public Boolean simpan = false;

    public String installment = "12";
}
