/*
 * Checks the daily check-out reminder. A boot broadcast schedules one repeating alarm, and firing
 * it posts a single notification with one line per IN tenant whose check-out date is at most four
 * days ahead or already past. Due dates are written relative to today, so the expected lines hold
 * whichever day the tests run. Each broadcast is followed by idle() so queued work ends before
 * anything is read back from the NotificationManager shadow.
 */
package amat.juraganpenginapan

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

class ReminderTest : AppTestBase() {
    /**
     * Gives today plus days in the dd-MMM-yyyy form the tenant rows hold; a negative count gives a
     * past date, which the reminder reports as late.
     */
    private fun inDays(days: Int): String =
        SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().apply { add(Calendar.DATE, days) }.time)

    /**
     * Every tenant gets its own occupied room named after it, which is why each expected line
     * shows the tenant name once alone and once inside the room name.
     */
    private fun tenantDue(name: String, days: Int, status: String = "IN") {
        val room = seedRoom("Kamar $name", seedType(), "Terisi")
        seedTenant(name, room, inDays(days), status)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun bootSetsTheDailyAlarmWhichRemindsOfATenantDue() {
        seedOwner()
        tenantDue("Ani", 0)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        // The first trigger falls at 9:00 local time, whatever time the test starts.
        assertEquals(listOf(9, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))

        alarms.fireAlarm(alarm)
        idle()
        val shown = notifications().single()
        assertEquals("Hari Terakhir", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ani Kamar Kamar Ani", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    /** Fires the daily alarm and gives the notification's count line and its lines. */
    private fun fireDaily(): Pair<String?, Set<String>> {
        // Calls the receiver directly instead of waiting for the alarm, so only what the receiver
        // builds is tested.
        AlarmReceiver().onReceive(app, Intent())
        idle()
        val shown = notifications().single()
        return shown.extras.getString(Notification.EXTRA_TEXT) to
            shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }.toSet()
    }

    @Test
    fun oneLinePerInTenantDueWithinFourDaysOrOverdueEachDay() {
        seedOwner()
        // Offsets 0, 1, 4, 5 and -2: five days is outside the window, and the OUT tenant is always
        // skipped, so the first run gives four lines.
        val due = listOf("Ani" to 0, "Budi" to 1, "Cici" to 4, "Dedi" to 5, "Eko" to -2)
        due.forEach { (name, days) -> tenantDue(name, days) }
        tenantDue("Fani", 1, "OUT")
        assertEquals(
            "4 New Notification" to setOf(
                "Hari Terakhir : Ani Kamar Kamar Ani", "Sisa 1 Hari : Budi Kamar Kamar Budi",
                "Sisa 4 Hari : Cici Kamar Kamar Cici", "Lewat 2 Hari : Eko Kamar Kamar Eko"
            ),
            fireDaily()
        )

        // The next day every date is one day nearer: only that day's lines, each tenant once.
        due.forEach { (name, days) ->
            app.database.writableDatabase.execSQL(
                "UPDATE TABLE_TENANT SET DATE_OF_OUT=? WHERE NAME_TENANT=?", arrayOf(inDays(days - 1), name)
            )
        }
        // After every date moves one day nearer, the five-day tenant reaches four days and today's
        // becomes one day late, so all five IN tenants appear.
        assertEquals(
            "5 New Notification" to setOf(
                "Lewat 1 Hari : Ani Kamar Kamar Ani", "Hari Terakhir : Budi Kamar Kamar Budi",
                "Sisa 3 Hari : Cici Kamar Kamar Cici", "Sisa 4 Hari : Dedi Kamar Kamar Dedi",
                "Lewat 3 Hari : Eko Kamar Kamar Eko"
            ),
            fireDaily()
        )
    }
}
