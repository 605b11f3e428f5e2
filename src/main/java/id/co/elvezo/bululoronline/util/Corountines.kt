/*
 * Launches a suspend block on Dispatchers.Main in a new standalone scope. The returned Job is the
 * only way to cancel it.
 */
package id.co.elvezo.bululoronline.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Corountines {
    fun main(work: suspend () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { work() }
}
