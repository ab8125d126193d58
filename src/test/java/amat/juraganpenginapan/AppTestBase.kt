/*
 * Gives each test a Robolectric app with Anko's background work run inline. It adds helpers to
 * start activities and follow the intents they fire, and seeders that insert rows straight into
 * the shared database. Activities started through start are remembered so closeDatabase can tear
 * them down before the database helper is closed and cleared.
 */
package amat.juraganpenginapan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.google.common.util.concurrent.MoreExecutors
import org.jetbrains.anko.BackgroundExecutor
import org.jetbrains.anko.db.insert
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/**
 * Each test gets a fresh app: doAsync runs its task at once, on the calling thread, the news
 * address points at this machine, and the shared database helper is closed and forgotten afterwards.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller created by start, kept for teardown in closeDatabase.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun runTasksInline() {
        // doAsync hands its task to BackgroundExecutor.executor, so a direct executor runs the
        // task on the calling thread before doAsync returns.
        BackgroundExecutor.executor = MoreExecutors.newDirectExecutorService()
        // The news of the Other tab: a closed port on this machine unless a test serves it.
        System.setProperty("juraganpenginapan.infoUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
    }

    @After
    fun closeDatabase() {
        // runCatching keeps one failing teardown, such as an activity that already finished, from
        // skipping the database cleanup below.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // The helper is a singleton held in a static field named instance. Closing it and setting
        // the field to null makes the next access create a new helper, which a deleted database
        // file needs.
        val field = MyDatabaseOpenHelper::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as MyDatabaseOpenHelper?)?.close()
        field.set(null, null)
        // A snackbar of this test must not hold back the next test's.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() drives the activity through create, start and resume, so its onCreate has run on
     * return.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /** Starts the activity that [from] started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so a second call sees the following
        // start, or null.
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component}, not ${type.name}" }
        return start(type, intent)
    }

    /** Leaves [activity] and comes back to it, as after the screen was off. */
    fun resumeAgain(activity: Activity) {
        // first throws if the activity was not started through start.
        controllers.first { it.get() === activity }.pause().resume()
        idle()
    }

    /**
     * Runs every task queued on the main looper, such as fragment commits and posted work.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Null when no toast has been shown.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Rows of a query, each column as text. */
    fun rows(sql: String, vararg args: String): List<List<String?>> =
        app.database.writableDatabase.rawQuery(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }

    /** The owner row as registration writes it, and the "Kosong" rows of id 0. */
    fun seedOwner(password: String = "rahasia", batas: Int = 50) {
        // ID_OWNER 1 is the row RoomRenovActivity's owner query reads. The id 0 rows give rooms
        // and tenants a placeholder to point at.
        app.database.use {
            insert(
                "TABLE_OWNER", "ID_OWNER" to 1, "NAME_OWNER" to "Bu Sri", "EMAIL_OWNER" to "sri@mail.com",
                "PASSWORD" to password, "KEY_SUPER_PASSWORD" to "K1", "VALUE_SUPER_PASSWORD" to "V1",
                "HP_OWNER" to "081234567890", "NAMA_BANK" to "BRI", "NO_REKENING" to "1234",
                "NAMA_REKENING" to "Sri", "NOTE" to "", "BATAS" to batas
            )
            insert("TABLE_TYPE_ROOM", "ID_TYPE" to 0, "NAME_TYPE" to "Kosong", "FACILITIES" to "Set Tipe Ruangan")
            insert("TABLE_TENANT", "ID_TENANT" to 0, "NAME_TENANT" to "Kosong")
            insert("TABLE_ROOM", "ID_ROOM" to 0, "NAME_ROOM" to "Kosong")
        }
    }

    /**
     * Returns the new ID_TYPE as the row id from insert; the week, 3-month, 6-month and year
     * prices are 0.
     */
    fun seedType(name: String = "Standar", day: Int = 100000, month: Int = 1500000): Long = app.database.use {
        insert(
            "TABLE_TYPE_ROOM", "NAME_TYPE" to name, "FACILITIES" to "AC, TV", "PRICE_DAY" to day,
            "PRICE_WEEK" to 0, "PRICE_MONTH" to month, "PRICE_3MONTH" to 0, "PRICE_6MONTH" to 0, "PRICE_YEAR" to 0
        )
    }

    /**
     * A tenant of 0 points at the Kosong placeholder that seedOwner adds.
     */
    fun seedRoom(name: String, type: Long, status: String = "Siap", tenant: Long = 0): Long = app.database.use {
        insert("TABLE_ROOM", "NAME_ROOM" to name, "STATUS" to status, "ID_TYPE" to type, "ID_TENANT" to tenant)
    }

    /**
     * Dates are dd-MMM-yyyy text, unlike the yyyy-MM-dd text of transactions.
     */
    fun seedTenant(name: String, room: Long, out: String, status: String = "IN", entry: String = "01-Dec-2026"): Long =
        app.database.use {
            insert(
                "TABLE_TENANT", "NAME_TENANT" to name, "NO_KTP" to "3201", "ADDRESS_KTP" to "Bandung",
                "NO_HP" to "081298765432", "STATUS" to status, "ADDITIONAL_COST" to 0,
                "DATE_OF_ENTRY" to entry, "DATE_OF_OUT" to out, "ID_ROOM" to room
            )
        }

    /**
     * ENDBALANCE is stored as given, not derived from earlier rows.
     */
    fun seedTransaction(date: String, desc: String, type: String, nominal: Int, balance: Int, room: Long = 0): Long =
        app.database.use {
            insert(
                "TABLE_TRANSACTION", "DATE_TRANSACTION" to date, "DESC_TRANSACTION" to desc, "TIPE" to type,
                "NOMINAL" to nominal, "ENDBALANCE" to balance, "ID_ROOM" to room
            )
        }
}
