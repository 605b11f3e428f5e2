/*
 * Assembles a list of Pembayaran categories from a fixed table, where each row pairs a kind key
 * and display name with a list of logo drawable ids and a list of Bank entries from DataDemo. The
 * table is built once, when the object is first used, by calling the private builders in its
 * initializer. Each builder call returns a new list, so rows never share a list. getPembayaran
 * then wraps each row in a new Pembayaran on every read.
 */
package id.co.elvezo.bululoronline.dataDemo

import id.co.elvezo.bululoronline.R
import id.co.elvezo.bululoronline.model.Bank
import id.co.elvezo.bululoronline.model.Pembayaran

object ListPembayaran {

    /**
     * Column order is kind key, display name, logo ids, then bank list; getPembayaran casts
     * columns 2 and 3 by position.
     */
    private var kategori = arrayOf(
        arrayOf("virtual", "Virtual Account (Verifikasi Otomatis)", virtual(), lVirtual()),
        arrayOf("gerai", "Gerai", gerai(), lGerai()),
        arrayOf("manual", "Transfer Bank (Verifikasi Manual)", bank(), lVirtual()),
        arrayOf("creditCard", "Kartu kredit atau debit", debit(), lVirtual())
    )

    /**
     * Copies DataDemo's gerai Bank entries into a fresh list; lVirtual does the same for virtual
     * accounts with an explicit loop.
     */
    private fun lGerai() : ArrayList<Bank>{
        val list = ArrayList<Bank>()
        list.addAll(DataDemo.getGerai())
        return list
    }

    private fun lVirtual() : ArrayList<Bank>{
        val list = ArrayList<Bank>()
        for(x in DataDemo.getVirtualAccout()){
            list.add(x)
        }
        return  list
    }

    /**
     * Logo lists are independent of the Bank lists: gerai holds three drawable ids while lGerai
     * yields two Bank entries, so paired lists need not match in length.
     */
    private fun gerai() : ArrayList<Int> {
        val list = ArrayList<Int>()

        list.add(R.drawable.logo_alfamart)
        list.add(R.drawable.logo_alfamidi)
        list.add(R.drawable.logo_indomart)

        return list
    }

    private fun virtual() : ArrayList<Int> {
        val list = ArrayList<Int>()

        list.add(R.drawable.logo_mandiri_virtual)
        list.add(R.drawable.logo_bni)
        list.add(R.drawable.logo_permata)
        list.add(R.drawable.logo_bca)

        return list
    }

    private fun bank() : ArrayList<Int>{
        val list = ArrayList<Int>()

        list.add(R.drawable.logo_bni)
        list.add(R.drawable.logo_mandiri)
        list.add(R.drawable.logo_bca)
        list.add(R.drawable.logo_bri)

        return list
    }

    private fun debit() : ArrayList<Int>{
        val list = ArrayList<Int>()

        list.add(R.drawable.logo_visa)
        list.add(R.drawable.logo_mastercard2)

        return list
    }

    /**
     * A custom getter, so every read allocates new Pembayaran objects; their bank and listBank
     * still point at the table's own ArrayList instances, so mutating them changes later results.
     */
    val getPembayaran: ArrayList<Pembayaran> get() {
        val list = ArrayList<Pembayaran>()

        for(ol in kategori){
            val pembayaran = Pembayaran()
            pembayaran.jenis = ol[0].toString()
            pembayaran.nama = ol[1].toString()
            // A non-ArrayList value in these columns throws ClassCastException, but a list of the
            // wrong element type passes here unnoticed, since generics are erased.
            pembayaran.bank = ol[2] as ArrayList<Int>
            pembayaran.listBank = ol[3] as ArrayList<Bank>
            list.add(pembayaran)
        }

        return list
    }
}
