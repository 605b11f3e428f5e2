/*
 * Launches an activity by explicit class. One overload adds a single string extra, and the
 * overloads that take an Activity also finish the caller after starting.
 */
package id.co.elvezo.bululoronline.helper

import android.app.Activity
import android.content.Context
import android.content.Intent

object StartActiviti {

    fun intent(context: Context?, cls: Class<*>) {
        val intent = Intent(context, cls)
        // A null context fails here with a NullPointerException.
        context!!.startActivity(intent)
    }

    fun intent(context: Context, cls: Class<*>, name: String, putExtra: String) {
        val intent = Intent(context, cls)
        intent.putExtra(name, putExtra)
        context.startActivity(intent)
    }

    fun intent(context: Activity, cls: Class<*>, name: String, putExtra: String, finish: Boolean) {
        val intent = Intent(context, cls)
        intent.putExtra(name, putExtra)
        context.startActivity(intent)
        // Finishing after startActivity removes the caller from the back stack.
        context.finish()
    }

    fun intent(context: Activity, cls: Class<*>, finish: Boolean) {
        val intent = Intent(context, cls)
        context.startActivity(intent)
        context.finish()
    }
}
