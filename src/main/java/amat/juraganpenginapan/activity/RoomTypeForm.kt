/*
 * Lets the user create or edit one room type (name, facilities and six price tiers) and stores it
 * in TABLE_TYPE_ROOM. onCreate reads a "status" extra and an optional "myBundle" carrying the
 * selected room type, prefills the fields in edit mode, attaches currency formatting and wires the
 * save, delete and close buttons. Save strips dots from every price and sends the values to
 * updateRoomType when status is "edit", otherwise to insertRoomType. Both run the name, facilities
 * and price checks in that order and write through database.use only if all pass. The owner row
 * read by dataOwner decides whether the banner ad stays visible.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.RoomType
import amat.juraganpenginapan.database
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update

class RoomTypeForm : AppCompatActivity() {

    /**
     * Comes from the "status" extra via toString(), so a missing extra becomes the text "null" and
     * saving then takes the insert path.
     */
    private lateinit var status: String
    /**
     * Assigned only when "myBundle" is present, so an "edit" launch must also supply the bundle or
     * the save handler fails on first access.
     */
    private lateinit var roomtype: RoomType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_room_type)

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        val extras = intent.extras
        val theBundle = intent.getBundleExtra("myBundle")
        status = extras?.getString("status").toString()
        if (theBundle != null) {
            // The !! throws if the bundle lacks a "selected_room_type" parcelable.
            roomtype = theBundle.getParcelable("selected_room_type")!!
            findViewById<TextInputEditText>(R.id.input_name_type).setText(roomtype.name)
            findViewById<TextInputEditText>(R.id.input_facilities_type).setText(roomtype.facilities)
            // Stored numbers are passed through the same currency formatter used for display so
            // the prefilled text matches what the user would type.
            findViewById<TextInputEditText>(R.id.input_price_day).setText(MyUtil.currencyFormatterString(roomtype.day.toString()))
            findViewById<TextInputEditText>(R.id.input_price_week).setText(MyUtil.currencyFormatterString(roomtype.week.toString()))
            findViewById<TextInputEditText>(R.id.input_price_month).setText(MyUtil.currencyFormatterString(roomtype.month.toString()))
            findViewById<TextInputEditText>(R.id.input_price_3month).setText(MyUtil.currencyFormatterString(roomtype.month3.toString()))
            findViewById<TextInputEditText>(R.id.input_price_6month).setText(MyUtil.currencyFormatterString(roomtype.month6.toString()))
            findViewById<TextInputEditText>(R.id.input_price_year).setText(MyUtil.currencyFormatterString(roomtype.year.toString()))
            findViewById<Button>(R.id.buttonDelete).visibility = View.VISIBLE
            // Delete is offered only in edit mode, and a room type without an id makes the button
            // do nothing.
            findViewById<Button>(R.id.buttonDelete).setOnClickListener { roomtype.id?.let { deleteRoomType(it, roomtype.name.toString()) } }
        }

        // Formatting is attached after prefilling, so the watchers apply to later edits of every
        // price field.
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_day))
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_week))
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_month))
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_3month))
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_6month))
        MyUtil.editTextCurrency2(findViewById<TextInputEditText>(R.id.input_price_year))

        findViewById<ImageView>(R.id.imageView).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.buttonSave).setOnClickListener {
            // Any status other than "edit" inserts a new row; an "edit" room type whose id is null
            // is silently not saved.
            if (status == "edit") {
                // Name is capitalized and every "." is removed from prices, e.g. "150.000" is
                // stored as "150000".
                roomtype.id?.let { it1 ->
                    updateRoomType(
                        it1,
                        findViewById<TextInputEditText>(R.id.input_name_type).text.toString()
                            .capitalize(),
                        findViewById<TextInputEditText>(R.id.input_facilities_type).text.toString(),
                        findViewById<TextInputEditText>(R.id.input_price_day).text.toString()
                            .replace(".", ""),
                        findViewById<TextInputEditText>(R.id.input_price_week).text.toString()
                            .replace(".", ""),
                        findViewById<TextInputEditText>(R.id.input_price_month).text.toString()
                            .replace(".", ""),
                        findViewById<TextInputEditText>(R.id.input_price_3month).text.toString()
                            .replace(".", ""),
                        findViewById<TextInputEditText>(R.id.input_price_6month).text.toString()
                            .replace(".", ""),
                        findViewById<TextInputEditText>(R.id.input_price_year).text.toString()
                            .replace(".", "")
                    )
                }
            } else {
                // The values are read before validation runs, but the validators reread the fields
                // themselves, so the result is the same.
                insertRoomType(
                    findViewById<TextInputEditText>(R.id.input_name_type).text.toString()
                        .capitalize(),
                    findViewById<TextInputEditText>(R.id.input_facilities_type).text.toString(),
                    findViewById<TextInputEditText>(R.id.input_price_day).text.toString()
                        .replace(".", ""),
                    findViewById<TextInputEditText>(R.id.input_price_week).text.toString()
                        .replace(".", ""),
                    findViewById<TextInputEditText>(R.id.input_price_month).text.toString()
                        .replace(".", ""),
                    findViewById<TextInputEditText>(R.id.input_price_3month).text.toString()
                        .replace(".", ""),
                    findViewById<TextInputEditText>(R.id.input_price_6month).text.toString()
                        .replace(".", ""),
                    findViewById<TextInputEditText>(R.id.input_price_year).text.toString()
                        .replace(".", "")
                )

            }
        }

        val owner = dataOwner()
        // Banner is hidden for an owner limit above 50 or the value -1; a limit of 30 keeps it,
        // 100 or -1 removes it.
        if (owner.limit > 50 || owner.limit == -1) {
            findViewById<Banner>(R.id.bannerAd).visibility = View.GONE
        }
    }


    private fun updateRoomType(
        id: Int,
        name: String,
        facilities: String,
        day: String,
        week: String,
        month: String,
        month3: String,
        month6: String,
        year: String
    ) {
        // Checks stop at the first failure, so only one error is shown per tap; nothing is written
        // until all three pass.
        if (!validateName()) {
            return
        }
        if (!validateFacilities()) {
            return
        }
        if (!validatePrice()) {
            return
        }

        this.database.use {
            // All six prices are written as the stripped strings; whereArgs binds id into the {id}
            // placeholder so only that type's row changes.
            update(
                "TABLE_TYPE_ROOM",
                "NAME_TYPE" to name,
                "FACILITIES" to facilities,
                "PRICE_DAY" to day,
                "PRICE_WEEK" to week,
                "PRICE_MONTH" to month,
                "PRICE_3MONTH" to month3,
                "PRICE_6MONTH" to month6,
                "PRICE_YEAR" to year
            ).whereArgs("ID_TYPE= {id}", "id" to id).exec()
        }
        // Closing returns to the caller, which is expected to reload the list.
        finish()
    }

    // Rooms of the deleted type are reset to type 0 before the type itself is removed
    private fun deleteRoomType(id: Int, name: String) {
        var dialog: AlertDialog
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.messagedelete) + " " + name + " ?")

        builder.setPositiveButton(getString(R.string.yes)) { dialogInterface, which ->
            this.database.use {
                // Rooms are moved to type 0 first so none keep pointing at an id that no longer
                // exists after the delete below.
                update(
                    "TABLE_ROOM",
                    "ID_TYPE" to 0
                ).whereArgs("ID_TYPE= {id}", "id" to id).exec()
                delete(
                    "TABLE_TYPE_ROOM", "(ID_TYPE = {id})",
                    "id" to id
                )
            }
            // The form closes only after both statements have run inside the same database.use
            // block.
            finish()
        }
        // "No" also closes the form, leaving the room type and its rooms untouched.
        builder.setNegativeButton(getString(R.string.no)) { dialogInterface, which ->
            finish()
        }
        // The neutral button only dismisses the dialog and keeps the form open.
        builder.setNeutralButton(getString(R.string.cancel)) { dialogInterface, which ->
        }
        dialog = builder.create()
        dialog.show()
    }

    private fun insertRoomType(
        name: String,
        facilities: String,
        day: String,
        week: String,
        month: String,
        month3: String,
        month6: String,
        year: String
    ) {
        if (!validateName()) {
            return
        }
        if (!validateFacilities()) {
            return
        }
        if (!validatePrice()) {
            return
        }

        this.database.use {
            insert(
                "TABLE_TYPE_ROOM",
                "NAME_TYPE" to name,
                "FACILITIES" to facilities,
                "PRICE_DAY" to day,
                "PRICE_WEEK" to week,
                "PRICE_MONTH" to month,
                "PRICE_3MONTH" to month3,
                "PRICE_6MONTH" to month6,
                "PRICE_YEAR" to year
            )
        }
        // With status "new" MainActivity is started fresh; other statuses just close the form back
        // to the caller.
        if (status == "new") {
            val intent = Intent(this, MainActivity::class.java)
            finish()
            startActivity(intent)
        }
        finish()
    }

    private fun validatePrice(): Boolean {
        val gDay = findViewById<TextInputEditText>(R.id.input_price_day).text.toString().trim()
        val gWeek = findViewById<TextInputEditText>(R.id.input_price_week).text.toString().trim()
        val gMonth = findViewById<TextInputEditText>(R.id.input_price_month).text.toString().trim()
        val gMonth3 = findViewById<TextInputEditText>(R.id.input_price_3month).text.toString().trim()
        val gMonth6 = findViewById<TextInputEditText>(R.id.input_price_6month).text.toString().trim()
        val gYear = findViewById<TextInputEditText>(R.id.input_price_year).text.toString().trim()

        // Passes when at least one of the six tiers has text, e.g. only a daily price of "50.000"
        // is enough; the rest are saved as empty strings.
        if (gDay.isEmpty() && gWeek.isEmpty() && gMonth.isEmpty() && gMonth3.isEmpty() && gMonth6.isEmpty() && gYear.isEmpty()) {
            Snackbar.make(findViewById<ScrollView>(R.id.main), "Masukkan Harga !", Snackbar.LENGTH_LONG).show()
            return false
        } else {
            return true
        }
    }

    private fun validateName(): Boolean {
        // Trimming makes a whitespace-only name count as empty; the error is set on the field
        // itself and it receives focus.
        if (findViewById<TextInputEditText>(R.id.input_name_type).text.toString().trim().isEmpty()) {
            findViewById<TextInputEditText>(R.id.input_name_type).error =
                getString(R.string.err_msg_name_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.input_name_type))
            return false
        }
        return true
    }

    private fun validateFacilities(): Boolean {
        // Same rule as the name check: whitespace-only facilities fail and the field gets the
        // error and focus.
        if (findViewById<TextInputEditText>(R.id.input_facilities_type).text.toString().trim().isEmpty()) {
            findViewById<TextInputEditText>(R.id.input_facilities_type).error =
                getString(R.string.err_msg_facilities_empty)
            requestFocus(findViewById<TextInputEditText>(R.id.input_facilities_type))
            return false
        }
        return true
    }

    private fun requestFocus(view: View) {
        // The keyboard is forced open only when the view actually accepted focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    // Reads the owner row (ID_OWNER 1); only name, passwords and limit are loaded
    private fun dataOwner(): Owner {
        var name = ""; var password = ""; var keyPassword = ""; var valuePassword = ""; var limit = 0
        database.use {
            // Column order fixes the cursor indices below: 0 name, 1 password, 2 key, 3 value, 4
            // BATAS read as the limit.
            val cursor = this@RoomTypeForm.database.writableDatabase.rawQuery("SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'", null)
            // The result of moveToFirst is not checked, so the owner row with ID_OWNER 1 must
            // exist before this form opens.
            cursor.moveToFirst()
            name = cursor.getString(0); password = cursor.getString(1); keyPassword = cursor.getString(2); valuePassword = cursor.getString(3); limit = cursor.getInt(4)
            cursor.close()
        }
        // The four trailing Owner fields are filled with empty strings because the query does not
        // read them.
        return Owner(name, password, keyPassword, valuePassword, limit, "", "", "", "")
    }
}
