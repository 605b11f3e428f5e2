package id.co.elvezo.bululoronline.notification;

/**
 * Shared constants for push notification handling. They are plain keys, so renaming a value
 * changes what other code matches on.
 */
public class Configuration {

    // Global topic to receive app wide push notifications
    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "ah_firebase";

}
