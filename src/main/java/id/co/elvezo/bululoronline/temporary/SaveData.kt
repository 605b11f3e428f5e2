/*
 * Process-wide holder for the home ResponModel, shared in memory and reset when the process
 * restarts.
 */
package id.co.elvezo.bululoronline.temporary

import id.co.elvezo.bululoronline.model.ResponModel

object SaveData{
    var infoHome = ResponModel()
}
