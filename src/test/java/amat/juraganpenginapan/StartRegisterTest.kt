/*
 * Covers the first launch and owner registration. Without an owner MainActivity finishes and hands
 * on to the welcome screen; with one it stays and swaps fragments through the bottom navigation.
 * Registration runs from the welcome screen to the owner form, then the first room type form, then
 * MainActivity, and each step's database rows are checked before moving on. Bad input is tried
 * field by field on one form, which must stay open and write nothing.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.InfoAplikasiActivity
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.NewOwnerActivity
import amat.juraganpenginapan.activity.NewRoomTypeForm
import amat.juraganpenginapan.fragment.OtherFragment
import amat.juraganpenginapan.fragment.RoomFragment
import amat.juraganpenginapan.fragment.TenantFragment
import amat.juraganpenginapan.fragment.TransactionFragment
import android.app.AlarmManager
import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The start, and registering the owner. */
class StartRegisterTest : AppTestBase() {

    @Test
    fun freshInstallOpensWelcomeScreen() {
        val main = start(MainActivity::class.java)
        // Finishing at once shows that MainActivity handed on instead of showing tabs.
        assertTrue(main.isFinishing)
        next(main, InfoAplikasiActivity::class.java)
    }

    @Test
    fun withOwnerShowsFourTabs() {
        seedOwner()
        // The info URL property points at a local server with one news item and is set before
        // MainActivity starts.
        NewsServer("""[{"title":"T","message":"M"}]""").use { server ->
            System.setProperty("juraganpenginapan.infoUrl", server.url)
            val main = start(MainActivity::class.java)
            assertFalse(main.isFinishing)
            val nav = main.findViewById<BottomNavigationView>(R.id.navigation)
            val shown = { main.supportFragmentManager.findFragmentById(R.id.container) }
            assertTrue(shown() is RoomFragment)
            // idle() after each selection lets the fragment change finish before the shown
            // fragment is checked.
            nav.selectedItemId = R.id.navigation_tenant; idle()
            assertTrue(shown() is TenantFragment)
            nav.selectedItemId = R.id.navigation_transaction; idle()
            assertTrue(shown() is TransactionFragment)
            nav.selectedItemId = R.id.navigation_other; idle()
            assertTrue(shown() is OtherFragment)
            System.clearProperty("juraganpenginapan.infoUrl")
        }
    }

    private fun registrationForm(): NewOwnerActivity {
        val welcome = next(start(MainActivity::class.java), InfoAplikasiActivity::class.java)
        welcome.findViewById<Button>(R.id.button).performClick()
        return next(welcome, NewOwnerActivity::class.java)
    }

    private fun NewOwnerActivity.fill(name: String, phone: String, email: String, password: String) {
        findViewById<EditText>(R.id.signup_input_name).setText(name)
        findViewById<EditText>(R.id.signup_input_nohp).setText(phone)
        findViewById<EditText>(R.id.signup_input_email).setText(email)
        findViewById<EditText>(R.id.signup_input_password).setText(password)
        findViewById<Button>(R.id.button).performClick()
    }

    @Test
    fun registerOwnerThenFirstRoomTypeThenTabs() {
        val form = registrationForm()
        form.fill("Bu Sri", "081234567890", "sri@mail.com", "rahasia")

        val owner = rows("SELECT NAME_OWNER, HP_OWNER, EMAIL_OWNER, PASSWORD, BATAS, KEY_SUPER_PASSWORD, VALUE_SUPER_PASSWORD FROM TABLE_OWNER").single()
        // A new owner starts with a BATAS of 50; the two super password columns only have to be
        // filled, their values are not checked.
        assertEquals(listOf("Bu Sri", "081234567890", "sri@mail.com", "rahasia", "50"), owner.take(5))
        assertTrue(owner[5]!!.isNotEmpty() && owner[6]!!.isNotEmpty())
        // Each of the three tables gets one placeholder row with id 0 named Kosong, which is why
        // other queries leave out id 0.
        for ((table, id, name) in listOf(
            Triple("TABLE_TYPE_ROOM", "ID_TYPE", "NAME_TYPE"), Triple("TABLE_TENANT", "ID_TENANT", "NAME_TENANT"),
            Triple("TABLE_ROOM", "ID_ROOM", "NAME_ROOM")
        )) assertEquals(listOf(listOf("0", "Kosong")), rows("SELECT $id, $name FROM $table"))
        // Registering also schedules the daily reminder alarm, repeating once a day.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)

        val typeForm = next(form, NewRoomTypeForm::class.java)
        typeForm.findViewById<EditText>(R.id.input_name_type).setText("standar")
        typeForm.findViewById<EditText>(R.id.input_facilities_type).setText("AC, TV")
        typeForm.findViewById<EditText>(R.id.input_price_day).setText("150000")
        typeForm.findViewById<Button>(R.id.button).performClick()
        // The type name is stored with a capital first letter: standar is saved as Standar.
        assertEquals(listOf(listOf("Standar", "AC, TV", "150000")),
            rows("SELECT NAME_TYPE, FACILITIES, PRICE_DAY FROM TABLE_TYPE_ROOM WHERE ID_TYPE > 0"))
        assertFalse(next(typeForm, MainActivity::class.java).isFinishing)
    }

    @Test
    fun registrationRefusesEachBadFieldWithItsMessage() {
        val form = registrationForm()
        val cases = listOf(
            listOf(" ", "081234567890", "sri@mail.com", "rahasia", R.id.signup_input_name, R.string.err_msg_name_empty),
            listOf("Sri", "", "sri@mail.com", "rahasia", R.id.signup_input_nohp, R.string.err_msg_phone_empty),
            listOf("Sri", "081234567", "sri@mail.com", "rahasia", R.id.signup_input_nohp, R.string.err_msg_phone_length_not_valid),
            listOf("Sri", "081234567890", "", "rahasia", R.id.signup_input_email, R.string.err_msg_email_empty),
            listOf("Sri", "081234567890", "sri@mail", "rahasia", R.id.signup_input_email, R.string.err_msg_email_invalid),
            listOf("Sri", "081234567890", "sri@mail.com", " ", R.id.signup_input_password, R.string.err_msg_password_empty)
        )
        for (c in cases) {
            // Errors are cleared before each case, so the checked field's error can only come from
            // this attempt.
            listOf(R.id.signup_input_name, R.id.signup_input_nohp, R.id.signup_input_email, R.id.signup_input_password)
                .forEach { form.findViewById<EditText>(it).error = null }
            // The cases cover a blank name, an empty phone, a phone of nine digits, an empty
            // email, an email without a dot in its domain part and a blank password.
            form.fill(c[0] as String, c[1] as String, c[2] as String, c[3] as String)
            assertEquals(form.getString(c[5] as Int), form.findViewById<EditText>(c[4] as Int).error?.toString())
        }
        // No case writes an owner row, and the form stays open for the next try.
        assertTrue(rows("SELECT * FROM TABLE_OWNER").isEmpty())
        assertFalse(form.isFinishing)
    }
}
