/*
 * Exercises TenantInFormActivity, which is reached from each of those entry points. The form takes
 * identity fields, a room, a price choice and a payment method, checks them, then asks for the
 * password in a dialog with an option to send a receipt to the tenant's phone. A saved check-in
 * writes or reuses a tenant row, marks the room Terisi, appends an income transaction that
 * continues the balance, may lower the owner's BATAS and may start the receipt intent. The helpers
 * fill the four identity fields and answer the prompt.
 */
package amat.juraganpenginapan.lodging

import amat.juraganpenginapan.AppTestBase
import amat.juraganpenginapan.R
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.database
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/** Check in from the Tenant tab, a free room's icon, and an OUT tenant's "+". */
class CheckInTest : AppTestBase() {
    /**
     * Uses the dd-MMM-yyyy form of stored out dates; field lets the tests add months or years.
     */
    private fun later(field: Int, amount: Int) =
        SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().apply { add(field, amount) }.time)

    private fun tenantTab() = start(MainActivity::class.java).also {
        it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_tenant
        // idle() lets the tab's fragment appear before its views are used.
        idle()
    }

    private fun fill(form: TenantInFormActivity, phone: String = "081211112222") {
        mapOf(R.id.no_id to "3202", R.id.name_tenant to "Citra", R.id.address to "Garut", R.id.no_phone to phone)
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
    }

    private fun text(form: TenantInFormActivity, id: Int) = form.findViewById<TextView>(id).text.toString()

    /** Saves the form and answers the password prompt. */
    private fun save(form: TenantInFormActivity, password: String, whatsApp: Boolean = true) {
        shadowOf(form).clickMenuItem(R.id.action_check)
        // The newest dialog is the password prompt just opened by the save item.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.ed_password).setText(password)
        dialog.findViewById<CheckBox>(R.id.cb_wa).isChecked = whatsApp
        pressDialog()
    }

    @Test
    fun checkInFromTheTenantTabWritesTenantRoomIncomeAndReceipt() {
        seedOwner()
        val room = seedRoom("A1", seedType())
        // An opening balance of 200000, so the new income must end at 1675000.
        seedTransaction("2026-12-01", "Saldo", "M", 200000, 200000)
        // Registers a handler for https links in the chat package, so the receipt intent resolves
        // and gets started.
        installViewer(app, "com.whatsapp", "https")
        val main = tenantTab()
        main.findViewById<FloatingActionButton>(R.id.fabAdd).performClick()
        val form = next(main, TenantInFormActivity::class.java)
        idle()
        fill(form)
        form.findViewById<Spinner>(R.id.spinnerBayar).setSelection(1) // 1.500.000/Bulan
        idle()
        form.findViewById<EditText>(R.id.discount).setText("50000")
        form.findViewById<EditText>(R.id.biaya_tambahan).setText("25000")
        form.findViewById<EditText>(R.id.cash).setText("1500000")
        // 1500000 - 50000 discount + 25000 extra = 1475000; cash 1500000 leaves 25000 change.
        assertEquals("1.475.000", text(form, R.id.total_pembayaran))
        assertEquals("25.000", text(form, R.id.back))
        assertEquals(later(Calendar.MONTH, 1), text(form, R.id.tanggal_keluar))

        save(form, "rahasia")
        assertEquals("Check IN Berhasil", lastToast())
        val tenant = rows("SELECT ID_TENANT, NAME_TENANT, NO_HP, STATUS, ADDITIONAL_COST, DATE_OF_ENTRY, DATE_OF_OUT, ID_ROOM FROM TABLE_TENANT WHERE ID_TENANT!=0").single()
        // The extra cost is stored on the tenant, entry is today and out is one month later.
        assertEquals(listOf("Citra", "081211112222", "IN", "25000", day(0), later(Calendar.MONTH, 1), "$room"), tenant.drop(1))
        assertEquals(listOf(listOf("Terisi", tenant[0])), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))
        val desc = "Bayar Unit A1 - Standar oleh Citra\n1.500.000/Bulan - diskon 50.000 + biaya tambahan 25.000"
        // The nominal is the total after discount and extra, the balance is 200000 + 1475000 =
        // 1675000, and the default method is stored as 1.
        assertEquals(
            listOf("M", "1475000", "1675000", desc, "1", "$room"),
            rows("SELECT TIPE, NOMINAL, ENDBALANCE, DESC_TRANSACTION, TIPE_PEMBAYARAN, ID_ROOM FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC")[0])
        // A one-month check-in leaves BATAS at 50.
        assertEquals(listOf(listOf("50")), rows("SELECT BATAS FROM TABLE_OWNER"))
        val receipt = shadowOf(app).nextStartedActivity
        assertEquals("com.whatsapp", receipt.`package`)
        // The receipt goes to the phone 081211112222 written as 6281211112222: the leading 0
        // becomes 62.
        assertEquals("6281211112222", receipt.data!!.path!!.trim('/'))
        assertTrue(receipt.data!!.getQueryParameter("text")!!.endsWith(desc))
        assertTrue(form.isFinishing)
    }

    @Test
    fun checkInFromAFreeRoomByTransferForAYearLowersTheLimit() {
        seedOwner()
        val type = seedType()
        app.database.use { execSQL("UPDATE TABLE_TYPE_ROOM SET PRICE_YEAR=15000000") }
        seedRoom("A1", type)
        val room = seedRoom("A2", type)
        installViewer(app, "com.whatsapp", "https")
        val main = start(MainActivity::class.java)
        // Tapping a free room's icon opens the form with that room already chosen.
        main.findViewById<RecyclerView>(R.id.listroom).row("A2").findViewById<ImageView>(R.id.imvstatus).performClick()
        val form = next(main, TenantInFormActivity::class.java)
        idle()
        assertEquals("A2 - Standar", form.findViewById<Spinner>(R.id.spinnerRoom).selectedItem)
        fill(form)
        form.findViewById<Spinner>(R.id.spinnerBayar).setSelection(2) // 15.000.000/Tahun
        form.findViewById<Spinner>(R.id.spinnerMethod).setSelection(1)
        idle()
        // Choosing transfer swaps the cash fields for the transfer fields, whose note is saved
        // with the transaction.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.formTransfer).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.formCash).visibility)
        form.findViewById<EditText>(R.id.notePembayaran).setText("BCA 0099")
        save(form, "rahasia", whatsApp = false)

        // NAME_ROOM DESC lists A2 first: only A2 is taken, A1 stays Siap.
        assertEquals(listOf(listOf("Terisi"), listOf("Siap")), rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM!=0 ORDER BY NAME_ROOM DESC"))
        assertEquals(listOf(listOf(later(Calendar.YEAR, 1), "$room")), rows("SELECT DATE_OF_OUT, ID_ROOM FROM TABLE_TENANT WHERE ID_TENANT!=0"))
        assertEquals(listOf(listOf("15000000", "2", "BCA 0099")), rows("SELECT NOMINAL, TIPE_PEMBAYARAN, NOTE_PEMBAYARAN FROM TABLE_TRANSACTION"))
        // A yearly payment lowers BATAS from 50 to 47.
        assertEquals(listOf(listOf("47")), rows("SELECT BATAS FROM TABLE_OWNER"))
        // With the receipt box cleared no intent is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun checkInAnOutTenantAgainFromItsPlus() {
        seedOwner()
        val room = seedRoom("A1", seedType())
        // The tenant is OUT and in no room (id 0).
        val eko = seedTenant("Eko", 0, "01-Nov-2026", "OUT", "01-Oct-2026")
        val main = tenantTab()
        main.findViewById<RecyclerView>(R.id.listfiltertenant).rows()[1].performClick()
        main.findViewById<RecyclerView>(R.id.listTenant).row("Eko").findViewById<ImageView>(R.id.imvstatus).performClick()
        val form = next(main, TenantInFormActivity::class.java)
        idle()
        assertEquals("Eko", text(form, R.id.name_tenant))
        form.findViewById<EditText>(R.id.cash).setText("100000")
        save(form, "rahasia", whatsApp = false)
        // The same tenant id is reused; 100000 with the default choice pays one day, so out is
        // tomorrow.
        assertEquals(
            listOf(listOf("$eko", "IN", day(0), day(1), "$room")),
            rows("SELECT ID_TENANT, STATUS, DATE_OF_ENTRY, DATE_OF_OUT, ID_ROOM FROM TABLE_TENANT WHERE ID_TENANT!=0"))
        assertEquals(listOf(listOf("Terisi", "$eko")), rows("SELECT STATUS, ID_TENANT FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))
    }

    @Test
    fun aWrongPasswordWritesNothingAndTheSuperPasswordResetsIt() {
        seedOwner()
        seedRoom("A1", seedType())
        val form = start(TenantInFormActivity::class.java, Intent(app, TenantInFormActivity::class.java).putExtra("status", "fromTenant"))
        idle()
        fill(form)
        form.findViewById<EditText>(R.id.cash).setText("100000")
        // Counts tenants and transactions; the placeholder tenant row makes the starting count 1.
        val written = { rows("SELECT (SELECT COUNT(*) FROM TABLE_TENANT), (SELECT COUNT(*) FROM TABLE_TRANSACTION)") }

        save(form, "salah")
        assertEquals("Password Salah Contact CS ", lastToast())
        assertEquals(listOf(listOf("1", "0")), written())

        save(form, "V1")
        // The super password resets the password to the default and sets both super password
        // columns to 0, writing no check-in.
        assertEquals("Password Baru = Juragan Penginapan\nSilahkan Lanjutkan Transaksi", lastToast())
        assertEquals(listOf(listOf("Juragan Penginapan", "0", "0")), rows("SELECT PASSWORD, KEY_SUPER_PASSWORD, VALUE_SUPER_PASSWORD FROM TABLE_OWNER"))
        assertEquals(listOf(listOf("1", "0")), written())
        save(form, "0") // the used super password's value matches nothing
        assertEquals("Password Salah Contact CS ", lastToast())

        save(form, "Juragan Penginapan")
        // Only the reset password saves: one more tenant and the first transaction.
        assertEquals(listOf(listOf("2", "1")), written())
    }

    @Test
    fun shortCashEmptyFieldsAndShortPhoneAreRefusedBeforeThePrompt() {
        seedOwner()
        val main = tenantTab()
        main.findViewById<FloatingActionButton>(R.id.fabAdd).performClick()
        // With no free room the add button only shows a toast and opens no form.
        assertEquals("Semua Unit Terisi", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)

        seedRoom("A1", seedType())
        val form = start(TenantInFormActivity::class.java, Intent(app, TenantInFormActivity::class.java).putExtra("status", "fromTenant"))
        idle()
        val error = { id: Int -> form.findViewById<EditText>(id).error?.toString() }
        shadowOf(form).clickMenuItem(R.id.action_check)
        // The checks run in order: cash first, then the ID, then an empty phone, then a phone
        // under ten digits, each refused on its field.
        assertEquals("Pembayaran Kurang", error(R.id.cash))
        form.findViewById<EditText>(R.id.cash).setText("100000")
        shadowOf(form).clickMenuItem(R.id.action_check)
        assertEquals("Wajib", error(R.id.no_id))
        fill(form, phone = "")
        shadowOf(form).clickMenuItem(R.id.action_check)
        assertEquals("No HP wajib diisi", error(R.id.no_phone))
        form.findViewById<EditText>(R.id.no_phone).setText("08123")
        shadowOf(form).clickMenuItem(R.id.action_check)
        assertEquals("No HP minimal 10 digit", error(R.id.no_phone))
        // None of these refusals opened the password prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun amountsTypedForARoomWithoutPricesShowNoTotal() {
        seedOwner()
        seedRoom("A1", 0) // its type was deleted, so it has the prices of "Kosong": none
        val form = start(TenantInFormActivity::class.java, Intent(app, TenantInFormActivity::class.java).putExtra("status", "fromTenant"))
        idle()
        val total = text(form, R.id.total_pembayaran)
        for (id in listOf(R.id.discount, R.id.biaya_tambahan, R.id.cash)) form.findViewById<EditText>(id).setText("5000")
        // Without prices typing amounts never updates the total, so it keeps the text it opened
        // with.
        assertEquals(total, text(form, R.id.total_pembayaran))
    }
}
