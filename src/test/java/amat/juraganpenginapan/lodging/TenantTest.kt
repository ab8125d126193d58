/*
 * Covers the Tenant tab: filter counts, the days-left text and colour on each row, the WhatsApp,
 * SMS and call buttons, and editing or deleting a tenant through TenantInFormActivity. Tests seed
 * occupied rooms with seedStays, start MainActivity switched to the tenant tab, and read rows
 * through the Screen helpers. Outgoing intents are taken one at a time, in start order, from
 * shadowOf(app).nextStartedActivity; toasts come from lastToast and dialogs from
 * ShadowAlertDialog.
 */
package amat.juraganpenginapan.lodging

import amat.juraganpenginapan.AppTestBase
import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.database
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The Tenant tab, its filters and row actions, and editing or deleting a tenant. */
class TenantTest : AppTestBase() {
    /**
     * Selecting the navigation item switches tabs, and idle() lets the tenant list fill before any
     * test reads it.
     */
    private fun tenantTab() = start(MainActivity::class.java).also {
        it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_tenant
        idle()
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.listTenant)
    private fun MainActivity.filters() = findViewById<RecyclerView>(R.id.listfiltertenant)

    /** Rooms A1.. occupied by tenants whose stay ends in the given numbers of days. */
    private fun seedStays(vararg days: Int) {
        seedOwner()
        val type = seedType()
        days.forEachIndexed { i, d ->
            val room = seedRoom("A${i + 1}", type, "Terisi")
            val tenant = seedTenant("Tenant A${i + 1}", room, day(d))
            app.database.use { execSQL("UPDATE TABLE_ROOM SET ID_TENANT=? WHERE ID_ROOM=?", arrayOf(tenant, room)) }
        }
    }

    @Test
    fun filtersCountInAndOutTenantsAndRowsTellTheDaysLeft() {
        seedStays(0, 4, -2, 10)
        // Eko has room 0 and status "OUT", so he counts under Keluar, not Penghuni.
        seedTenant("Eko", 0, "01-Nov-2026", "OUT")
        val main = tenantTab()
        // Four IN tenants and one OUT tenant.
        assertEquals(listOf("Penghuni (4)", "Keluar (1)"), main.filters().rows().map { texts(it).single() })
        val status = main.list().rows().associate {
            it.findViewById<TextView>(R.id.name).text.toString() to it.findViewById<TextView>(R.id.status)
        }
        // Each status reads the days text from the room list's rules, followed by " - " and the
        // room name.
        assertEquals(listOf("Hari Terakhir - A1", "Sisa 4 Hari - A2", "Lewat 2 Hari - A3", "Sisa 10 Hari - A4"),
            (1..4).map { status["Tenant A$it"]!!.text.toString() })
        // The colour follows days left: A2 at four days gets colorPerbaikan and A4 at ten days
        // gets holo_blue_bright.
        assertEquals(ContextCompat.getColor(app, R.color.colorPerbaikan), status["Tenant A2"]!!.currentTextColor)
        assertEquals(ContextCompat.getColor(app, android.R.color.holo_blue_bright), status["Tenant A4"]!!.currentTextColor)

        main.filters().rows()[1].performClick()
        // An out tenant's row shows name, phone and "Keluar" with the stay's end date.
        assertEquals(listOf("Eko", "081298765432", "Keluar 01-Nov-2026"), texts(main.list().rows().single()))
        main.filters().rows()[0].performClick()
        assertEquals(4, main.list().rows().size)
    }

    @Test
    fun rowsSendRemindersWithDaysLeftAndBankDetailsAndCall() {
        seedStays(0, 3, -2)
        // Registers handlers for https and smsto view intents, as a WhatsApp and an SMS app would,
        // so the row buttons find something to open.
        installViewer(app, "com.whatsapp", "https")
        installViewer(app, "com.android.mms", "smsto")
        val main = tenantTab()
        // Taps a row's WhatsApp button and checks that the number starting 0 became 62 in a wa.me
        // link. It returns the decoded text query for the caller to inspect.
        val whatsApp = { room: String ->
            main.list().row("Tenant $room").findViewById<View>(R.id.nowa).performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals("https://wa.me/6281298765432", intent.data.toString().substringBefore('?'))
            intent.data!!.getQueryParameter("text")!!
        }
        // For three days left, the message bolds "3 Hari lagi" and names the unit. It adds the
        // owner's bank, account and holder, then signs with the owner's name.
        assertEquals(
            "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda *3 Hari lagi* - Unit A2. Silahkan lakukan " +
                "pembayaran sebelum jatuh tempo.\nTransfer ke Rek *BRI 1234* (Sri)\n\nTerima Kasih\n\nDari Pengelola\nBu Sri",
            whatsApp("A2"))
        // A stay ending today switches to "tinggal *Hari ini*" with a lower-case "unit" and drops
        // "sebelum jatuh tempo".
        assertTrue(whatsApp("A1").contains("tinggal *Hari ini* - unit A1. Silahkan lakukan pembayaran.\nTransfer"))
        // Two days overdue reads "lewat *2 Hari*".
        assertTrue(whatsApp("A3").contains("lewat *2 Hari* - unit A3."))

        main.list().row("Tenant A2").findViewById<View>(R.id.sendSms).performClick()
        val sms = shadowOf(app).nextStartedActivity
        assertEquals("smsto:081298765432", sms.data.toString())
        // The SMS body has the same wording as the WhatsApp text, without the asterisks.
        assertTrue(sms.getStringExtra("sms_body")!!.contains("Anda 3 Hari lagi - Unit A2. Silahkan lakukan pembayaran sebelum jatuh tempo.\nTransfer ke Rek BRI 1234 (Sri)\n"))

        main.list().row("Tenant A2").findViewById<View>(R.id.call).performClick()
        shadowOf(app).nextStartedActivity.let {
            // ACTION_DIAL only fills the dialer, so no call permission is involved.
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:081298765432", it.data.toString())
        }

        // With an empty bank name the Transfer line is left out, and the owner's NOTE takes its
        // place before the closing lines.
        app.database.use { execSQL("UPDATE TABLE_OWNER SET NAMA_BANK='', NOTE='Kunci di pos'") }
        whatsApp("A2").let {
            assertFalse(it.contains("Transfer"))
            assertTrue(it.contains("jatuh tempo.\nKunci di pos\n\nTerima Kasih"))
        }
    }

    @Test
    fun tappingATenantEditsItsDetailsAfterThePassword() {
        seedStays(5)
        val main = tenantTab()
        main.list().rows()[0].performClick()
        val form = next(main, TenantInFormActivity::class.java)
        idle()
        assertEquals("Data Penyewa", form.findViewById<Toolbar>(R.id.toolbar).title)
        // Editing hides the room picker and the dataTenant section, leaving the tenant's own
        // fields.
        assertEquals(View.GONE, form.findViewById<View>(R.id.Lkamar).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.dataTenant).visibility)
        assertEquals("Tenant A1", form.findViewById<EditText>(R.id.name_tenant).text.toString())
        form.findViewById<EditText>(R.id.name_tenant).setText("Dewi")
        form.findViewById<EditText>(R.id.no_phone).setText("089911112222")
        resumeAgain(form) // the typed edits stay
        // Opens the password dialog from the check menu item, types into its field and presses the
        // positive button.
        val answer = { password: String ->
            shadowOf(form).clickMenuItem(R.id.action_check)
            ShadowAlertDialog.getLatestAlertDialog().findViewById<EditText>(R.id.editText).setText(password)
            pressDialog()
        }
        val tenant = { rows("SELECT NAME_TENANT, NO_HP, STATUS FROM TABLE_TENANT WHERE ID_TENANT!=0") }

        answer("salah")
        assertEquals("Password Salah Contact Admin ", lastToast())
        // A wrong password only toasts; the stored tenant stays unchanged.
        assertEquals(listOf(listOf("Tenant A1", "081298765432", "IN")), tenant())
        answer("rahasia")
        // With the accepted password the edits are written, the status stays IN and the form
        // closes.
        assertEquals(listOf(listOf("Dewi", "089911112222", "IN")), tenant())
        assertTrue(form.isFinishing)
    }

    @Test
    fun onlyAnOutTenantCanBeDeleted() {
        seedStays(5)
        val eko = seedTenant("Eko", 0, "01-Nov-2026", "OUT")
        val main = tenantTab()
        main.list().rows()[0].performClick()
        var form = next(main, TenantInFormActivity::class.java)
        shadowOf(form).clickMenuItem(R.id.action_delete)
        // Deleting a tenant who is still IN is refused with a toast naming them.
        assertEquals("Tenant A1 Masih Jadi Penyewa", lastToast())

        // Eko appears only under the Keluar filter.
        main.filters().rows()[1].performClick()
        main.list().row("Eko").performClick()
        form = next(main, TenantInFormActivity::class.java)
        shadowOf(form).clickMenuItem(R.id.action_delete)
        // The confirmation names the tenant being deleted.
        assertEquals("Hapus Data Eko ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        pressDialog()
        assertEquals(listOf(listOf("Tenant A1")), rows("SELECT NAME_TENANT FROM TABLE_TENANT WHERE ID_TENANT!=0"))
        assertTrue(form.isFinishing)
        // The tenant's row is removed, not just marked.
        assertEquals(0, rows("SELECT * FROM TABLE_TENANT WHERE ID_TENANT=?", "$eko").size)
    }

    @Test
    fun messageHelpersAddressTheNumberGivenAndTakeAnEmptyOne() {
        MyUtil.sendWhatsApp2(app, "081298765432", "Halo")
        // Given a number, the leading 0 becomes 62 and "@s.whatsapp.net" is appended to form the
        // jid extra.
        assertEquals("6281298765432@s.whatsapp.net", shadowOf(app).nextStartedActivity.getStringExtra("jid"))
        MyUtil.sendWhatsApp2(app, "", "Halo")
        // With an empty number, the message travels as EXTRA_TEXT instead of a jid.
        assertEquals("Halo", shadowOf(app).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        // The permission is granted so that sendSMS reaches the empty-number check, which cancels
        // with a toast.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        MyUtil.sendSMS(app, "", "Halo")
        assertEquals("SMS batal karena nomor kosong", lastToast())
    }
}
