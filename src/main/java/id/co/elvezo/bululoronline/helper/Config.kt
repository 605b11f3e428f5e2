/*
 * Holds compile-time constants: a local database name, the server base address and the folders
 * under it from which each kind of image is loaded.
 */
package id.co.elvezo.bululoronline.helper

object Config {
    // --> database
    const val db_keranjang = "DBKeranjang17afcskl"

    // ---> server data
    const val urlmain = "https://marketplace.example/"
    /**
     * Each folder ends with a slash so that an image file name can be appended directly.
     */
    const val urlGambar = "https://marketplace.example/sys/images/produk/"
    const val urlProfile = "https://marketplace.example/sys/images/customers/"
    const val urlPromo = "https://marketplace.example/sys/images/promo/"
    const val urlSlider = "https://marketplace.example/sys/images/slider-hobi/"
    /**
     * Points to the same promo folder as urlPromo.
     */
    const val urlSliderHome = "https://marketplace.example/sys/images/promo/"
    const val urlBerita = "https://marketplace.example/sys/images/berita/"
    const val urlBank = "https://marketplace.example/sys/images/rekening/"
    const val urlBank1 = "https://marketplace.example/sys/images/bank/"
    const val urlKomplain = "https://marketplace.example/sys/images/komplain/"
    const val urlKategori = "https://marketplace.example/sys/images/kategori/"
    const val urlKatForum = "https://marketplace.example/sys/images/kategori-forum/"

}
