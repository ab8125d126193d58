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
    private fun inDays(days: Int): String =
        SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().apply { add(Calendar.DATE, days) }.time)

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
        assertEquals(listOf(9, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))

        alarms.fireAlarm(alarm)
        idle()
        val shown = notifications().single()
        assertEquals("Hari Terakhir", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ani Kamar Kamar Ani", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun oneLinePerInTenantDueWithinFourDaysOrOverdue() {
        seedOwner()
        tenantDue("Ani", 0)
        tenantDue("Budi", 1)
        tenantDue("Cici", 4)
        tenantDue("Dedi", 5)
        tenantDue("Eko", -2)
        tenantDue("Fani", 1, "OUT")
        AlarmReceiver().onReceive(app, Intent())
        idle()
        val shown = notifications().single()
        assertEquals("4 New Notification", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(
            setOf(
                "Hari Terakhir : Ani Kamar Kamar Ani", "Sisa 1 Hari : Budi Kamar Kamar Budi",
                "Sisa 4 Hari : Cici Kamar Kamar Cici", "Lewat 2 Hari : Eko Kamar Kamar Eko"
            ),
            shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }.toSet()
        )
    }
}
