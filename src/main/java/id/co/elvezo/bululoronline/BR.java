/*
 * Declares one public class holding a single int constant, _all, fixed at zero.
 */
package id.co.elvezo.bululoronline;

public class BR {
  public static final int _all = 0;
}
