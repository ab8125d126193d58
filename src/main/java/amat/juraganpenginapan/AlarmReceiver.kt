/*
 * Sends a reminder for each checked-in tenant whose check-out date is close or already past. On
 * each broadcast it clears earlier notifications on a background thread. It then joins
 * TABLE_TENANT to TABLE_ROOM for tenants with STATUS 'IN'. It compares each DATE_OF_OUT with
 * today's date and, for the matching cases, passes a title and a "tenant Kamar room" line to
 * MyUtil.sendNotif. The schedule comes from AlarmSetReceiver.
 */
package amat.juraganpenginapan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.jetbrains.anko.doAsync

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        doAsync {
            // The work runs inside the helper's use block, so the clearing, the query and the
            // cursor all happen while the database is open.
            context?.database?.use {
                MyUtil.clearNotif(context)
                var c: Cursor? = null
                context.database.writableDatabase?.apply {
                    c = rawQuery(
                        "SELECT " +
                                "T.ID_TENANT," +
                                "T.NAME_TENANT," +
                                "T.DATE_OF_OUT," +
                                "R.NAME_ROOM " +
                                "FROM TABLE_TENANT T,TABLE_ROOM R " +
                                "WHERE T.ID_ROOM= R.ID_ROOM AND T.STATUS='IN'", null
                    )
                }
                c?.apply {
                    val ff = SimpleDateFormat("dd-MMM-yyyy")
                    // Formatting today's date and parsing it again drops the time of day, so both
                    // dates sit at midnight and their difference is a whole number of days.
                    val todayDate =
                        ff.parse(ff.format(Calendar.getInstance().time))
                    // Notify for every tenant whose check-out date is today, near, or already past
                    while (moveToNext()) {
                        // DATE_OF_OUT must be stored in the same dd-MMM-yyyy pattern, with month
                        // names in the default locale, or parse throws ParseException.
                        val diff = ff.parse(getString(2)).time - todayDate.time
                        // The conversion truncates toward zero. For example, an out date of
                        // 05-Jan-2024 checked on 02-Jan-2024 gives 259200000 ms, which is 3 days.
                        val selisih = TimeUnit.DAYS.convert(
                            diff,
                            TimeUnit.MILLISECONDS
                        ).toString()

                        // A value of 0 means today is the last day, 1 to 4 gives a countdown, and
                        // a negative value gives the days overdue. A value of 5 or more sends
                        // nothing.
                        if (selisih.toInt() == 0) {
                            MyUtil.sendNotif(
                                context, "Hari Terakhir", "${getString(1)} Kamar ${getString(3)}"
                            )
                        } else if (selisih.toInt() in 1..4) {
                            MyUtil.sendNotif(
                                context, "Sisa $selisih Hari", "${getString(1)} Kamar ${getString(3)}"
                            )
                        } else if (selisih.toInt() < 0) {
                            MyUtil.sendNotif(
                                context,
                                "Lewat ${abs(selisih.toInt())} Hari",
                                "${getString(1)} Kamar ${getString(3)}"
                            )
                        }
                    }
                    // The cursor is closed after the last row is read.
                    close()
                }
            }
        }
    }
}
