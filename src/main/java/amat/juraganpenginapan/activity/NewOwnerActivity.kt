/*
 * Creates or edits the owner row of the local SQLite database, depending on the "status" extra. In
 * "edit" mode, onCreate fills the form from the row with ID_OWNER '1', and saving goes to
 * updateOwner. Otherwise, saving inserts a new owner row and seeds placeholder rows with ID 0 into
 * the room type, tenant and room tables on a background thread. It then schedules a daily
 * broadcast to AlarmReceiver and opens either the room type form or MainActivity, based on
 * checkRoomType.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.AlarmReceiver
import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.database
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.startapp.sdk.adsbase.StartAppSDK
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_new_owner.*
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update
import org.jetbrains.anko.doAsync

class NewOwnerActivity : AppCompatActivity() {
    /**
     * Only the exact value "edit" selects edit mode; every other value, including a missing extra,
     * leads to the create path on save.
     */
    var status: String=""
    /**
     * This and the next two fields are set only in edit mode, from the PASSWORD,
     * KEY_SUPER_PASSWORD and VALUE_SUPER_PASSWORD columns.
     */
    var dataOldPassord:String=""
    var datakey:String=""
    var datavalue:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_owner)
        val ctx = this
        StartAppSDK.init(ctx, "YOUR_STARTAPP_APP_ID", false)
        // If the extra or the extras bundle is missing, the null result is turned by toString()
        // into the text "null", which does not equal "edit".
        status = intent.extras?.getString("status").toString()
        if(status=="edit"){
            signup_input_layout_password.hint=getString(R.string.hint_new_password)
            ctx.database.use {
                // The order of columns in this SELECT sets the cursor indexes 0 to 5 read below,
                // so both must change together.
                val cursor = ctx.database.writableDatabase.rawQuery(
                    "SELECT " +
                        "NAME_OWNER, " +
                        "HP_OWNER," +
                        "EMAIL_OWNER," +
                        "PASSWORD," +
                        "KEY_SUPER_PASSWORD," +
                        "VALUE_SUPER_PASSWORD " +
                        "FROM TABLE_OWNER WHERE ID_OWNER='1'", null
                )
                cursor.moveToFirst()
                signup_input_name.setText(cursor.getString(0))
                signup_input_nohp.setText(cursor.getString(1))
                signup_input_email.setText(cursor.getString(2))
                // The stored password is prefilled even though the hint now asks for a new
                // password, so saving without typing keeps the old one.
                signup_input_password.setText(cursor.getString(3))
                dataOldPassord=cursor.getString(3)
                datakey=cursor.getString(4)
                datavalue=cursor.getString(5)
                cursor.close()

            }
        }
        // The arguments are passed in the order name, email, phone, password, which matches the
        // parameter order of insertOwner.
        button.setOnClickListener{
            insertOwner(
                signup_input_name.text.toString(),
                signup_input_email.text.toString(),
                signup_input_nohp.text.toString(),
                signup_input_password.text.toString())
        }
    }

    private fun insertOwner(name:String,
                            email:String,
                            no_hp:String,
                            password:String){
        // Because && stops at the first false result, only the first failing field, in the order
        // name, phone, email, password, gets an error and focus.
        if(validateName()&&validatePhone()&&validateEmail()&&validatePassword()){
            if (status == "edit") {
                updateOwner(name, email, no_hp, password)
                return
            }
            // The key and value from randomSU are stored as the owner's super password pair.
            val supas=MyUtil.randomSU()
            val ctx = this
            // New owners start with empty bank fields and note, and a BATAS of 50.
            ctx.database.use { insert("TABLE_OWNER",
                "NAME_OWNER" to name,
                "EMAIL_OWNER" to email,
                "PASSWORD" to password,
                "KEY_SUPER_PASSWORD" to supas.key,
                "VALUE_SUPER_PASSWORD" to supas.value,
                "HP_OWNER" to no_hp,
                "NAMA_BANK" to "",
                "NO_REKENING" to "",
                "NAMA_REKENING" to "",
                "NOTE" to "",
                "BATAS" to 50
            )}
            //membuat default room_type
            doAsync {
                // These inserts run on a background thread and are not awaited, so the code below
                // can run before they finish.
                insertTypeRoom("0","Kosong")
                insertTenant("0","Kosong")
                insertRoom(0,"Kosong")
            }
            // The first trigger is set to today at 09:00:00 local time; the milliseconds keep
            // their current value.
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 9)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val alarmIntent = Intent(applicationContext, AlarmReceiver::class.java)
            // API 23 and above get FLAG_IMMUTABLE, while older versions get FLAG_UPDATE_CURRENT.
            // Request code 0 with the same intent matches any alarm scheduled earlier by this
            // code.
            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(applicationContext, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getBroadcast(applicationContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val manager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Because the PendingIntent matches, a repeated setup replaces the earlier alarm
            // instead of adding a second one. The system may shift the inexact daily trigger, and
            // RTC_WAKEUP wakes the device.
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
            // With only the seeded type row present, the count is 1 and checkRoomType returns
            // false, so the user is sent to create a room type.
            if(!checkRoomType()){
                val toNewRoomTypeForm=Intent(ctx,NewRoomTypeForm::class.java)
                // finish() only marks this activity to close, so the startActivity call after it
                // still runs.
                finish()
                val bundle = Bundle()
                bundle.putString("status", "new")
                toNewRoomTypeForm.putExtras(bundle)
                startActivity(toNewRoomTypeForm)
            }
            else{
                val toMainActivity=Intent(ctx,MainActivity::class.java)
                finish()
                startActivity(toMainActivity)
            }

        }
    }

    //menambahkan default Tipe Kamar
    private fun insertTypeRoom(id:String,
                               name:String){
        this.database.use { insert("TABLE_TYPE_ROOM",
            "ID_TYPE" to id,
            "NAME_TYPE" to name,
            "FACILITIES" to "Set Tipe Ruangan") }
    }

    private fun insertTenant(id:String,
                               name:String){
        this.database.use { insert("TABLE_TENANT",
            "ID_TENANT" to id,
            "NAME_TENANT" to name) }
    }

    private fun insertRoom(id:Int,
                           name:String){
        this.database.use { insert("TABLE_ROOM",
            "ID_ROOM" to id,
            "NAME_ROOM" to name) }
    }

    /**
     * Each edit also makes a new super password pair, which replaces the stored one.
     */
    private fun updateOwner(name:String,
                            email:String,
                            no_hp:String,
                            password:String){
        val supas=MyUtil.randomSU()
        try {
            // The update applies only to the row where ID_OWNER is "1".
            this.database.use {
                    update("TABLE_OWNER",
                        "NAME_OWNER" to name,
                        "EMAIL_OWNER" to email,
                        "HP_OWNER" to no_hp,
                        "PASSWORD" to password,
                        "KEY_SUPER_PASSWORD" to supas.key,
                        "VALUE_SUPER_PASSWORD" to supas.value)
                    .whereArgs("ID_OWNER = {id}", "id" to "1")
                    .exec()
            }
            // The activity closes only on success. A constraint error leaves the form open and
            // shows the exception message.
            Toast.makeText(applicationContext,getString(R.string.updatesuccess),Toast.LENGTH_SHORT).show()
            finish()
        }
        catch (e: SQLiteConstraintException) {
            Toast.makeText(applicationContext,"Error " + e.localizedMessage,Toast.LENGTH_SHORT).show()
        }
    }
    //validasi
    private fun validateEmail(): Boolean {
        val email = signup_input_email.text.toString().trim()
        if (email.isEmpty()||!isValidEmail(email)) {
            if(email.isEmpty()){
                signup_input_email.error = getString(R.string.err_msg_email_empty)
                requestFocus(signup_input_email)
                return false
            }
            if(!isValidEmail(email)){
                signup_input_email.error = getString(R.string.err_msg_email_invalid)
                requestFocus(signup_input_email)
                return false
            }
        }
        return true
    }
    private fun validateName(): Boolean {
        if (signup_input_name.text.toString().trim().isEmpty()) {
            signup_input_name.error = getString(R.string.err_msg_name_empty)
            requestFocus(signup_input_name)
            return false
        }
        return true
    }
    private fun validatePassword(): Boolean {
        if (signup_input_password.text.toString().trim().isEmpty()) {
            signup_input_password.error = getString(R.string.err_msg_password_empty)
            requestFocus(signup_input_password)
            return false
        }
        return true
    }
    /**
     * Only the trimmed length is checked, not the characters. For example, "081234567" has 9
     * characters and gets the length error, while any 10 characters pass.
     */
    private fun validatePhone(): Boolean {
        val phone = signup_input_nohp.text.toString().trim()
        if (phone.isEmpty() || phone.length < 10) {
            if(phone.isEmpty()){
                signup_input_nohp.error = getString(R.string.err_msg_phone_empty)
                requestFocus(signup_input_nohp)
                return false
            }
            if(phone.length < 10){
                signup_input_nohp.error = getString(R.string.err_msg_phone_length_not_valid)
                requestFocus(signup_input_nohp)
                return false
            }
        }
        return true
    }
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    /**
     * The soft keyboard is forced visible only when the view accepts focus.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }
    /**
     * Returns true only when TABLE_TYPE_ROOM has more than one row, whatever its IDs are. The
     * seeded placeholder row alone gives a count of 1, which returns false.
     */
    private fun checkRoomType():Boolean{
        var ret=false
        this.database.use {
            val cursor = this@NewOwnerActivity.database.writableDatabase.rawQuery("SELECT ID_TYPE FROM TABLE_TYPE_ROOM", null)
            if(cursor.count>1){
                ret=true
            }
            cursor.close()
        }
        return ret
    }
}
