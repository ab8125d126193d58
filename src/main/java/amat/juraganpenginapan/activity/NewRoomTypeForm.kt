/*
 * Lets the user create or edit one room-type record in the local database. If the launching intent
 * carries a bundle named "myBundle", the parcelable room type inside it fills the form, and the
 * button updates that row by its id; otherwise the button inserts a new row. Prices are shown with
 * currency formatting and have their dots stripped before they are saved. Name, facilities and
 * prices are checked in that order before any write, and the first check that fails stops the
 * save. After a save the activity finishes, and an insert made with status "new" also opens
 * MainActivity.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.RoomType
import amat.juraganpenginapan.database
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.startapp.sdk.adsbase.StartAppSDK
import kotlinx.android.synthetic.main.form_new_room_type.*
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update

class NewRoomTypeForm : AppCompatActivity() {

    /**
     * Comes from the "status" extra; when that extra is absent, calling toString on null gives
     * "null", so only the exact value "new" changes what happens after an insert.
     */
    private lateinit var status : String
    /**
     * Set only when myBundle is present, and read only in branches guarded by that same check, so
     * the lateinit is never touched while unset.
     */
    private lateinit var roomtype: RoomType


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_new_room_type)

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        val extras: Bundle? = intent.extras
        val intent = intent
        val myBundle = intent.getBundleExtra("myBundle")
        status = extras?.getString("status").toString()


        if (myBundle != null){
            // The !! throws if the bundle lacks "selected_room_type".
            roomtype = myBundle.getParcelable("selected_room_type")!!

            input_name_type.setText(roomtype.name)
            input_facilities_type.setText(roomtype.facilities)
            input_price_day.setText(MyUtil.currencyFormatterString(roomtype.day.toString()))
            input_price_week.setText(MyUtil.currencyFormatterString(roomtype.week.toString()))
            input_price_month.setText(MyUtil.currencyFormatterString(roomtype.month.toString()))
            input_price_3month.setText(MyUtil.currencyFormatterString(roomtype.month3.toString()))
            input_price_6month.setText(MyUtil.currencyFormatterString(roomtype.month6.toString()))
            input_price_year.setText(MyUtil.currencyFormatterString(roomtype.year.toString()))


        }

        MyUtil.editTextCurrency2(input_price_day)
        MyUtil.editTextCurrency2(input_price_week)
        MyUtil.editTextCurrency2(input_price_month)
        MyUtil.editTextCurrency2(input_price_3month)
        MyUtil.editTextCurrency2(input_price_6month)
        MyUtil.editTextCurrency2(input_price_year)

        // The lambda captures myBundle, so the mode chosen at creation (edit or insert) holds for
        // every click.
        button.setOnClickListener {
            val name = input_name_type.text.toString().capitalize()
            val facilities = input_facilities_type.text.toString()
            // Every "." is removed so formatted text becomes plain digits, e.g. "150.000" becomes
            // "150000"; an empty field stays "".
            val day = input_price_day.text.toString().replace(".", "")
            val week = input_price_week.text.toString().replace(".", "")
            val month = input_price_month.text.toString().replace(".", "")
            val month3 = input_price_3month.text.toString().replace(".", "")
            val month6 = input_price_6month.text.toString().replace(".", "")
            val year = input_price_year.text.toString().replace(".", "")

            if (myBundle != null) {
                // The !! throws if the passed room type has no id; the return stops the insert
                // below from also running.
                updateRoomType(roomtype.id!!, name, facilities, day, week, month, month3, month6, year)
                return@setOnClickListener
            }
            insertRoomType(
                name,
                facilities,
                day,
                week,
                month,
                month3,
                month6,
                year
            )
        }

    }

    private fun updateRoomType(id :Int, name: String, facilities: String,
                               day : String, week: String, month: String, month3 : String, month6: String, year: String){
        // Each validator marks its own field, so the order decides which error the user sees
        // first.
        if (!validateName()) { return }
        if (!validateFacilities()) { return }
        if (!validatePrice()) { return }

        database.use {
            // All six prices are written as strings, so a price field left empty is stored as an
            // empty string.
            update("TABLE_TYPE_ROOM",
                    "NAME_TYPE" to name,
                    "FACILITIES" to facilities,
                    "PRICE_DAY" to day,
                    "PRICE_WEEK" to week,
                    "PRICE_MONTH" to month,
                    "PRICE_3MONTH" to month3,
                    "PRICE_6MONTH" to month6,
                    "PRICE_YEAR" to year)
                    .whereArgs("ID_TYPE= {id}", "id" to id)
                    .exec()
        }
        finish()

    }

    /**
     * Offers three choices: yes reassigns the rooms and deletes the type, then closes; no closes
     * the screen without deleting; the neutral button only dismisses the dialog.
     */
    private fun deleteRoomType(id : Int, name: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.messagedelete)+" "+name+" ?")
        builder.setPositiveButton(getString(R.string.yes)){_,_ ->
            // Rooms of this type are detached before the type itself is removed
            database.use {
                update("TABLE_ROOM",
                        "ID_TYPE" to 0)
                        .whereArgs("ID_TYPE= {id}", "id" to id)
                        .exec()
                // Runs inside the same database.use block as the room update, so the type row is
                // removed right after its rooms are reassigned to 0.
                delete("TABLE_TYPE_ROOM",
                        "(ID_TYPE = {id})",
                        "id" to id)
            }
            finish()

        }
        builder.setNegativeButton(getString(R.string.no)){_,_ ->
            finish() }

        builder.setNeutralButton(getString(R.string.cancel)){_,_ ->}
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun insertRoomType(name : String, facilities : String, day : String, week : String,
                               month : String, month3 : String, month6 : String, year : String){
        if (!validateName()) { return }
        if (!validateFacilities()) { return }
        if (!validatePrice()) { return }

        database.use {
            insert("TABLE_TYPE_ROOM",
                    "NAME_TYPE" to name,
                    "FACILITIES" to facilities,
                    "PRICE_DAY" to day,
                    "PRICE_WEEK" to week,
                    "PRICE_MONTH" to month,
                    "PRICE_3MONTH" to month3,
                    "PRICE_6MONTH" to month6,
                    "PRICE_YEAR" to year)
        }

        // With status "new" the screen finishes and MainActivity opens; in every case finish is
        // then called.
        if (status == "new") {
            val nextform = Intent(this@NewRoomTypeForm, MainActivity::class.java)
            finish()
            startActivity(nextform)
        }

        finish()
        
    }

    private fun validatePrice(): Boolean {
        val priceday = input_price_day.text.toString().trim()
        val priceweek = input_price_week.text.toString().trim()
        val pricemonth = input_price_month.text.toString().trim()
        val price3month = input_price_3month.text.toString().trim()
        val price6month = input_price_6month.text.toString().trim()
        val priceyear = input_price_year.text.toString().trim()
        // Passes when at least one of the six prices is filled in. Fields are trimmed, so a field
        // holding only spaces counts as empty; e.g. a form with only the week price "50.000"
        // passes.
        if (priceday.isEmpty() && priceweek.isEmpty() && pricemonth.isEmpty()
                && price3month.isEmpty() && price6month.isEmpty() && priceyear.isEmpty()) {
            // Uses the view "main" as the Snackbar anchor, because the price fields have no single
            // error field to mark.
            Snackbar.make(main, "Masukkan Harga !", Snackbar.LENGTH_LONG).show()
            return false
        }
        return true
    }

    private fun validateName(): Boolean {
        // On failure the field shows the error string and takes focus.
        if (input_name_type.text.toString().trim().isEmpty()) {
            input_name_type.error = getString(R.string.err_msg_name_empty)
            requestFocus(input_name_type)
            return false
        }
        return true
    }

    private fun validateFacilities(): Boolean {
        if (input_facilities_type.text.toString().trim().isEmpty()) {
            input_facilities_type.error = getString(R.string.err_msg_facilities_empty)
            requestFocus(input_facilities_type)
            return false
        }
        return true
    }

    private fun requestFocus(view: View) {
        // The soft keyboard is forced visible only when the view actually accepts focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
