/*
 * Shared helpers for the stay and money tests, built on AppTestBase. They seed a tenant and room
 * that point at each other, open the launcher on a tab, find list rows by name and answer password
 * dialogs. They also read back the owner row and the newest transaction. Dates come in two
 * formats: day, short month name and year for tenant dates, and yyyy-MM-dd, the form the tests
 * expect in DATE_TRANSACTION.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.MainActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/** Shared steps of the stay and money tests: tabs, list rows, the password dialog, tenant dates. */
abstract class LedgerTestBase : AppTestBase() {

    /**
     * Shifts today by [days] first and then by [months], and formats the result with the default
     * locale. Near a month's end, adding the months first can give a different day.
     */
    fun tenantDate(days: Int, months: Int = 0): String = SimpleDateFormat("dd-MMM-yyyy").format(
        Calendar.getInstance().apply { add(Calendar.DATE, days); add(Calendar.MONTH, months) }.time
    )

    /**
     * Today in yyyy-MM-dd, for comparing with DATE_TRANSACTION values written by the screens under
     * test.
     */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)

    /** A tenant IN room [name] ("Terisi"), each pointing at the other; returns room and tenant ids. */
    fun seedStay(name: String, type: Long, out: String): Pair<Long, Long> {
        // The tenant is seeded first, with room 0, because the room row needs the tenant's id. The
        // update afterwards sets the link in the other direction.
        val tenant = seedTenant("Budi", 0, out)
        val room = seedRoom(name, type, "Terisi", tenant)
        app.database.writableDatabase.execSQL("UPDATE TABLE_TENANT SET ID_ROOM=? WHERE ID_TENANT=?", arrayOf(room, tenant))
        return room to tenant
    }

    /** The launcher with the given bottom-navigation tab shown. */
    fun mainTab(tab: Int): MainActivity {
        val main = start(MainActivity::class.java)
        // Setting selectedItemId fires the navigation listener as a tap would, and idle lets the
        // tab switch finish before the caller looks up its views.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
        idle()
        return main
    }

    /** The row of [list] whose R.id.name reads [name]. */
    fun row(activity: Activity, list: Int, name: String): View {
        // Idling first lets the adapter bind its rows. Only rows laid out as children are
        // searched, so a name that is not laid out makes first throw NoSuchElementException.
        idle()
        val rv = activity.findViewById<RecyclerView>(list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name).text.toString() == name }
    }

    /** Types [password] into the field [field] of the latest password dialog and presses OK. */
    fun confirm(field: Int, password: String) {
        // Takes the most recent alert dialog Robolectric recorded, so the click that opens the
        // dialog must come just before this call.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(field).setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /** Lets WhatsApp links resolve, as on a phone that has WhatsApp. */
    fun whatsAppInstalled() {
        val wa = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(wa)
        // An https VIEW filter in the default category lets such intents resolve to this
        // component, so a resolve check before opening a chat finds a handler.
        shadowOf(app.packageManager).addIntentFilterForActivity(wa, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
    }

    /**
     * The first owner row as strings: password, super-password value and BATAS.
     */
    fun owner(): List<String?> = rows("SELECT PASSWORD, VALUE_SUPER_PASSWORD, BATAS FROM TABLE_OWNER")[0]

    /**
     * Orders by ID_TRANSACTION, so this is the last row inserted, not the one with the latest
     * DATE_TRANSACTION.
     */
    fun lastTransaction(): List<String?> =
        rows("SELECT TIPE, NOMINAL, ENDBALANCE, ID_ROOM, DATE_TRANSACTION FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT 1")[0]

    /**
     * rows returns strings, so the count is parsed back to Int. [table] is spliced into the SQL
     * and must be a plain table name.
     */
    fun count(table: String): Int = rows("SELECT COUNT(*) FROM $table")[0][0]!!.toInt()
}
