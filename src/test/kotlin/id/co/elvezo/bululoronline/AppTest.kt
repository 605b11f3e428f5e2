package id.co.elvezo.bululoronline

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import id.co.elvezo.bululoronline.activity.LoginActivity
import id.co.elvezo.bululoronline.activity.SplashScreenActivity
import id.co.elvezo.bululoronline.helper.SharePref
import id.co.elvezo.bululoronline.sqlite.DatabaseKranjang
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.time.Duration

/**
 * Each test runs the app under Robolectric against a fresh stand-in server on localhost.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected lateinit var server: StandInServer

    @Before
    fun startServer() {
        System.setProperty("standin.adminDelay", "0")
        server = StandInServer.start(0)
        System.setProperty("api.url", "http://127.0.0.1:${server.port()}/")
        DatabaseKranjang.destroyInstance()
        // The material library keeps its snackbar queue in a static; one left by an earlier test
        // would hold back this test's snackbars.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
                .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Runs the main looper, where Retrofit hands back the server's answers, a tenth of a second
     * of its clock at a time, until [done] holds.
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    protected fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** [a] rebuilt by the system from its saved state, as after a rotation. */
    protected fun <T : Activity> rebuilt(a: T): T {
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, it) }
        return Robolectric.buildActivity(a.javaClass, a.intent).setup(state).get()
    }

    /** Opens the activity that [from] started last, with its intent, and checks its class. */
    protected fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals("$intent", cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Waits until [from] has started [cls], past any screen started before, and opens it. */
    protected fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        waitFor(cls.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }
        return next(from, cls)
    }

    /** Starts the app at its launcher screen and takes the MainActivity it opens, its home tab filled. */
    protected fun fromStart(): MainActivity {
        val splash = start(SplashScreenActivity::class.java)
        val main = started(splash, MainActivity::class.java)
        waitFor("home") { main.findViewById<RecyclerView>(R.id.rv_kategori).count() > 0 }
        return main
    }

    /** Signs in through LoginActivity with a Google account whose e-mail the server knows. */
    protected fun login(email: String = "andi@example.com") {
        val session = prefs().session
        google(start(LoginActivity::class.java), email)
        waitFor("login") { prefs().statusLogin && prefs().session != session }
        // What the sign-in started is left behind, so that a test waits for its own screens.
        shadowOf(app).clearNextStartedActivities()
    }

    /** Taps the Google button of [login] and answers as the chooser would with the account [email]. */
    protected fun google(login: Activity, email: String, name: String = "Tester") {
        click(login, R.id.btn_google)
        answer(login, GoogleSignInApi.createResultIntent(email, name))
    }

    /**
     * Hands [data] back as the result of what [a] started last for a result, and takes that start
     * off the started activities too, so that it can't be taken for a screen the app opens next.
     */
    protected fun answer(a: Activity, data: Intent) {
        val request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).nextStartedActivity
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    /** Selects the entry [label] of [spinner] once its list holds it, as a tap in its drop-down does. */
    protected fun choose(spinner: Spinner, label: String) {
        waitFor(label) { spinner.adapter != null && (0 until spinner.adapter.count).any { spinner.adapter.getItem(it) == label } }
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == label }, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    protected fun click(a: Activity, id: Int) = click(a.window.decorView, id)

    protected fun click(d: Dialog, id: Int) = click(d.window!!.decorView, id)

    protected fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Pulls the list down as a finger does; Robolectric draws no frames, so the end of the spinner's animation is signalled here. */
    protected fun pull(swipe: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        for ((a, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 50f, y, 0))
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it.animation != null }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** The first fragment of [cls] in [fm] or, below it, in its fragments' own managers. */
    protected fun frag(fm: FragmentManager, cls: Class<*>): Fragment? =
        fm.fragments.firstOrNull { cls.isInstance(it) } ?: fm.fragments.firstNotNullOfOrNull { f -> f.host?.let { frag(f.childFragmentManager, cls) } }

    protected fun prefs() = SharePref(Robolectric.buildActivity(Activity::class.java).get())

    protected fun text(root: View): String = if (root is TextView) root.text.toString() + "\n" else if (root is android.view.ViewGroup)
        (0 until root.childCount).joinToString("") { text(root.getChildAt(it)) } else ""

    protected val app get() = RuntimeEnvironment.getApplication()
}

internal fun RecyclerView.count() = adapter?.itemCount ?: 0

/** The row at [pos] of a list, laid out. */
internal fun RecyclerView.row(pos: Int): View {
    scrollToPosition(pos)
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1000, 4000)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

internal fun RecyclerView.tap(pos: Int, id: Int = R.id.layout) = row(pos).findViewById<View>(id).performClick()
