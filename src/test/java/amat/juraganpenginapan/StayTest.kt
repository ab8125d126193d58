/*
 * Exercises extending a stay, moving a tenant and checking out. Each test seeds an owner, a room
 * type, rooms, one tenant's stay and often an opening transaction, then opens the screen from a
 * main tab row. The change only happens after the password prompt, or the password field on
 * checkout, accepts the password; the tests then read the tenant, room, transaction and owner
 * rows. Out dates come from tenantDate so the remaining-day texts hold on any day.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.MoveRoomActivity
import amat.juraganpenginapan.activity.PerpanjangActivity
import amat.juraganpenginapan.activity.TenantOutActivity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Extending a stay, moving a tenant, checking out. */
class StayTest : LedgerTestBase() {

    private fun openExtension(room: String): PerpanjangActivity {
        val main = mainTab(R.id.navigation_room)
        row(main, R.id.listroom, room).findViewById<View>(R.id.imvadd).performClick()
        return next(main, PerpanjangActivity::class.java)
    }

    private fun openMove(): MoveRoomActivity {
        val main = mainTab(R.id.navigation_tenant)
        row(main, R.id.listTenant, "Budi").findViewById<View>(R.id.imvstatus).performClick()
        return next(main, MoveRoomActivity::class.java)
    }

    private fun openCheckOut(room: String): TenantOutActivity {
        val main = mainTab(R.id.navigation_room)
        row(main, R.id.listroom, room).findViewById<View>(R.id.imvstatus).performClick()
        return next(main, TenantOutActivity::class.java)
    }

    @Test
    fun extendStayFromTheRoomPlus() {
        seedOwner()
        val type = seedType()
        // Gives the type a three-month price, so the third payment choice has a value.
        app.database.writableDatabase.execSQL("UPDATE TABLE_TYPE_ROOM SET PRICE_3MONTH=4000000 WHERE ID_TYPE=$type")
        // seedStay returns the room id and the tenant id.
        val (room, tenant) = seedStay("A1", type, tenantDate(3))
        seedTransaction("2026-01-01", "Awal", "M", 900000, 900000)
        // The last row's end balance (100000) is lower than the first row's (900000), so the
        // extension must go on from the last: 100000 + 4000000 = 4100000.
        seedTransaction("2026-01-02", "Listrik", "K", 800000, 100000)
        // Makes the receipt's chat intent resolvable, so it is started and can be checked.
        whatsAppInstalled()

        val act = openExtension("A1")
        assertEquals("Sisa 3 Hari", text(act, R.id.sisahari))
        act.findViewById<Spinner>(R.id.spinnerBayar).setSelection(2) // 4.000.000/3 Bulan
        idle()
        // Three months are added to the stored out date, not to today.
        assertEquals(tenantDate(3, 3), text(act, R.id.tanggal_keluar))
        type(act, R.id.cash, "4000000")
        shadowOf(act).clickMenuItem(R.id.action_check)
        confirm(R.id.ed_password, "rahasia")

        assertEquals(tenantDate(3, 3), rows("SELECT DATE_OF_OUT FROM TABLE_TENANT WHERE ID_TENANT=$tenant")[0][0])
        // the balance goes on from the last row, not from the largest one
        assertEquals(listOf("M", "4000000", "4100000", "$room", today()), lastTransaction())
        // BATAS drops from 50 to 49 for a three-month payment.
        assertEquals("49", owner()[2]) // three months use one more of the limit
        val receipt = shadowOf(app).nextStartedActivity
        // The receipt intent's URI path holds the tenant's phone number as digits only.
        assertEquals("6281298765432", receipt.data!!.path!!.trim('/'))
        assertTrue(receipt.data!!.getQueryParameter("text")!!.contains("Batas Check Out ${tenantDate(3, 3)}"))
        assertEquals("Transaksi Berhasil", lastToast())
        assertTrue(act.isFinishing)
    }

    @Test
    fun extensionRefusesShortCashAndWrongPasswordAndTheSuperPasswordResetsThePassword() {
        seedOwner()
        val (_, tenant) = seedStay("A1", seedType(), tenantDate(-2))
        val act = openExtension("A1")
        assertEquals("Lewat 2 Hari", text(act, R.id.sisahari))
        // The daily price is 100000, so 50000 is refused on the field and no prompt opens.
        type(act, R.id.cash, "50000") // 100.000/Hari
        shadowOf(act).clickMenuItem(R.id.action_check)
        assertEquals("Pembayaran Kurang", act.findViewById<EditText>(R.id.cash).error.toString())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        type(act, R.id.cash, "100000")
        shadowOf(act).clickMenuItem(R.id.action_check)
        // A wrong password shows a toast and writes nothing.
        confirm(R.id.ed_password, "salah")
        assertEquals("Password Salah Contact Admin ", lastToast())
        shadowOf(act).clickMenuItem(R.id.action_check)
        // The super password resets the owner's password to the default instead of completing the
        // extension.
        confirm(R.id.ed_password, "V1")
        assertEquals("Juragan Penginapan", owner()[0])
        assertTrue(owner()[1] != "V1")
        // Neither the wrong password nor the super password has written a transaction or moved the
        // out date.
        assertEquals(0, count("TABLE_TRANSACTION"))
        assertEquals(tenantDate(-2), rows("SELECT DATE_OF_OUT FROM TABLE_TENANT WHERE ID_TENANT=$tenant")[0][0])

        shadowOf(act).clickMenuItem(R.id.action_check)
        // With the reset password, one paid day moves the out date from two days late to one day
        // late.
        confirm(R.id.ed_password, "Juragan Penginapan")
        assertEquals(tenantDate(-1), rows("SELECT DATE_OF_OUT FROM TABLE_TENANT WHERE ID_TENANT=$tenant")[0][0])
        assertEquals(listOf("M", "100000", "100000"), lastTransaction().take(3))
    }

    @Test
    fun moveTenantFromTheTenantPlusWithAFee() {
        seedOwner()
        val type = seedType()
        val (old, tenant) = seedStay("A1", type, tenantDate(10))
        seedRoom("B1", type)
        val target = seedRoom("B2", type)
        seedTransaction("2026-01-01", "Awal", "M", 100000, 100000)

        val act = openMove()
        assertEquals("Sisa 10 Hari", text(act, R.id.textViewDuration))
        // Index 1 is the second free room; the spinner's first entry is the first free room.
        act.findViewById<Spinner>(R.id.spinnerRoom).setSelection(1) // B2
        // Paying the rent difference records income: 100000 + 250000 = 350000, booked on the
        // target room.
        act.findViewById<Spinner>(R.id.spinnerTypeMove).setSelection(2) // Bayar selisih sewa
        idle()
        type(act, R.id.editTextNominal, "250000")
        shadowOf(act).clickMenuItem(R.id.action_check)
        confirm(R.id.editTextPassword, "rahasia")

        // The old room is set to Perbaikan and freed (tenant 0), while the target room takes the
        // tenant.
        assertEquals(listOf("Perbaikan", "0"), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=$old")[0])
        assertEquals(listOf("Terisi", "$tenant"), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=$target")[0])
        assertEquals("$target", rows("SELECT ID_ROOM FROM TABLE_TENANT WHERE ID_TENANT=$tenant")[0][0])
        assertEquals(listOf("M", "250000", "350000", "$target", today()), lastTransaction())
        assertEquals("Pindah Kamar Berhasil", lastToast())
        assertTrue(act.isFinishing)
    }

    @Test
    fun moveRefundIsAnExpenseAndNeedsNominalAndPassword() {
        seedOwner()
        val type = seedType()
        val (old, _) = seedStay("A1", type, tenantDate(10))
        val target = seedRoom("B1", type)
        seedTransaction("2026-01-01", "Awal", "M", 100000, 100000)
        val act = openMove()
        act.findViewById<Spinner>(R.id.spinnerTypeMove).setSelection(1) // Pengembalian dana
        idle()
        shadowOf(act).clickMenuItem(R.id.action_check)
        idle()
        // A refund without an amount is stopped with a snackbar before any password prompt.
        assertEquals("Masukkan nominal", text(act, MaterialR.id.snackbar_text))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        type(act, R.id.editTextNominal, "40000")
        shadowOf(act).clickMenuItem(R.id.action_check)
        confirm(R.id.editTextPassword, "salah")
        // After a wrong password the room is still occupied and only the seeded transaction
        // exists.
        assertEquals("Terisi", rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=$old")[0][0])
        assertEquals(1, count("TABLE_TRANSACTION"))

        shadowOf(act).clickMenuItem(R.id.action_check)
        confirm(R.id.editTextPassword, "rahasia")
        // A refund is an expense: 100000 - 40000 = 60000.
        assertEquals(listOf("K", "40000", "60000", "$target"), lastTransaction().take(4))
    }

    @Test
    fun checkOutFromTheRoomStatusIconRenovatesDeletesAndRefunds() {
        seedOwner()
        val (room, tenant) = seedStay("A1", seedType(), tenantDate(1))
        seedTransaction("2026-01-01", "Awal", "M", 500000, 500000)
        val act = openCheckOut("A1")
        assertEquals("Keluar/Check Out Budi?", text(act, R.id.textViewout))
        type(act, R.id.cashBack, "300000")
        type(act, R.id.password, "rahasia")
        // With both check boxes left as the screen opens them, checkout renovates the room and
        // deletes the tenant.
        act.findViewById<View>(R.id.buttonOk).performClick()

        assertEquals(listOf("Perbaikan", "0"), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=$room")[0])
        assertEquals(0, rows("SELECT * FROM TABLE_TENANT WHERE ID_TENANT=$tenant").size)
        // The cash back is an expense on the room: 500000 - 300000 = 200000.
        assertEquals(listOf("K", "300000", "200000", "$room", today()), lastTransaction())
        assertEquals("Check Out Sukses", lastToast())
        assertTrue(act.isFinishing)
    }

    @Test
    fun checkOutKeepsTheTenantAsOutAndTheRoomReadyAfterThePassword() {
        seedOwner()
        val (room, tenant) = seedStay("A1", seedType(), tenantDate(1))
        val act = openCheckOut("A1")
        // With both boxes cleared the room goes to Siap and the tenant row stays, marked OUT.
        act.findViewById<CheckBox>(R.id.checkBoxRenov).isChecked = false
        act.findViewById<CheckBox>(R.id.checkBox).isChecked = false
        act.findViewById<View>(R.id.buttonOk).performClick()
        // An empty password is refused on the field, and a wrong one leaves the room occupied.
        assertEquals("Password wajib diisi", act.findViewById<EditText>(R.id.password).error.toString())
        type(act, R.id.password, "salah")
        act.findViewById<View>(R.id.buttonOk).performClick()
        assertEquals("Terisi", rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=$room")[0][0])

        type(act, R.id.password, "rahasia")
        act.findViewById<View>(R.id.buttonOk).performClick()
        assertEquals(listOf("Siap", "0"), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=$room")[0])
        assertEquals(listOf("OUT", "0"), rows("SELECT STATUS, ID_ROOM FROM TABLE_TENANT WHERE ID_TENANT=$tenant")[0])
        // Without cash back no transaction is written.
        assertEquals(0, count("TABLE_TRANSACTION"))
    }
}
