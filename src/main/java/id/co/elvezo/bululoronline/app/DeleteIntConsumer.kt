/*
 * RxJava Consumer whose accept takes an Int and does nothing with it.
 */
package id.co.elvezo.bululoronline.app

import io.reactivex.functions.Consumer

internal object DeleteIntConsumer : Consumer <Int> {
    override fun accept(it: Int) {
    }
}
