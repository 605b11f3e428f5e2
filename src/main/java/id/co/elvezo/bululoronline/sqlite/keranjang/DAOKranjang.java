/*
 * Declares four operations on Produk: select all, insert, update, and select one by string id.
 */
package id.co.elvezo.bululoronline.sqlite.keranjang;

import id.co.elvezo.bululoronline.model.Produk;

public interface DAOKranjang {
    Produk[] selectAllBarangs();

    long insertBarang(Produk produk);

    int updateBarang(Produk produk);

    Produk selectProdukId(String id);
}
