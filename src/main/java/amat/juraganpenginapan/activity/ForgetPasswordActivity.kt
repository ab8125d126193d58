/*
 * Resets the password of the single owner row (ID_OWNER 1) by means of a super-password key and
 * value pair. onCreate loads the pair and shows the key on the "get code" text. Tapping that text
 * sends the key over WhatsApp, falling back to a toast if sending throws. save checks that both
 * fields are filled and that the entered code equals the stored value. It then writes the new
 * password together with a freshly generated pair, so a code stops matching once it has been used.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.database

import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK

import org.jetbrains.anko.db.update

class ForgetPasswordActivity : AppCompatActivity() {
    /**
     * These fields are filled from the owner row in onCreate and read later by the get-code
     * handler and by save.
     */
    var dataOldPassord = ""
    var datakey = ""
    var datavalue = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_offline)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        this@ForgetPasswordActivity.database.use {
            val cursor = this@ForgetPasswordActivity.database.writableDatabase.rawQuery("" +
                    "SELECT NAME_OWNER, HP_OWNER,EMAIL_OWNER,PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,NAMA_BANK,NO_REKENING,NOTE,NAMA_REKENING,BATAS FROM TABLE_OWNER " +
                    "WHERE ID_OWNER='1'",null)
            // The cursor indexes follow the SELECT list: 3 password, 4 key, 5 value, 10 BATAS; the
            // other selected columns are not read here.
            cursor.moveToFirst()
            dataOldPassord = cursor.getString(3)
            datakey = cursor.getString(4)
            datavalue = cursor.getString(5)
            findViewById<TextView>(R.id.textViewGetCode).text = "Dapatkan Kode... KEY=$datakey"
            val batas = cursor.getInt(10)
            cursor.close()
            // hide the ad banner when the limit is above 50 or -1
            if(batas > 50 || batas == -1){
                findViewById<Banner>(R.id.bannerAd).visibility = View.GONE
            }

        }
        findViewById<ImageView>(R.id.imageView).setOnClickListener{finish()}
        findViewById<Button>(R.id.buttonSave).setOnClickListener { save() }
        findViewById<TextView>(R.id.textViewGetCode).setOnClickListener {
            // Any exception from sending makes the key get logged and shown in a toast instead, so
            // the user still sees it.
            try {
                MyUtil.sendWhatsApp(applicationContext, "+6280000000000",
                    "Hi Customer Service ${this.getString(R.string.app_name)}...\nSaya Lupa Password... Tolong Dibantu ya...\nKEY=$datakey")
            }catch (e: Exception){
                Log.d("forget",datakey)
                Toast.makeText(applicationContext, "KEY = $datakey", Toast.LENGTH_SHORT).show()
            }
        }
    }
    fun save(){
        // Because && short-circuits, an empty code stops validation there, and only the code field
        // gets the error and the focus.
        if (validateCode() && validatePassword()){
            val dataPasswordLama = findViewById<TextInputEditText>(R.id.signup_input_code).text.toString().trim()
            // The entered code is trimmed and must match the stored VALUE_SUPER_PASSWORD exactly,
            // including case.
            if(dataPasswordLama != datavalue){
                Toast.makeText(this.applicationContext, getString(R.string.wrong_code), Toast.LENGTH_SHORT).show()
            }else{
                updateOwner(findViewById<TextInputEditText>(R.id.signup_input_password).text.toString())
            }
        }

    }
    private fun updateOwner(passwordnew: String) {
        val id = "1"
        // A new key and value are made on every reset, so after the update the code just used no
        // longer matches.
        val datasu = MyUtil.randomSU()
        try {
            // Anko's whereArgs replaces {id} with "1", and the password and both super-password
            // columns change in one UPDATE statement.
            database.use {
                update("TABLE_OWNER",
                    "PASSWORD" to passwordnew,
                    "KEY_SUPER_PASSWORD" to datasu.key,
                    "VALUE_SUPER_PASSWORD" to datasu.value
                ).whereArgs("ID_OWNER = {id}", "id" to id).exec()
            }
            Toast.makeText(this.applicationContext, this.getString(R.string.success_change_password), Toast.LENGTH_SHORT).show()
            // finish runs only when the update did not throw; a SQLiteConstraintException shows
            // its message in a toast and leaves the screen open.
            finish()
        }catch (e:SQLiteConstraintException){
            Toast.makeText(this.applicationContext, "Error ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }
    private fun validateCode(): Boolean {
        // The text is trimmed before the check, so a code of only spaces counts as empty.
        if (findViewById<TextInputEditText>(R.id.signup_input_code).text.toString().trim().isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_code).error = getString(R.string.err_msg_code_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_code))
            return false
        }
        return true
    }
    private fun validatePassword(): Boolean {
        if (findViewById<TextInputEditText>(R.id.signup_input_password).text.toString().trim().isEmpty()) {
            findViewById<TextInputEditText>(R.id.signup_input_password).error = getString(R.string.err_msg_password_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.signup_input_password))
            return false
        }
        return true
    }
    private fun requestFocus(view: View) {
        // The soft keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
