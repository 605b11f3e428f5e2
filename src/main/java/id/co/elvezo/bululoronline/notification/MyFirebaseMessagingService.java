/*
 * Receives push messages from Firebase Cloud Messaging and handles the data part and the
 * notification part of each message separately, so a message that carries both gets both
 * treatments. A non-empty data map is turned into JSON. Its title and message are read and logged,
 * and then a one-off MyWorker run is queued with WorkManager. A notification payload becomes a
 * tray notification that opens MainActivity when tapped. A refreshed registration token is logged
 * and passed on to sendRegistrationToServer.
 */
package id.co.elvezo.bululoronline.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.co.elvezo.bululoronline.MainActivity;
import id.co.elvezo.bululoronline.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Only messages with at least one data key take this branch. An empty data map skips both
        // the parsing and the background job.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message payload: " + remoteMessage.getData().toString());

            JSONObject taskData = null;
            // A failure while building or reading the JSON is logged and swallowed, so scheduleJob
            // below still runs even when the payload is malformed.
            try {
                taskData = new JSONObject(remoteMessage.getData());
                handleDataMessage(taskData);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: "
                    + remoteMessage.getNotification().getBody() + " Title :" + remoteMessage.getNotification().getTitle());
            sendNotification(remoteMessage.getNotification());
        }
    }

    private void handleDataMessage(JSONObject json) {
        try {
            // getString throws JSONException when either key is missing. A payload without title
            // or message is therefore logged as an error instead of crashing the service.
            String title = json.getString("title");
            String message = json.getString("message");

            Log.d(TAG, "Data ku dongs : \n Title: " + title + " Message: " + message);
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }

    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }


    /**
     * Queues one run of MyWorker with no constraints. Each data message enqueues its own request,
     * so three messages produce three separate runs.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Fills the tray notification with the incoming title and body and posts it on the channel
     * named by the default_notification_channel_id string resource.
     */
    private void sendNotification(RemoteMessage.Notification notification) {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task rather than
        // stacking another copy on top of them.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pi);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again for a channel ID that already exists does not reset the user's
            // settings for it, so running it on every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 means each new notification replaces the previous one in the tray instead
        // of adding a second entry.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
