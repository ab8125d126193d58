/*
 * Posts a high-priority notification that, when tapped, opens MainActivity in a new task. Both
 * public methods build their notification on the same channel id. On API 26 and later they
 * register that channel before posting, and they always post under id 0, so each call replaces
 * whatever either method showed last. createNotification2 fills an expandable list from every
 * value stored in the "NotificationData" preferences file, while createNotification shows the
 * caller's own title and text. The only state is the context passed at construction, and the
 * methods need no order of calls.
 */
package amat.juraganpenginapan;

import amat.juraganpenginapan.activity.MainActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

    /**
     * Supplies the preferences, the notification service and the intent target, so it must be
     * non-null before either method runs.
     */
    private final Context mContext;
    /**
     * Shared by both methods, so on API 26 and later every notification from this class lands in
     * one channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "7504";
    public static final String NOTIFICATION_CHANNEL_NAME = "Penagihan Offline";

    public NotificationHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds a notification with a fixed app title, subtext as the collapsed text and one expanded
     * line per stored preference value, then posts it as id 0.
     */
    public void createNotification2(String aMessage, String subtext, String s) {
        // createNotification posts under the same id, so a later call of either method replaces
        // this notification instead of adding a second one.
        final int NOTIFY_ID = 0; // ID of notification
        NotificationCompat.Builder builder;
        String id = NOTIFICATION_CHANNEL_ID;
        builder = new NotificationCompat.Builder(mContext, id)
                .setSmallIcon(R.drawable.iconjk2)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle("Juragan Penginapan")
                .setContentText(subtext);

        //notification style InboxStyle
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        //get sharedpreferences data
        String KEY = "NotificationData";
        // Entries in this private preferences file become the inbox lines; an empty file gives an
        // expanded view with no lines.
        SharedPreferences prefs = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        Map<String,?> keys = prefs.getAll();

        Map<String, String> dictionary = new HashMap<>();
        for(Map.Entry<String,?> entry : keys.entrySet()){
            // Every stored value must be a String, because any other stored type makes this cast
            // throw ClassCastException.
            dictionary.put(entry.getKey(), (String) entry.getValue());
        }

        // add all strings to inboxStyle
        for (Map.Entry<String, String> entri : dictionary.entrySet()) {
            // HashMap keeps no order, so the lines appear in the order of the keys' hashes, not in
            // the order they were saved.
            String value = entri.getValue();
            inboxStyle.addLine(value);
        }

        builder.setStyle(inboxStyle);

        // Create pending intents and attach with notification builder
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity; together with
        // CLEAR_TASK, a tap discards the app's existing task and leaves MainActivity as its only
        // activity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 and the same intent are also used in createNotification, so both
            // methods resolve to the same PendingIntent.
            resultPIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPIntent = PendingIntent.getActivity(mContext, 0, resultIntent, 0);
        }
        builder.setContentIntent(resultPIntent);

        // Get Notification Manager
        NotificationManager mNotifyMgr =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set vibrate and sound for notification
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setAutoCancel(true); // Hide notification when touched

        // If Android Version is Oreo (API 26) or greater
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create Notification Channel and describe it
            NotificationChannel notificationChannel = new NotificationChannel(
                    id,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );
            // These settings take effect only when the channel is first created; registering an
            // existing id again leaves its importance, lights and vibration unchanged, so the
            // first method to run on a device fixes them.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            // The values alternate between waiting and vibrating, in milliseconds: wait 100,
            // vibrate 200, wait 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(
                    new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}
            );

            builder.setChannelId(id);
            // Create Notification Channel
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        // Posting comes after channel registration because on API 26 and later a notification
        // whose channel does not yet exist is not shown.
        mNotifyMgr.notify(
                NOTIFY_ID,
                builder.build()
        );
    }

    /**
     * Posts a plain notification with aMessage as the title and subtext as the text; the tap
     * intent and id are the same as in createNotification2, but there is no expanded style.
     */
    public void createNotification(String aMessage, String subtext) {
        final int NOTIFY_ID = 0; // ID of notification
        NotificationCompat.Builder builder;
        String id = NOTIFICATION_CHANNEL_ID;

        // Create pending intents and attach with notification builder
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPIntent = PendingIntent.getActivity(mContext, 0, resultIntent, 0);
        }

        // The builder gets the channel id at construction; on API 26 and later the channel itself
        // is registered further down, before posting.
        builder = new NotificationCompat.Builder(mContext, id);
        builder.setSmallIcon(R.drawable.iconjk2);
        builder
                .setContentTitle(aMessage)
                    .setContentText(subtext)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(resultPIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // Get Notification Manager
        NotificationManager mNotifyMgr =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // If Android Version is Oreo (API 26) or greater
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create Notification Channel and describe it
            NotificationChannel notificationChannel = new NotificationChannel(
                    id,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(
                    new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}
            );

            builder.setChannelId(id);
            // Create Notification Channel
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(
                NOTIFY_ID,
                builder.build()
        );
    }
}
