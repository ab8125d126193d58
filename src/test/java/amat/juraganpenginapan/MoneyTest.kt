/*
 * Drives the expense, renovation and other-income screens and the Transaction tab through their
 * views. It checks what reaches TABLE_TRANSACTION, TABLE_ROOM and the owner row. Each test seeds
 * an owner, then sets the amount, description and password fields with fill and reads results back
 * through the LedgerTestBase helpers. Expected running balances start from the newest seeded
 * ENDBALANCE, so the order of the seedTransaction calls decides the expected numbers. The paging
 * test relies on the tab loading more rows each time its list is scrolled to the end.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.IncomeDialogActivity
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.RoomRenovActivity
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Expenses and renovation, other income, the Transaction tab. */
class MoneyTest : LedgerTestBase() {

    /**
     * All three fields are set before each click, so every call replaces the earlier input; an
     * empty string leaves a field blank for the required-field checks.
     */
    private fun fill(act: Activity, amount: String, desc: String, password: String) {
        type(act, R.id.editTextJumlah, amount)
        type(act, R.id.editTextDesc, desc)
        type(act, R.id.editTextPassword, password)
        act.findViewById<View>(R.id.buttonOk).performClick()
    }

    /**
     * The chosen floating button on the Transaction tab starts [type], and next returns that
     * started activity so the test can fill it.
     */
    private fun openFromTransactionTab(fab: Int, type: Class<out Activity>): Activity {
        val main = mainTab(R.id.navigation_transaction)
        main.findViewById<View>(fab).performClick()
        return next(main, type)
    }

    @Test
    fun renovationFromTheRoomStatusIconRecordsAnExpenseAndMakesTheRoomReady() {
        seedOwner()
        val room = seedRoom("A1", seedType(), "Perbaikan")
        // After these two rows the balance is 900000 - 800000 = 100000, so a 150000 expense must
        // end at -50000.
        seedTransaction("2026-01-01", "Awal", "M", 900000, 900000)
        seedTransaction("2026-01-02", "Listrik", "K", 800000, 100000)
        val main = mainTab(R.id.navigation_room)
        // Tapping the status icon of a room under repair opens the renovation screen for that
        // room, titled with its name.
        row(main, R.id.listroom, "A1").findViewById<View>(R.id.imvstatus).performClick()
        val act = next(main, RoomRenovActivity::class.java)
        assertEquals("Perbaikan Unit A1", text(act, R.id.textViewout))
        fill(act, "150000", "Cat ulang", "rahasia")

        // The expense is saved as type K, tied to the room's id and dated today.
        assertEquals(listOf("K", "150000", "-50000", "$room", today()), lastTransaction())
        assertEquals("Cat ulang", rows("SELECT DESC_TRANSACTION FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC")[0][0])
        // Saving the renovation moves the room's status from Perbaikan to Siap, and the screen
        // closes after its toast.
        assertEquals("Siap", rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=$room")[0][0])
        assertEquals("Laporan Berhasil", lastToast())
        assertTrue(act.isFinishing)
    }

    @Test
    fun expenseFromTheTransactionTabNeedsAmountDescriptionAndPassword() {
        seedOwner()
        val room = seedRoom("A1", seedType(), "Perbaikan")
        val act = openFromTransactionTab(R.id.fabAdd, RoomRenovActivity::class.java)
        // Opened from the tab, the screen carries status fromTrans. The saved expense then has
        // room id 0 and leaves the room's status unchanged.
        assertEquals("fromTrans", act.intent.getStringExtra("status"))
        fill(act, "", "Sabun", "rahasia")
        assertEquals("Wajib", act.findViewById<EditText>(R.id.editTextJumlah).error.toString())
        // A description of a single space still fails, so blank text counts as missing, just like
        // the empty amount before it.
        fill(act, "20000", " ", "rahasia")
        assertEquals("Wajib", act.findViewById<EditText>(R.id.editTextDesc).error.toString())
        fill(act, "20000", "Sabun", "salah")
        // The wrong-password toast shows the owner's super-password key.
        assertEquals("Password Salah key=K1 Call Admin", lastToast())
        // Entering the super-password value instead of the password resets the password to the
        // app's name and replaces the stored value. No transaction is recorded.
        fill(act, "20000", "Sabun", "V1")
        assertEquals("Juragan Penginapan", owner()[0])
        assertTrue(owner()[1] != "V1")
        assertEquals(0, count("TABLE_TRANSACTION"))

        // The reset password is accepted. With no earlier transactions the balance goes from 0 to
        // -20000.
        fill(act, "20000", "Sabun", "Juragan Penginapan")
        assertEquals(listOf("K", "20000", "-20000", "0"), lastTransaction().take(4))
        assertEquals("Perbaikan", rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=$room")[0][0])
    }

    @Test
    fun otherIncomeFromTheTransactionTab() {
        seedOwner()
        // The starting balance is -30000, so an income of 1250000 ends at 1220000, with room id 0
        // because income is not tied to a room.
        seedTransaction("2026-01-01", "Listrik", "K", 30000, -30000)
        val act = openFromTransactionTab(R.id.fabIncome, IncomeDialogActivity::class.java)
        fill(act, "1250000", "Parkir", "rahasia")
        assertEquals(listOf("M", "1250000", "1220000", "0", today()), lastTransaction())
        assertEquals("Parkir", rows("SELECT DESC_TRANSACTION FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC")[0][0])
        assertEquals("Laporan Berhasil", lastToast())
        assertTrue(act.isFinishing)
    }

    @Test
    fun incomeRefusesEmptyFieldsAndWrongPasswordAndTheSuperPasswordResetsThePassword() {
        seedOwner()
        val act = start(IncomeDialogActivity::class.java)
        fill(act, "", "Parkir", "rahasia")
        assertEquals("Wajib", act.findViewById<EditText>(R.id.editTextJumlah).error.toString())
        fill(act, "5000", "", "rahasia")
        assertEquals("Wajib", act.findViewById<EditText>(R.id.editTextDesc).error.toString())
        fill(act, "5000", "Parkir", "salah")
        assertEquals("Password Salah key=K1 Call Admin", lastToast())
        fill(act, "5000", "Parkir", "V1")
        // The super-password value resets the password to the app's name, and the toast reports
        // it; the screen stays open for another try.
        assertTrue(lastToast()!!.startsWith("Password Baru = Juragan Penginapan"))
        assertEquals("Juragan Penginapan", owner()[0])
        assertTrue(owner()[1] != "V1")
        assertEquals(0, count("TABLE_TRANSACTION"))
        assertFalse(act.isFinishing)
    }

    @Test
    fun transactionTabPagesTenAtATimeAndShowsTotalsAndRatio() {
        seedOwner()
        var balance = 0
        // Every fifth row is an expense: 20 incomes of 10000 and 5 expenses of 20000. That gives
        // 200000 in, 100000 out and a final balance of 100000.
        for (i in 1..25) {
            val tipe = if (i % 5 == 0) "K" else "M"
            balance += if (tipe == "M") 10000 else -20000
            seedTransaction("2026-02-%02d".format(i), "T$i", tipe, if (tipe == "M") 10000 else 20000, balance)
        }
        val main = mainTab(R.id.navigation_transaction)
        val list = main.findViewById<RecyclerView>(R.id.listTransaction)
        assertEquals("200.000", text(main, R.id.pemasukan))
        assertEquals("100.000", text(main, R.id.pengeluaran))
        // The expected 66 equals income over all money moved: 200000 * 100 / 300000 = 66.67, cut
        // to 66.
        assertEquals(66, main.findViewById<ProgressBar>(R.id.progressBar).progress)
        // Without a TABLE_FINANCE table the note about loading older data stays hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.noteUpdate).visibility)
        assertEquals(10, list.adapter!!.itemCount)
        idle()
        val first = list.getChildAt(0)
        // Newest first: the top row is the 25th entry, with the date shown as day, short month
        // name and year, and its balance grouped with dots.
        assertEquals("25 Feb 2026", first.findViewById<TextView>(R.id.date).text.toString())
        assertEquals("T25", first.findViewById<TextView>(R.id.desc).text.toString())
        assertEquals("100.000", first.findViewById<TextView>(R.id.tv_balance).text.toString())

        // Each scroll to the end loads the next page, giving 20 and then all 25 rows. A further
        // scroll finds nothing more, so the count stays 25.
        for (expected in listOf(20, 25, 25)) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle()
            assertEquals(expected, list.adapter!!.itemCount)
        }
    }

    @Test
    fun loadButtonCopiesTheLegacyFinanceTable() {
        seedOwner()
        app.database.writableDatabase.apply {
            // TABLE_FINANCE stores dates as dd-MM-yyyy. The load button copies its rows with their
            // ids kept and rewrites the dates as yyyy-MM-dd.
            execSQL("CREATE TABLE TABLE_FINANCE (ID_TRANSACTION INTEGER PRIMARY KEY, DATE_TRANSACTION TEXT, DESC_TRANSACTION TEXT, TIPE TEXT, NOMINAL INTEGER, ENDBALANCE INTEGER)")
            execSQL("INSERT INTO TABLE_FINANCE VALUES (4, '05-01-2020', 'Sewa', 'M', 700000, 700000), (9, '17-02-2020', 'Air', 'K', 50000, 650000)")
        }
        val main = mainTab(R.id.navigation_transaction)
        // The note and its load button are shown because the older table exists.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.noteUpdate).visibility)
        main.findViewById<View>(R.id.buttonLoad).performClick()
        idle()

        assertEquals(
            listOf(listOf("4", "2020-01-05", "Sewa", "M", "700000", "700000"), listOf("9", "2020-02-17", "Air", "K", "50000", "650000")),
            rows("SELECT ID_TRANSACTION, DATE_TRANSACTION, DESC_TRANSACTION, TIPE, NOMINAL, ENDBALANCE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION")
        )
        assertEquals("Berhasil", lastToast())
        // After copying, the launcher starts itself again, which the test reads from the next
        // started intent.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
