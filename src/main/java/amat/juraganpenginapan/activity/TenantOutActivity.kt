/*
 * Confirms a tenant's check-out from a room passed in the launching intent, gated by the password
 * stored in the single owner row. When the password matches, prosesCheckOut frees the room, either
 * deletes the tenant row or keeps it stamped as out, optionally records a refund transaction
 * carried forward from the latest running balance, then closes the screen. A matching super
 * password instead rewrites the stored credentials and leaves the user to tap again. dataOwner
 * rereads the owner row on every tap, so credentials changed by the super-password path apply on
 * the next attempt.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Room
import amat.juraganpenginapan.database

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.startapp.sdk.adsbase.StartAppSDK

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_tenant_out.*

import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update

class TenantOutActivity : Activity() {
    private lateinit var room: Room
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tenant_out)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        title = "Konfirmasi"
        val intent = intent
        // The room arrives as a Parcelable under "selected_room" inside the "myBundle" extra, and
        // every later step reads its id, id_tenant, namaTenant and name.
        val bundle = intent.getBundleExtra("myBundle")
        if (bundle != null) {
            room = bundle.getParcelable<Room>("selected_room")!!
        }
        textViewout.text= "Keluar/Check Out " + room.namaTenant + "?"

        // prosesCheckOut strips '.' characters from this field before parsing, so the formatted
        // amount must use dots as its only separators.
        MyUtil.editTextCurrency2(cashBack)

        // Both options start ticked: delete the tenant record and mark the room for repair.
        checkBox.isChecked = true
        checkBoxRenov.isChecked=true
        buttonOk.setOnClickListener { checkOut() }
        buttonAdmin.setOnClickListener {
            // The owner row is read when the button is tapped, so the key sent is always the
            // current one.
            val own = dataOwner()
            MyUtil.sendWhatsApp(applicationContext,"+6280000000000","KEY="+own.key+"\nTolong Jaga Kerahasian Kunci \nSaya Telah Melakukan Donasi ke BNI 0000000000...\n" +
                    "atau ke Gopay +6280000000000")
        }
    }

    private fun checkOut(){
        // Only this blank check trims; the comparisons below use the untrimmed text, so stray
        // spaces cause a mismatch.
        if (!validatePassword()) {
            return
        }
        val own = dataOwner()
        if (own.password.equals(password.text.toString())){
            prosesCheckOut()
        }else if(own.value != "0" && own.value.equals(password.text.toString())){
            // The super password resets the password to the app name and rotates the super password
            val spu = MyUtil.randomSU()
            Toast.makeText(this,"Password Baru = ${getString(R.string.app_name)}\nSilahkan Lanjutkan Transaksi",Toast.LENGTH_SHORT).show()
            // Only the row with ID_OWNER 1 changes, and no check-out happens in this branch; the
            // user must enter the new password and tap again.
            database.use {
                update("TABLE_OWNER",
                      "PASSWORD" to getString(R.string.app_name),
                        "KEY_SUPER_PASSWORD" to spu.key,
                        "VALUE_SUPER_PASSWORD" to spu.value )
                      .whereArgs("ID_OWNER = {id}", "id" to "1")
                      .exec()
            }
        }else{
            // The message shows the owner's key next to the wrong-password text.
            Toast.makeText(this,"${getString(R.string.wrongpassword)} key=${own.key} Call Admin",Toast.LENGTH_LONG).show()
        }
    }

    private fun prosesCheckOut(){
        // Both branches release the room by setting ID_TENANT to 0. Only STATUS differs:
        // "Perbaikan" when the renovation box is ticked, otherwise "Siap".
        if(checkBoxRenov.isChecked){database.use {
            update("TABLE_ROOM", Pair("STATUS", "Perbaikan"), Pair("ID_TENANT",0))
                    .whereArgs("ID_ROOM= {id}", "id" to room.id.toString())
                    .exec()}} else {database.use {
            update("TABLE_ROOM", Pair("STATUS", "Siap"), Pair("ID_TENANT", 0))
                    .whereArgs("ID_ROOM= {id}", "id" to room.id.toString())
                    .exec()
        }
        }
        // When ticked, the tenant row is removed entirely. Otherwise it is kept with ID_ROOM 0, a
        // DATE_OF_OUT and STATUS "OUT".
        if(checkBox.isChecked){database.use { delete("TABLE_TENANT", "(ID_TENANT = {id})", "id" to room.id_tenant.toString()) }}
        else{
            // Tenant dates are written as dd-MM-yyyy, while transaction dates below use
            // yyyy-MM-dd.
            val currentDate = SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().time)
            database.use {
                update("TABLE_TENANT",
                        "ID_ROOM" to 0,
                        "DATE_OF_OUT" to currentDate,
                        "STATUS" to "OUT")
                        .whereArgs("ID_TENANT= {id}", "id" to room.id_tenant.toString())
                        .exec()
            }
        }
        if(cashBack.text.isNotEmpty()){
            val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
            val desk = "Pengembalian Dana Check Out Ke " + room.namaTenant + " - Unit " + room.name
            database.use {
                // Stays 0 when TABLE_TRANSACTION is empty, so the first refund produces a negative
                // balance.
                var endBalance = 0
                val dbc = this@TenantOutActivity.applicationContext.database.writableDatabase
                // The row with the highest ID_TRANSACTION holds the running balance that the new
                // row continues from.
                val balance = dbc.rawQuery("SELECT ENDBALANCE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT '1'", null)
                if(balance.count>0){
                    with(balance){
                        moveToFirst()
                        endBalance = getInt(0)
                    }
                }
                balance.close()
                // For example, "1.500.000" becomes 1500000. With a previous ENDBALANCE of 2000000,
                // the inserted row gets NOMINAL 1500000 and ENDBALANCE 500000.
                val keluar = cashBack.text.toString().replace(".","").toInt()
                insert("TABLE_TRANSACTION",
                        "DATE_TRANSACTION" to currentDate,
                        "DESC_TRANSACTION" to desk,
                        "TIPE" to "K",
                        "ENDBALANCE" to endBalance - keluar,
                        "NOMINAL" to keluar,
                        "ID_ROOM" to room.id)
            }}
        // Reached after all writes have run; finish closes this confirmation screen.
        Toast.makeText(this, "Check Out Sukses", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Blank input sets an inline error and focuses the field with the keyboard forced open.
     */
    private fun validatePassword(): Boolean {
        return if (password.text.toString().trim().isEmpty()) {
            password.error = getString(R.string.err_msg_password_empty)
            requestFocus(password)
            false
        } else {
            true
        }
    }

    private fun requestFocus(view: View) {
        // The keyboard mode changes only if the view actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Reads the owner row with ID_OWNER '1' into an Owner, leaving its four trailing string fields
     * empty.
     */
    private fun dataOwner():Owner{
        var name:String=""
        var password:String=""
        var key:String=""
        var value:String=""
        var batas:Int = 0
        database.use {
            val db = this@TenantOutActivity.database.writableDatabase
            val login = db.rawQuery("SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'", null)
            login.moveToFirst()
            name = login.getString(0)
            password = login.getString(1)
            key = login.getString(2)
            value = login.getString(3)
            batas=login.getInt(4)
            login.close()
        }
        return Owner(name,password,key,value,batas,"","","","")
    }

}
