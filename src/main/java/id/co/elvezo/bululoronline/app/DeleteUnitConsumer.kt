/*
 * RxJava Consumer for Unit results whose accept ignores its argument.
 */
package id.co.elvezo.bululoronline.app

import io.reactivex.functions.Consumer

internal object DeleteUnitConsumer : Consumer <Unit> {
    override fun accept(it: Unit) = Unit
}
