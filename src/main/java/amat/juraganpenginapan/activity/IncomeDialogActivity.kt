/*
 * Records an income entry from a dialog. While the user types, the amount field is reformatted as
 * currency, and the OK button runs simpan. simpan checks that the amount and description are
 * filled, loads owner row 1 through dataOwner and compares the typed password. A match appends a
 * transaction row whose ENDBALANCE is the previous row's balance plus the amount. A match on the
 * owner's super value instead resets the password and stores a new key pair, and any other input
 * shows an error toast containing the owner's key.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.database
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.startapp.sdk.adsbase.StartAppSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update

/**
 * [Activity] yang digunakan sebagai dialog untuk pemasukan.
 */
class IncomeDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_dialog)

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        //format currency di fild jumlah
        findViewById<EditText>(R.id.editTextJumlah).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text is left untouched and is never passed to the formatter.
            override fun afterTextChanged(s: Editable?) {

                if (s.toString().isNotEmpty()) {
                    // The listener is detached while the text is replaced, because setText would
                    // otherwise call afterTextChanged again and recurse without end.
                    findViewById<EditText>(R.id.editTextJumlah).removeTextChangedListener(this)
                    // Existing dots are stripped first so already formatted text is reformatted
                    // from plain digits, e.g. typing another 0 after 1.000 gives 1.0000, which
                    // becomes 10000 before formatting.
                    val cleanString = s.toString().replace(".", "")
                    findViewById<EditText>(R.id.editTextJumlah).setText(MyUtil.currencyFormatterString(cleanString))
                    // Replacing the text moves the caret, so it is put back at the end for the
                    // next keystroke.
                    findViewById<EditText>(R.id.editTextJumlah).setSelection(findViewById<EditText>(R.id.editTextJumlah).text.toString().length)
                    findViewById<EditText>(R.id.editTextJumlah).addTextChangedListener(this)
                }
            }
        })

        findViewById<Button>(R.id.buttonOk).setOnClickListener {
            simpan()
        }
    }

     private fun simpan() {
        // The fields are checked in order, and only the first empty one gets the error and focus.
        // Nothing is written to the database until both pass.
        if (findViewById<EditText>(R.id.editTextJumlah).text.toString().trim().isEmpty()) {
            findViewById<EditText>(R.id.editTextJumlah).error = "Wajib"
            requestFocus(findViewById<EditText>(R.id.editTextJumlah))
            return
        }

        if (findViewById<EditText>(R.id.editTextDesc).text.toString().trim().isEmpty()) {
            findViewById<EditText>(R.id.editTextDesc).error = "Wajib"
            requestFocus(findViewById<EditText>(R.id.editTextDesc))
            return
        }

        val dataOwner = dataOwner()
        //Sesuaikan dengan dengan password user di table owner
        if (dataOwner.password.equals(findViewById<EditText>(R.id.editTextPassword).text.toString())) {
            val dateNow = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)

            database.use {

                //Mencari Total Balance Dari Row Terakhir Yang Di Isi
                val database = applicationContext.database
                // Takes the balance of the newest row, which is the one with the highest
                // ID_TRANSACTION. When the table is empty, endbalance stays 0, so the first
                // entry's balance equals its amount.
                val mCursor = database.writableDatabase.rawQuery("SELECT ENDBALANCE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT '1'", null)
                var endbalance = 0
                if (mCursor.count > 0) {
                    mCursor.moveToFirst()
                    endbalance = mCursor.getInt(0)
                }
                mCursor.close()

                // The dots are removed again before toInt, e.g. a previous balance of 50000 and an
                // amount of 10.000 give NOMINAL 10000 and ENDBALANCE 60000.
                insert("TABLE_TRANSACTION",
                        "DATE_TRANSACTION" to dateNow,
                        "DESC_TRANSACTION" to findViewById<EditText>(R.id.editTextDesc).text.toString(),
                        "TIPE" to "M",
                        "ENDBALANCE" to (endbalance + findViewById<EditText>(R.id.editTextJumlah).text.toString().replace(".", "").toInt()),
                        "NOMINAL" to findViewById<EditText>(R.id.editTextJumlah).text.toString().replace(".", "").toInt()
                )
            }
            Toast.makeText(this, "Laporan Berhasil", Toast.LENGTH_SHORT).show()
            finish()
        } else if(dataOwner.value != "0" && dataOwner.value == findViewById<EditText>(R.id.editTextPassword).text.toString()){
            var key = MyUtil.randomSU()
            // The new password is the app_name string. The dialog stays open here, without finish,
            // so the user can submit again with that password.
            Toast.makeText(this, "Password Baru = " + getString(R.string.app_name) + "\nSilahkan Lanjutkan Transaksi", Toast.LENGTH_SHORT).show()
            this.database.use {
                // The old key and value are overwritten, so the same value cannot reach this
                // branch twice.
                update("TABLE_OWNER", "PASSWORD" to getString(R.string.app_name), "KEY_SUPER_PASSWORD" to key.key, "VALUE_SUPER_PASSWORD" to key.value)
                        .whereArgs("ID_OWNER = {id}", "id" to "1")
                        .exec()
            }
        }
        else {
            Toast.makeText(this, getString(R.string.wrongpassword)+" key="+dataOwner.key+" Call Admin", Toast.LENGTH_LONG).show()
        }
    }

    private fun requestFocus(view: View) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun dataOwner(): Owner {

        var NAME_OWNER = ""
        var PASSWORD = ""
        var KEY_SUPER_PASSWORD = ""
        var VALUE_SUPER_PASSWORD = ""
        var BATAS = 0
        val query = "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'"

        database.use {

            val database = this@IncomeDialogActivity.database
            val mCursor = database.writableDatabase.rawQuery(query, null)

            // Assumes the owner row with ID_OWNER 1 exists, since moveToFirst's result is not
            // checked before the reads.
            mCursor.moveToFirst()
            NAME_OWNER = mCursor.getString(0)
            PASSWORD = mCursor.getString(1)
            KEY_SUPER_PASSWORD = mCursor.getString(2)
            VALUE_SUPER_PASSWORD = mCursor.getString(3)
            BATAS = mCursor.getInt(4)
            mCursor.close()
        }

        // The last four Owner arguments are always empty strings because this query does not read
        // them.
        return Owner(NAME_OWNER, PASSWORD, KEY_SUPER_PASSWORD, VALUE_SUPER_PASSWORD, BATAS,"","","","")
    }

}
