/*
 * Builds demo lists in memory from fixed arrays of mixed-type rows, with each getter walking its
 * array and copying columns by position into fresh Bank or Forum objects. Every call allocates a
 * new list and new objects, so callers can change what they get without touching the private
 * arrays. ListPembayaran relies on the Bank getters to fill its payment table.
 */
package id.co.elvezo.bululoronline.dataDemo

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.model.Bank
import id.co.elvezo.bululoronline.model.Forum

object DataDemo {

    private var data    = arrayOf(
        arrayOf("HP Pavilion 14-ce1507sa 14 Intel® Core™ i3 Laptop - 128", "Admin", "16799000", R.drawable.product)
    )

    /**
     * Rows hold name, drawable id, comment count as text, and description; getListForum converts
     * column 2 with toInt, so it must stay a numeric string.
     */
    private var forum    = arrayOf(
        arrayOf("Andi Pratama", R.drawable.product, "231000", "Laptop saya mati tapi kipas masih menyala, kira2 kenapa ya?"),
        arrayOf("Dedi Kurniawan", R.drawable.product, "0", "Laptop saya klau panas sedikit mati kenapa ya.?"),
        arrayOf("Sari Lestari", R.drawable.product, "5", "ada yg tau cara update RAM")
    )


    private var listGerai   = arrayOf(
        arrayOf("Alfamart", R.drawable.logo_alfamart),
        arrayOf("Indomart", R.drawable.logo_indomart)
    )

    private var listVirtual   = arrayOf(
        arrayOf("Mandiri", R.drawable.logo_mandiri_virtual),
        arrayOf("BNI", R.drawable.logo_bni),
        arrayOf("Permata", R.drawable.logo_permata),
        arrayOf("BCA", R.drawable.logo_bca)
    )

    fun getGerai() : ArrayList<Bank>{
        val list = ArrayList<Bank>()
        for(os in listGerai){
            val bank = Bank()
            bank.bank = os[0].toString()
            // The drawable id is stored as its decimal string form, not as the Int itself.
            bank.image = "${os[1]}"
            list.add(bank)
        }
        return list
    }

    fun getVirtualAccout() : ArrayList<Bank>{
        var list = ArrayList<Bank>()
        for(os in listVirtual){
            var bank = Bank()
            bank.bank = os[0].toString()
            bank.image = "${os[1]}"
            list.add(bank)
        }
        return list
    }

    fun getListForum() : ArrayList<Forum>{

        val list = ArrayList<Forum>()

        for(os in forum){
            val forum = Forum()
            forum.nama = os[0].toString()
            // Like the Bank image, the drawable id becomes its string form here.
            forum.image = os[1].toString()
            // "231000" becomes 231000 and "0" becomes 0; a non-numeric entry would throw
            // NumberFormatException during the loop, losing the whole list.
            forum.comment = os[2].toString().toInt()
            forum.deskripsi = os[3].toString()
            list.add(forum)
        }

        return list
    }

}
