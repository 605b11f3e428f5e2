/*
 * Serializable category node whose sub list nests child Kategori objects into a tree. Each
 * lateinit field throws if it is read before it is assigned.
 */
package id.co.elvezo.bululoronline.model

import java.io.Serializable

class Kategori: Serializable {
    lateinit var id: String
    lateinit var nama: String
    lateinit var lamaLelang: String
    lateinit var waktuLelang: String
    lateinit var min: String
    lateinit var max: String
    lateinit var latitude: String
    lateinit var longitude: String
    lateinit var search: String
    var image: String? = null
    var sub: ArrayList<Kategori> = ArrayList<Kategori>()

}
