package id.co.elvezo.bululoronline.dataDemo

object DataSoneta {

}
