/*
 * Tests of the push messaging service, called directly rather than through the messaging library.
 * A data message is logged and queues MyWorker, which must then run to success. A notification
 * message posts on the app's default channel, and its tap intent opens MainActivity. Tests that
 * check WorkManager must call startProviders first, because nothing else initialises it under
 * Robolectric.
 */
package id.co.elvezo.bululoronline

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.messaging.RemoteMessage
import id.co.elvezo.bululoronline.notification.MyFirebaseMessagingService
import id.co.elvezo.bululoronline.notification.MyWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class PushTest : AppTest() {

    /** The service as the system finds it: by the messaging action the manifest registers it for. */
    private fun service(): MyFirebaseMessagingService {
        // Looks the service up by the messaging action in the merged manifest. single() fails if
        // no service, or more than one, answers to it.
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(MyFirebaseMessagingService::class.java.name, found.single().serviceInfo.name)
        // create() runs the service's onCreate, so it is ready for onMessageReceived.
        return Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    }

    /**
     * Robolectric starts no content provider, so the manifest's startup provider (which initialises WorkManager) is
     * started here as the system does in a new process; the singletons an earlier test left in this class loader go first.
     */
    private fun startProviders() {
        // Clears the three static fields, so the next WorkManager.getInstance sets up a new
        // instance instead of returning one tied to an earlier test's application.
        for ((cls, field) in listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDefaultInstance",
                WorkManagerImpl::class.java to "sDelegatedInstance")) cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        // The authority is the package name plus ".androidx-startup", which is how the startup
        // library's provider is declared.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    @Test
    fun dataMessageLogsAndQueuesMyWorkerWhichRuns() {
        startProviders()
        // A data-only message with both a title and a message key.
        service().onMessageReceived(RemoteMessage("server", mapOf("title" to "Lelang", "message" to "Dimulai"), null, null))
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg.contains("Title: Lelang Message: Dimulai") })
        // Work is found by the worker's class name as its tag. singleOrNull means exactly one
        // request must be queued before its state is checked.
        waitFor("MyWorker") { WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun notificationMessagePostsOnTheChannelAndItsTapOpensMainActivity() {
        service().onMessageReceived(RemoteMessage("server", null, "Pesanan", "Sudah dikirim"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        val channel = app.getString(R.string.default_notification_channel_id)
        assertEquals(channel, notification.channelId)
        // The channel must exist in the manager, not just be named on the notification.
        assertEquals(channel, manager.getNotificationChannel(channel).id)
        assertEquals("Pesanan", shadowOf(notification).contentTitle)
        assertEquals("Sudah dikirim", shadowOf(notification).contentText)
        // Firing the content intent records the activity start on the application's shadow.
        notification.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Home has loaded once a category name appears in the window.
        waitFor("home") { text(main.window.decorView).contains("Elektronik") }
    }

    @Test
    fun dataWithoutTitleStillQueuesWorkAndNotificationOnlyQueuesNoneAndNewTokenIsLogged() {
        startProviders()
        val service = service()
        // A notification-only message queues no work at all.
        service.onMessageReceived(RemoteMessage("server", null, "Promo", "Diskon"))
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().size)
        // A data message without a title logs a JSON error, yet still queues exactly one MyWorker.
        service.onMessageReceived(RemoteMessage("server", mapOf("message" to "Tanpa judul"), null, null))
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg.startsWith("Json Exception") })
        waitFor("MyWorker") { WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        service.onNewToken("tok-baru")
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg == "Refreshed token: tok-baru" })
    }
}
