/*
 * The screen either registers the single owner record or edits it, chosen by the "status" intent
 * extra. In edit mode onCreate loads the TABLE_OWNER row with ID_OWNER '1' into the form and keeps
 * the stored password and super-password pair in fields. save() then validates the form and asks
 * in a dialog for the old password or the super-password value before updateOwner rewrites that
 * row. In any other mode save() calls insertOwner, which inserts the row, seeds id-0 rows,
 * schedules a daily alarm and opens either the room type form or MainActivity. The typeWa radio
 * group reads and writes the owner kept by OwnerPreference, which onResume reloads.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.AlarmReceiver
import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.OwnerPreference
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.OwnerEntity
import amat.juraganpenginapan.database

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK

import java.util.Calendar

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update
import org.jetbrains.anko.doAsync

class OwnerActivity : AppCompatActivity() {

    /**
     * Assigned only in onResume from _ownerPreference; the radio listener changes typeWa on it and
     * writes the whole object back through the preference.
     */
    private lateinit var _owner: OwnerEntity
    private lateinit var _ownerPreference: OwnerPreference
    /**
     * Holds the PASSWORD column as loaded in edit mode and stays "" otherwise. The dialog compares
     * its input against this, and the dialog title depends on whether the form field still matches
     * it.
     */
    private var dataOldPassord = ""
    /**
     * Set from KEY_SUPER_PASSWORD and VALUE_SUPER_PASSWORD in edit mode. datavalue is accepted in
     * the dialog in place of the old password unless it equals "0".
     */
    private var datakey=""
    var datavalue=""
    /**
     * Calling toString on a missing extra yields "null", so any value other than "edit", including
     * no extra at all, leads save() to the insert path.
     */
    var status=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        _ownerPreference = OwnerPreference(applicationContext)

        // Only "edit" triggers the prefill below.
        status = intent.extras?.getString("status").toString()
        if (status == "edit") {
            findViewById<TextInputLayout>(R.id.signup_input_layout_password).hint=getString(R.string.hint_new_password)
            database.use {
                // The column order of this SELECT fixes the cursor indices 0 to 10 read below.
                // moveToFirst is not checked, so a row with ID_OWNER '1' must exist or the first
                // getString throws.
                val cursor = database.writableDatabase.rawQuery("SELECT NAME_OWNER, HP_OWNER,EMAIL_OWNER,PASSWORD," +
                        "KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,NAMA_BANK,NO_REKENING,NOTE,NAMA_REKENING,BATAS " +
                        "FROM TABLE_OWNER WHERE ID_OWNER='1'", null).also { it.moveToFirst() }
                    findViewById<TextInputEditText>(R.id.signup_input_name).setText(cursor.getString(0))
                    findViewById<TextInputEditText>(R.id.signup_input_nohp).setText(cursor.getString(1))
                    findViewById<TextInputEditText>(R.id.signup_input_email).setText(cursor.getString(2))
                    findViewById<TextInputEditText>(R.id.signup_input_password).setText(cursor.getString(3))
                    // The loaded password is kept apart from the field because the user may
                    // overwrite the field with a new password before saving.
                    dataOldPassord = cursor.getString(3)
                    datakey = cursor.getString(4)
                    datavalue = cursor.getString(5)
                    findViewById<TextInputEditText>(R.id.signup_input_rekening).setText(cursor.getString(6))
                    findViewById<TextInputEditText>(R.id.signup_input_no_rekening).setText(cursor.getString(7))
                    findViewById<TextInputEditText>(R.id.signup_input_note).setText(cursor.getString(8))
                    findViewById<TextInputEditText>(R.id.signup_input_nama_rekening).setText(cursor.getString(9))
                // hide the ad banner when BATAS is above 50 or -1
                if (cursor.getInt(10) > 50 || cursor.getInt(10)==-1)
                    // insertOwner stores BATAS as 30, which is neither above 50 nor -1, so a newly
                    // registered owner still sees the banner.
                    findViewById<Banner>(R.id.bannerAd).visibility=View.GONE
                cursor.close()
                }
        }

        // Writes the chosen typeWa straight into the preference. It relies on _owner having been
        // set in onResume. Checking a radio button in onResume also fires this listener, which
        // writes back the value just read.
        findViewById<RadioGroup>(R.id.radioGroupTypeWa).setOnCheckedChangeListener { group, i ->
            when (i) {
                R.id.radioBusiness -> {
                    _owner.typeWa = getString(R.string.business)
                    _ownerPreference.owner = _owner
                }
                R.id.radioStandard -> {
                    _owner.typeWa = getString(R.string.standard)
                    _ownerPreference.owner = _owner
                }
            }
        }
        findViewById<ImageView>(R.id.imageView).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.buttonSave).setOnClickListener {
            save()
        }
        // Leaves this screen for ForgetPasswordActivity rather than stacking on top of it.
        findViewById<Button>(R.id.buttonForget).setOnClickListener {
            val intent = Intent(this,ForgetPasswordActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reloads the owner on every resume so the radio group reflects the latest preference. If
     * typeWa matches neither string, neither button is changed.
     */
    override fun onResume() {
        super.onResume()
        _owner = _ownerPreference.owner
        if (_owner.typeWa == getString(R.string.standard)) {
            findViewById<RadioButton>(R.id.radioStandard).isChecked = true
            findViewById<RadioButton>(R.id.radioBusiness).isChecked = false
        }
        else if (_owner.typeWa == getString(R.string.business)) {
            findViewById<RadioButton>(R.id.radioBusiness).isChecked = true
            findViewById<RadioButton>(R.id.radioStandard).isChecked = false
        }
    }
    /**
     * Edit mode validates here before building the dialog. Insert mode skips these checks because
     * insertOwner runs the same validators itself.
     */
    private fun save() {
        if (status == "edit") {
            // The validators run in the order name, phone, email, password and stop at the first
            // failure. Only one field at a time gets an error and focus.
            if (!validateName()) {
                return
            }
            if (!validatePhone()) {
                return
            }
            if (!validateEmail()) {
                return
            }
            if (!validatePassword()) {
                return
            }
            val builder = AlertDialog.Builder(this)
            val view = layoutInflater.inflate(R.layout.alert_edit_owner, null)
            val text = view.findViewById<EditText>(R.id.editText)
            // If the password field still holds the stored password, the dialog is titled plainly.
            // If the field was changed, the title asks for the old password, since the field now
            // holds the new one.
            if (dataOldPassord == findViewById<TextInputEditText>(R.id.signup_input_password).text.toString()) {
                builder.setTitle("Password")
            } else {
                builder.setTitle(getString(R.string.hint_old_password))
            }
            // Example with stored password "abc" and the field changed to "xyz": entering "abc"
            // saves "xyz". Entering the stored super value, if it is not "0", saves the app_name
            // string as the password. Any other input shows wrongpassword and writes nothing.
            builder.setPositiveButton("OK") { dialogInterface, i ->
                if (dataOldPassord == text.text.toString()) {
                    updateOwner(
                            findViewById<TextInputEditText>(R.id.signup_input_name).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_email).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_nohp).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_password).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_rekening).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_no_rekening).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_note).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_nama_rekening).text.toString()
                    )
                }
                else if (datavalue != "0" && datavalue==text.text.toString()) {
                    // Shows the user the password that the update below is about to store, which
                    // is the app_name string.
                    Toast.makeText(this,"Password Baru = ${getString(R.string.app_name)}",Toast.LENGTH_LONG).show()
                    updateOwner(
                            findViewById<TextInputEditText>(R.id.signup_input_name).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_email).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_nohp).text.toString(),
                            getString(R.string.app_name),
                            findViewById<TextInputEditText>(R.id.signup_input_rekening).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_no_rekening).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_note).text.toString(),
                            findViewById<TextInputEditText>(R.id.signup_input_nama_rekening).text.toString()
                    )
                }
                else {
                    Toast.makeText(this, getString(R.string.wrongpassword), Toast.LENGTH_SHORT).show()
                }
            }
            builder.setView(view)
            builder.show()
        } else {
            insertOwner(
                    findViewById<TextInputEditText>(R.id.signup_input_name).text.toString(),
                    findViewById<TextInputEditText>(R.id.signup_input_email).text.toString(),
                    findViewById<TextInputEditText>(R.id.signup_input_nohp).text.toString(),
                    findViewById<TextInputEditText>(R.id.signup_input_password).text.toString()
            )
        }
    }
    /**
     * The parameters are read from the form before validation runs. If a validator fails, nothing
     * is inserted and the activity stays open.
     */
    private fun insertOwner(name: String, email: String, no_hp: String, password: String){
        if (!validateName()) {
            return
        }
        if (!validatePhone()) {
            return
        }
        if (!validateEmail()) {
            return
        }
        if (!validatePassword()) {
            return
        }
        // Each insert and each update draws a fresh key/value pair. After a save, the previous
        // super value no longer matches datavalue as stored in the row.
        val myData= MyUtil.randomSU()
        database.use {
            insert("TABLE_OWNER",
                    "NAME_OWNER" to name,
                    "EMAIL_OWNER" to email,
                    "PASSWORD" to password,
                    "KEY_SUPER_PASSWORD" to myData.key,
                    "VALUE_SUPER_PASSWORD" to myData.value,
                    "HP_OWNER" to no_hp,
                    "BATAS" to 30
            )
        }
        // placeholder rows with id 0
        doAsync {
            // These inserts run on a background thread and are not awaited. checkRoomType below
            // does not wait for the id-0 type row.
            insertTypeRoom("0","Kosong")
            insertTenant("0","Kosong")
            insertRoom(0,"Kosong")
        }
        // daily alarm at 09:00
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // The same request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent each
        // time. Setting it again replaces the earlier repeating alarm instead of adding a second
        // one.
        val intent = Intent(applicationContext, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // If 09:00 has already passed today, calendar.timeInMillis is in the past, so the first
        // broadcast is due at once. Later broadcasts come about a day apart, and inexactly.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        // The id-0 row counts as one type, so more than one row is needed before MainActivity is
        // opened. With only that row, RoomTypeForm opens with status "new".
        if (checkRoomType()==false) {
            val bundle = Bundle()
            bundle.putString("status", "new")
            val intent = Intent(this, RoomTypeForm::class.java)
            // finish only marks this activity to close, so startActivity afterwards still launches
            // the next screen from this context.
            finish()
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            finish()
            startActivity(intent)
        }
    }

    /**
     * The three helpers write the id-0 rows seeded after registration. Type and tenant take their
     * id as a String and room takes an Int, each matching what insertOwner passes.
     */
    private fun insertTypeRoom(id:String,name: String){
        database.use {
            insert("TABLE_TYPE_ROOM",
                    "ID_TYPE" to id,
                    "NAME_TYPE" to name,
                    "FACILITIES" to "Set Tipe Ruangan")
        }
    }

    private fun insertTenant(id:String,name: String){
        database.use {
            insert("TABLE_TENANT",
                    "ID_TENANT" to id,
                    "NAME_TENANT" to name)
        }
    }

    private fun insertRoom(id:Int,name: String){
        database.use {
            insert("TABLE_ROOM",
                    "ID_ROOM" to id,
                    "NAME_ROOM" to name)
        }
    }

    /**
     * Rewrites every editable column of the ID_OWNER '1' row together with a new super-password
     * pair. On success it shows updatesuccess and closes the screen. A SQLiteConstraintException
     * is shown as a toast and the screen stays open. Other exceptions are not caught here.
     */
    private fun updateOwner(name: String, email: String, no_hp: String, password: String,
                            rekening:String, noRekening:String,note:String,namaRekening:String){
        val myData=MyUtil.randomSU()
        try {
            database.use {
                update("TABLE_OWNER",
                        "NAME_OWNER" to name,
                        "EMAIL_OWNER" to email,
                        "HP_OWNER" to no_hp,
                        "NAMA_BANK" to rekening,
                        "NO_REKENING" to noRekening,
                        "NOTE" to note,
                        "NAMA_REKENING" to namaRekening,
                        "PASSWORD" to password,
                        "KEY_SUPER_PASSWORD" to myData.key,
                        "VALUE_SUPER_PASSWORD" to myData.value)
                        .whereArgs("ID_OWNER = {id}",
                                "id" to "1")
                        .exec()
            }
            Toast.makeText(applicationContext,getString(R.string.updatesuccess), Toast.LENGTH_SHORT).show()
            finish()
        } catch (e: SQLiteConstraintException) {
            Toast.makeText(applicationContext,"Error ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The email is trimmed before checking. An empty value and a malformed value get separate
     * messages, and both move focus to the field.
     */
    private fun validateEmail(): Boolean {
        val email = findViewById<TextInputEditText>(R.id.signup_input_email).getText().toString().trim()
        if (email.isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_email).error = getString(R.string.err_msg_email_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_email))
            return false
        } else if (!isValidEmail(email)) {
            findViewById<TextInputEditText>(R.id.signup_input_email).error = getString(R.string.err_msg_email_invalid)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_email))
            return false
        }
        return true
    }

    /**
     * Only checks that the name is not blank after trimming.
     */
    private fun validateName(): Boolean {
        val name = findViewById<TextInputEditText>(R.id.signup_input_name).getText().toString().trim()
        if (name.isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_name).error = getString(R.string.err_msg_name_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_name))
            return false
        }
        return true
    }

    /**
     * The trim applies only to this check. save() passes the untrimmed field text, so leading or
     * trailing spaces are stored as part of the password.
     */
    private fun validatePassword(): Boolean {
        val password = findViewById<TextInputEditText>(R.id.signup_input_password).getText().toString().trim()
        if (password.isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_password).error = getString(R.string.err_msg_password_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_password))
            return false
        }
        return true
    }

    /**
     * Needs at least 10 characters after trimming, with no check on digits. For example,
     * "081234567" has 9 characters and is rejected, while "0812345678" passes.
     */
    private fun validatePhone(): Boolean {
        val phone = findViewById<TextInputEditText>(R.id.signup_input_nohp).getText().toString().trim()
        if (phone.isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_nohp).error = getString(R.string.err_msg_phone_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_nohp))
            return false
        }
        else if(phone.length<10){
            findViewById<TextInputEditText>(R.id.signup_input_nohp).error = getString(R.string.err_msg_phone_length_not_valid)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_nohp))
            return false
        }
        return true
    }

    /**
     * Matches with the platform's Patterns.EMAIL_ADDRESS, anchored to the whole string by
     * matches().
     */
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The keyboard is forced visible only when the view actually accepts focus, so the user can
     * correct the flagged field right away.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
    /**
     * Counts every row in TABLE_TYPE_ROOM, including the id-0 row. For example, one row gives
     * false and two rows give true.
     */
    private fun checkRoomType(): Boolean {
        var data = false
        database.use {
            val cursor = database.writableDatabase.rawQuery("SELECT ID_TYPE FROM TABLE_TYPE_ROOM", null)
            if(cursor.count>1)
                data=true
            cursor.close()
        }
        return data
    }
}
