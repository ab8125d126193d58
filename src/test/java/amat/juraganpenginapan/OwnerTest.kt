/*
 * Covers the owner's profile: editing name, phone, password and bank details, the registration
 * form in edit mode, and the password and super-password branches of saving. It also covers
 * resetting a forgotten password with the code for the stored key. Screens are opened through the
 * Other tab, or directly with status edit. Each save is answered through the shared answer helper,
 * and the owner row is then read back with the owner query.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.ForgetPasswordActivity
import amat.juraganpenginapan.activity.NewOwnerActivity
import amat.juraganpenginapan.activity.OwnerActivity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class OwnerTest : AppTestBase() {
    /**
     * Column order matters: index 1 is the password that profileSaveBranchesOnPassword checks.
     */
    private val owner = "SELECT NAME_OWNER, PASSWORD, NAMA_BANK, NO_REKENING, NAMA_REKENING, NOTE FROM TABLE_OWNER"

    /**
     * Opens the profile screen directly in edit mode, without going through the Other tab.
     */
    private fun profile() = start(OwnerActivity::class.java, Intent(app, OwnerActivity::class.java).putExtra("status", "edit"))

    @Test
    fun profileAndBankDetailsSavedAfterPassword() {
        seedOwner()
        val main = otherTab()
        main.findViewById<View>(R.id.menuProfil).performClick()
        val screen = next(main, OwnerActivity::class.java)
        assertEquals("Bu Sri", screen.findViewById<EditText>(R.id.signup_input_name).text.toString())
        screen.type(R.id.signup_input_name, "Pak Budi")
        screen.type(R.id.signup_input_rekening, "BCA")
        screen.type(R.id.signup_input_no_rekening, "9876")
        screen.type(R.id.signup_input_nama_rekening, "Budi")
        screen.type(R.id.signup_input_note, "Transfer sebelum tanggal 5")
        // The business radio button is stored as typeWa in OwnerPreference, and a profile opened
        // again shows it checked.
        screen.findViewById<RadioButton>(R.id.radioBusiness).performClick()
        screen.findViewById<View>(R.id.buttonSave).performClick()
        // Saving asks for the current password first; the owner row changes only after the right
        // one is given.
        answer("rahasia")

        assertEquals(listOf("Pak Budi", "rahasia", "BCA", "9876", "Budi", "Transfer sebelum tanggal 5"), rows(owner)[0])
        assertEquals(app.getString(R.string.updatesuccess), lastToast())
        assertTrue(screen.isFinishing)
        assertEquals("Business", OwnerPreference(app).owner.typeWa)
        assertTrue(profile().findViewById<RadioButton>(R.id.radioBusiness).isChecked)
    }

    @Test
    fun registrationFormInEditModeUpdatesTheOwner() {
        seedOwner()
        val form = start(NewOwnerActivity::class.java, Intent(app, NewOwnerActivity::class.java).putExtra("status", "edit"))
        form.findViewById<EditText>(R.id.signup_input_name).setText("Pak Budi")
        form.findViewById<View>(R.id.button).performClick()
        // Edit mode updates owner 1 in place: no second row appears, and the password stays as
        // seeded.
        assertEquals(listOf(listOf("1", "Pak Budi", "rahasia")), rows("SELECT ID_OWNER, NAME_OWNER, PASSWORD FROM TABLE_OWNER"))
    }

    @Test
    fun profileSaveBranchesOnPassword() {
        seedOwner()
        val screen = profile()
        screen.type(R.id.signup_input_nohp, "0812")
        screen.findViewById<View>(R.id.buttonSave).performClick()
        // A four-digit phone number fails the length check, and no password dialog is shown.
        assertEquals(app.getString(R.string.err_msg_phone_length_not_valid), screen.findViewById<EditText>(R.id.signup_input_nohp).error)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        screen.type(R.id.signup_input_nohp, "081234567890")
        screen.type(R.id.signup_input_password, "baru123")
        screen.findViewById<View>(R.id.buttonSave).performClick()
        // A new password in the form makes the save dialog ask for the old password.
        assertEquals(app.getString(R.string.hint_old_password), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answer("salah")
        assertEquals(app.getString(R.string.wrongpassword), lastToast())
        // A wrong old password leaves the stored password unchanged.
        assertEquals("rahasia", rows(owner)[0][1])

        screen.findViewById<View>(R.id.buttonSave).performClick()
        answer("rahasia")
        // The form still holds the new password, so a second save with the right old password
        // stores it.
        assertEquals("baru123", rows(owner)[0][1])

        // The owner's stored super-password value resets the password to the app's name.
        val value = rows("SELECT VALUE_SUPER_PASSWORD FROM TABLE_OWNER")[0][0]!!
        // A fresh profile has an empty password field, so the save dialog is titled Password
        // rather than asking for the old password.
        profile().findViewById<View>(R.id.buttonSave).performClick()
        assertEquals("Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answer(value)
        assertEquals("Juragan Penginapan", rows(owner)[0][1])
    }

    @Test
    fun forgottenPasswordNeedsTheCodeOfTheStoredPair() {
        seedOwner()
        val screen = profile()
        screen.findViewById<View>(R.id.buttonForget).performClick()
        val forget = next(screen, ForgetPasswordActivity::class.java)
        // The screen shows the stored key, the key the code is asked for.
        assertEquals("Dapatkan Kode... KEY=K1", forget.findViewById<TextView>(R.id.textViewGetCode).text.toString())
        val save = forget.findViewById<View>(R.id.buttonSave)

        forget.type(R.id.signup_input_password, "baru456")
        save.performClick()
        // With a new password but no code, the code field gets the empty-code error before any
        // code is checked.
        assertEquals(app.getString(R.string.err_msg_code_empty), forget.findViewById<EditText>(R.id.signup_input_code).error)

        forget.type(R.id.signup_input_code, "0000")
        save.performClick()
        assertEquals(app.getString(R.string.wrong_code), lastToast())
        // A wrong code keeps both the password and the key.
        assertEquals(listOf("rahasia", "K1"), rows("SELECT PASSWORD, KEY_SUPER_PASSWORD FROM TABLE_OWNER")[0])

        // The code is the value that the owner's pair holds for the key shown.
        forget.type(R.id.signup_input_code, rows("SELECT VALUE_SUPER_PASSWORD FROM TABLE_OWNER WHERE KEY_SUPER_PASSWORD = 'K1'")[0][0]!!)
        save.performClick()
        assertEquals(app.getString(R.string.success_change_password), lastToast())
        val after = rows("SELECT PASSWORD, KEY_SUPER_PASSWORD FROM TABLE_OWNER")[0]
        assertEquals("baru456", after[0])
        // A successful reset also replaces the key, so the old code no longer matches.
        assertNotEquals("K1", after[1])
        assertTrue(forget.isFinishing)
    }
}
