/*
 * Application that serves as the Kodein container, built lazily on first access with the androidX
 * module imported. Both bindings are singletons that depend on an Activity instance resolved from
 * that module.
 */
package id.co.elvezo.bululoronline.util

import android.app.Activity
import android.app.Application

import id.co.elvezo.bululoronline.helper.Helper
import id.co.elvezo.bululoronline.helper.SharePref

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.generic.with

class CastApplication : Application(), KodeinAware{
    override val kodein: LazyKodein = Kodein.lazy {
        import(androidXModule(this@CastApplication))
        // Retrieving Unit runs Helper.blackStatusBar once; later retrievals reuse that first
        // result and do not run it again.
        bind<Unit>() with singleton { Helper.blackStatusBar(instance<Activity>()) }
        bind() from singleton { SharePref(instance<Activity>()) }
    }
}
