/*
 * Schedules AlarmReceiver to run about once a day from 09:00 local time. Each broadcast that
 * reaches this receiver registers the same PendingIntent again. AlarmManager then replaces the
 * earlier alarm instead of adding a second one.
 */
package amat.juraganpenginapan

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

class AlarmSetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The calendar is today at 09:00:00. If that time has already passed, the first trigger
        // lies in the past and the alarm becomes due right away.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val intent1 = Intent(context, AlarmReceiver::class.java)
        // Request code 0 and the same explicit intent make every call resolve to one
        // PendingIntent. FLAG_IMMUTABLE is used from API 23 upward.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent1,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        val am =
            context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP wakes the device for a wall-clock time. Being inexact lets the system shift
        // the daily delivery.
        am.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
