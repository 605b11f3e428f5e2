/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package id.co.elvezo.bululoronline;

public class DataBindingInfo {
}
