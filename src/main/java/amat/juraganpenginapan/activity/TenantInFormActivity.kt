/*
 * Records a tenant check-in, or edits an existing tenant, against the local SQLite database. Rooms
 * with status 'Siap' are loaded into a spinner. The chosen row of the shared cursorRoom supplies
 * the payment-period options, and the selected period drives the exit date and the running total
 * and change. Confirming goes through a password dialog, then writes the tenant, a transaction,
 * the room status and a lowered owner usage limit in one database.use block. onCreate reads the
 * mode and parcelables, onResume (re)loads the spinners, and each room selection cascades into
 * loadSpinnerBayar, then totalBayar and tipeBayar.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Room
import amat.juraganpenginapan.dataClass.Tenant
import amat.juraganpenginapan.database
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.startapp.sdk.adsbase.StartAppSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_tenant_form.*
import kotlinx.android.synthetic.main.alert_edit_owner.view.*
import kotlinx.android.synthetic.main.alert_tenant_in.view.*
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TenantInFormActivity : AppCompatActivity() {

    /**
     * Mode string taken from the intent. The code compares it with "Tenantedit", "fromRoom",
     * "fromTenant" and "Tenantadapter" to choose between insert, update and edit behaviour.
     */
    private lateinit var status: String
    /**
     * Assigned only when "myBundle" is present. It is read only in the "fromRoom" branch of
     * loadSpinnerRoom, so that mode needs the bundle, or the lateinit read throws.
     */
    private lateinit var room: Room
    /**
     * Parcelable from "myBundle2". Edit, delete, the Tenantadapter update and the one-time form
     * prefill all read it, so those modes need that bundle.
     */
    lateinit var tenant: Tenant
    /**
     * Open result of the room query in loadSpinnerRoom. Columns are 0 room name, 1–6 prices from
     * day to year, 7 ID_ROOM and 8 type name. Its position is kept equal to the spinnerRoom
     * selection and is read by loadSpinnerBayar and insertTenant.
     */
    private lateinit var cursorRoom: Cursor
    /**
     * Set once the tenant's details have been copied into the form. onResume reruns
     * loadSpinnerRoom, and without this flag it would overwrite whatever the user typed since.
     */
    private var tenantShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tenant_form)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        setSupportActionBar(toolbar)
        val intent = intent
        // The safe call followed by toString turns a missing extra into the text "null", so status
        // is never null; it just matches none of the known modes.
        status = intent.extras?.getString("status").toString()
        val bundle1 = intent.getBundleExtra("myBundle")
        if (bundle1 != null) {
            // Both bundles use the key "selected_room"; they are told apart only by the bundle
            // name.
            room = intent.getBundleExtra("myBundle")!!.getParcelable("selected_room")!!
        }
        val bundle2 = intent.getBundleExtra("myBundle2")
        if (bundle2 != null) {
            tenant = intent.getBundleExtra("myBundle2")!!.getParcelable("selected_room")!!
        }
        // In edit mode the room and payment section is hidden, because updateTenant saves only the
        // tenant's identity fields.
        if (status == "Tenantedit") {
            Lkamar.visibility = View.GONE
            toolbar.setTitle(R.string.data_tenant)
            dataTenant.visibility = View.GONE
        }
        spinnerRoom.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner items were built in cursor row order, so the spinner position is
                // also the cursor row. The cursor must be moved before loadSpinnerBayar reads
                // price columns from it.
                cursorRoom.moveToPosition(position)
                loadSpinnerBayar()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        spinnerBayar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Both values depend on the selected period: totalBayar uses its price and
                // tipeBayar uses its label to work out the exit date.
                totalBayar()
                tipeBayar()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        spinnerMethod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions follow the arrayMethod order in loadSpinnerMethodPayment: 0 is cash
                // and shows the cash/change form, 1 is transfer and shows the transfer note form.
                when (position) {
                    0 -> {
                        formCash.visibility = View.VISIBLE
                        formTransfer.visibility = View.GONE
                    }
                    1 -> {
                        formCash.visibility = View.GONE
                        formTransfer.visibility = View.VISIBLE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Get Current Date
        val c = Calendar.getInstance()
        var year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added for display; the picker below receives month
        // - 1 to undo it.
        var month = c.get(Calendar.MONTH) + 1
        var day = c.get(Calendar.DAY_OF_MONTH)

        // The entry date defaults to today and is built as day/month/year before MyUtil.dateFormat
        // formats it.
        tanggal_masuk.text = MyUtil.dateFormat("$day/$month/$year")
        tanggal_masuk.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                { _, selectedYear, monthOfYear, dayOfMonth ->
                    val date = dayOfMonth.toString() + "/" + (monthOfYear + 1).toString() + "/" + selectedYear
                    tanggal_masuk.text = MyUtil.dateFormat(date)
                    // The picked date is read back from the formatted text and split so the
                    // captured year, month and day variables change. The next click then opens the
                    // picker on the last chosen date instead of today.
                    val a = tanggal_masuk.text.toString()
                    val b = MyUtil.dateSplit(a)
                    day = b[0].toInt()
                    month = b[1].toInt()
                    year = b[2].toInt()
                    // The exit date is derived from the entry date, so it is recomputed after each
                    // pick.
                    tipeBayar()
                },
                year,
                month - 1,
                day
            )
            datePickerDialog.show()
        }
        biaya_tambahan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The watcher is removed before setText and added again afterwards. Otherwise setText
            // would fire afterTextChanged again and loop. The "." thousands separators are
            // stripped before reformatting, so typing a 5 after "1.000" gives "10005", which is
            // formatted afresh. The cursor is then put at the end.
            override fun afterTextChanged(p0: Editable?) {
                val enteredText = p0.toString()
                if (enteredText.isNotEmpty()) {
                    biaya_tambahan.removeTextChangedListener(this)
                    val parsed = p0.toString().replace(".", "")
                    biaya_tambahan.setText(MyUtil.currencyFormatterString(parsed))
                    biaya_tambahan.setSelection(biaya_tambahan.text.toString().length)
                    biaya_tambahan.addTextChangedListener(this)
                }
                // Runs even when the field was cleared, so the total drops the discount or extra
                // cost again.
                totalBayar()
            }
        })
        discount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same reformatting scheme as the extra-cost field above, applied to the discount.
            override fun afterTextChanged(p0: Editable?) {
                val enteredText = p0.toString()
                if (enteredText.isNotEmpty()) {
                    discount.removeTextChangedListener(this)
                    val parsed = p0.toString().replace(".", "")
                    discount.setText(MyUtil.currencyFormatterString(parsed))
                    discount.setSelection(discount.text.toString().length)
                    discount.addTextChangedListener(this)
                }
                totalBayar()
            }
        })
        cash.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same reformatting scheme for the cash received; totalBayar then recomputes the
            // change from it.
            override fun afterTextChanged(p0: Editable?) {
                val enteredText = p0.toString()
                if (enteredText.isNotEmpty()) {
                    cash.removeTextChangedListener(this)
                    val parsed = p0.toString().replace(".", "")
                    cash.setText(MyUtil.currencyFormatterString(parsed))
                    cash.setSelection(cash.text.toString().length)
                    cash.addTextChangedListener(this)
                }
                totalBayar()
            }
        })
        val owner = dataOwner()
        // Limit -1 is the value checkLimit treats as unlimited; a limit over 50 also hides the
        // banner.
        if (owner.limit > 50 || owner.limit == -1) {
            bannerAd.visibility = View.GONE
        }
        // The limit is checked on entry so the extension sheet shows before any data is typed;
        // insertTenantCheck checks it again before saving.
        if (checkLimit()) {
            bottomSheetLimit()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item: MenuItem? = menu?.findItem(R.id.action_delete)
        // delete is only offered when editing an existing tenant
        if (status != "Tenantedit" && item != null) {
            item.isVisible = false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_owner, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The same confirm item saves an edit in "Tenantedit" mode and starts a check-in in
            // every other mode.
            R.id.action_check -> {
                if (status == "Tenantedit") {
                    updateTenant()
                } else {
                    insertTenantCheck()
                }

                true
            }
            R.id.action_delete -> {
                val no = tenant.id
                val n = no?.toInt()
                // A tenant without an id (id?.toInt() gives null) is silently ignored and the form
                // stays open.
                if (n != null) {
                    deleteTenant(n, tenant.name.toString())
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the usage-limit sheet. The user types a code, which is compared with owner.value minus
     * the current month. For example, a stored value of "20" in March (month 3) expects "17". On a
     * match the key/value pair is replaced with a fresh MyUtil.randomSU pair and BATAS rises by
     * 50.
     */
    private fun bottomSheetLimit() {
        val owner = dataOwner()
        // Generated once per sheet, before any click, so every retry on this sheet would store the
        // same new pair.
        val randomSU = MyUtil.randomSU()
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_limit)

        val textViewTitle =
            bottomSheetDialog.findViewById<TextView>(R.id.textViewTitle) as TextView?
        val textViewOk = bottomSheetDialog.findViewById<TextView>(R.id.textViewOk) as TextView?
        val textViewMessage =
            bottomSheetDialog.findViewById<TextView>(R.id.textViewMessage) as TextView?
        val textViewCustomerService =
            bottomSheetDialog.findViewById<TextView>(R.id.textViewCustomerService) as TextView?
        val textViewLimite = bottomSheetDialog.findViewById<TextView>(R.id.wrongLimit)
        textViewTitle?.text = getString(R.string.title_limit)
        // The message includes owner.key, the activation code the user quotes when asking for the
        // limit code.
        val body =
            "Mari bersama-sama membangun aplikasi. Silahkan berkontribusi ke BSM/BSI 1234567890 Ovo/Gopay +6281234567890. Jumlah kontribusi Anda tidak ditentukan. Hubungi Cs (081234567890) dengan menyertakan Kode Aktivasi=" + owner.key
        textViewMessage?.text = body
        textViewOk?.text = getString(R.string.extend)
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12, the month subtracted in the check
        // below.
        val currentMs = Calendar.getInstance()[Calendar.MONTH] + 1
        textViewOk?.setOnClickListener {
            // the expected code is the stored value minus the current month
            val limitAkhir = owner.value.toInt() - currentMs
            val rs = limitAkhir.toString()
            val limit = textViewLimite?.text.toString()
            // A text comparison, so leading zeros or spaces in the typed code fail the match.
            if (rs == limit) {
                database.use {
                    update(
                        "TABLE_OWNER",
                        "KEY_SUPER_PASSWORD" to randomSU.key,
                        "VALUE_SUPER_PASSWORD" to randomSU.value,
                        "BATAS" to owner.limit + 50
                    )
                        .whereArgs("ID_OWNER = {id}", "id" to "1")
                        .exec()
                }
                // The sheet closes only on success; a wrong code leaves it open for another try.
                Toast.makeText(this, "Silahkan Lanjutkan Transaksi", Toast.LENGTH_LONG).show()
                bottomSheetDialog.dismiss()
            } else {
                Toast.makeText(this, getString(R.string.wronglimit), Toast.LENGTH_LONG).show()
            }
        }

        // Sends the activation code to customer service through MyUtil.sendWhatsApp and closes the
        // sheet without changing any limit.
        textViewCustomerService?.setOnClickListener {
            val phoneNumber = "+6281234567890"
            val message = "Kode Aktivasi=" + owner.key + "\nTolong Jaga Kerahasian Kunci Batas Pemakaian\nSaya Telah Berkontribusi dalam pengembangan Aplikasi ke BSM/BSI 1234567890...\natau ke Ovo/Gopay +6281234567890"
            MyUtil.sendWhatsApp(applicationContext,phoneNumber, message)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Returns true when the number of stored transactions has reached the owner's limit. For
     * example, limit 50 with 50 rows gives true. A limit of -1 never blocks.
     */
    private fun checkLimit(): Boolean {
        val owner = dataOwner()
        var count = 0
        database.use {
            val dbb = this@TenantInFormActivity.database.writableDatabase
            val query = "SELECT COUNT(*)  FROM TABLE_TRANSACTION"
            val c = dbb.rawQuery(query, null)
            // COUNT(*) always yields exactly one row, so moving to the first row and reading
            // column 0 is enough.
            c.moveToFirst()
            count = c.getInt(0)
            c.close()
        }
        return if (owner.limit == -1) {
            false
        } else {
            owner.limit <= count
        }
    }

    private fun deleteTenant(no: Int, name: String) {

        // Only tenants whose status is "OUT" can be deleted; a tenant still "IN" gets a toast and
        // nothing changes.
        if (tenant.status == "OUT") {
            val dialogBuilder = AlertDialog.Builder(this)
            // set message of alert dialog
            dialogBuilder.setMessage("Hapus Data $name ?")
                .setPositiveButton(getString(R.string.yes)) { dialog, id ->
                    database.use {
                        // Yes deletes the row and closes the screen, No closes the screen without
                        // deleting, and Cancel only dismisses the dialog.
                        delete("TABLE_TENANT", "(ID_TENANT = {id})", "id" to no)
                    }
                    finish()
                }
                // negative button text and action
                .setNegativeButton(getString(R.string.no)) { dialog, id ->
                    finish()
                }

                .setNeutralButton(getString(R.string.cancel)) { dialog, id ->

                }

            // create dialog box
            val alert = dialogBuilder.create()
            // show alert dialog
            alert.show()
        } else {
            Toast.makeText(applicationContext, "$name Masih Jadi Penyewa", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Validates the form, then asks for the owner password before insertTenant runs. Each check
     * returns at the first failure, so only one field shows an error at a time.
     */
    private fun insertTenantCheck() {
        if (spinnerMethod.selectedItemPosition == 0) {
            val no_id_tenant = this.no_id
            val name_tenant2 = this.name_tenant

            val address_tenant = this.address
            val no_phone_tenant = this.no_phone
            val kembalian = this.cash

            // For cash payments the change must not be negative; this is checked first, so the
            // error lands on the cash field.
            if (!validatekembalian(kembalian)) {
                return
            }

            if (!validateName(no_id_tenant)) {
                return
            }
            if (!validateName(name_tenant2)) {
                return
            }
            if (!validateName(address_tenant)) {
                return
            }
            if (!validatePhone(no_phone_tenant)) {
                return
            }
        } else if (spinnerMethod.selectedItemPosition == 1) {
            val no_id_tenant = this.no_id
            val name_tenant2 = this.name_tenant

            val address_tenant = this.address
            val no_phone_tenant = this.no_phone

            if (!validateName(no_id_tenant)) {
                return
            }
            if (!validateName(name_tenant2)) {
                return
            }
            if (!validateName(address_tenant)) {
                return
            }
            if (!validatePhone(no_phone_tenant)) {
                return
            }
        }
        // The limit is checked again because transactions may have been added since onCreate; when
        // it is reached the extension sheet replaces the password dialog.
        if (checkLimit()) {
            bottomSheetLimit()
        } else {
            val owner = dataOwner()
            val dialogBilder = AlertDialog.Builder(this)
            val layoutDialods = layoutInflater
            val dialogView = layoutDialods.inflate(R.layout.alert_tenant_in, null)
            val editText = dialogView.ed_password
            val cbWa = dialogView.cb_wa
            // The WhatsApp receipt option is on by default and labelled with the phone number
            // typed in the form.
            cbWa.isChecked = true
            val phone = this.no_phone.text
            cbWa.text = "WhatsApp ".plus(phone)
            dialogBilder.setPositiveButton("OK") { _, _ ->
                when {
                    // Only the regular password continues to insertTenant, passing along whether a
                    // receipt should be sent.
                    owner.password == editText.text.toString() -> insertTenant(cbWa.isChecked, owner)
                    // The stored super value, if not "0", resets the password to the app_name
                    // string and clears the key and value to "0". Because of that, the same value
                    // cannot match twice. No tenant is saved, so the user must confirm again with
                    // the new password.
                    owner.value != "0" && owner.value == editText.text.toString() -> {
                        this.database.use {
                            update("TABLE_OWNER", "PASSWORD" to getString(R.string.app_name))
                                .whereArgs("ID_OWNER = {id}", "id" to "1")
                                .exec()
                            update("TABLE_OWNER", "KEY_SUPER_PASSWORD" to "0")
                                .whereArgs("ID_OWNER = {id}", "id" to "1")
                                .exec()

                            update("TABLE_OWNER", "VALUE_SUPER_PASSWORD" to "0")
                                .whereArgs("ID_OWNER = {id}", "id" to "1")
                                .exec()
                        }
                        Toast.makeText(
                            this,
                            "Password Baru = " + getString(R.string.app_name) + "\nSilahkan Lanjutkan Transaksi",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> Toast.makeText(
                        this,
                        "${getString(R.string.wrongpassword)} Contact CS ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            dialogBilder.setView(dialogView)
            dialogBilder.show()
        }
    }

    /**
     * Edit-mode save: validates the four identity fields, then asks for the password. Room,
     * payment and transaction data are left untouched.
     */
    private fun updateTenant() {
        val no_id_tenant = this.no_id
        val name_tenant2 = this.name_tenant
        val address_tenant = this.address
        val no_phone_tenant = this.no_phone

        if (!validateName(no_id_tenant)) {
            return
        }
        if (!validateName(name_tenant2)) {
            return
        }
        if (!validateName(address_tenant)) {
            return
        }
        if (!validatePhone(no_phone_tenant)) {
            return
        }
        val owner = dataOwner()
        val dialogBilder = AlertDialog.Builder(this)
        val layoutDialods = layoutInflater
        val dialogView = layoutDialods.inflate(R.layout.alert_edit_owner, null)
        val editText = dialogView.editText
        dialogBilder.setTitle("Password")
        dialogBilder.setPositiveButton("OK") { _, _ ->
            when {
                owner.password == editText.text.toString() -> {
                    // The update runs off the UI thread; finish is posted back to the UI thread
                    // once the write is done.
                    doAsync {
                        database.use {
                            update(
                                "TABLE_TENANT",
                                "NAME_TENANT" to name_tenant.text.toString(),
                                "NO_KTP" to no_id.text.toString(),
                                "ADDRESS_KTP" to address.text.toString(),
                                "NO_HP" to no_phone.text.toString()
                            )
                                .whereArgs("ID_TENANT = {id}", "id" to tenant.id.toString())
                                .exec()
                        }
                        uiThread { finish() }
                    }
                }
                // Same super-value reset as in insertTenantCheck; the edit itself is not saved on
                // this path.
                owner.value != "0" && owner.value == editText.text.toString() -> {
                    this.database.use {
                        update("TABLE_OWNER", "PASSWORD" to getString(R.string.app_name))
                            .whereArgs("ID_OWNER = {id}", "id" to "1")
                            .exec()
                        update("TABLE_OWNER", "KEY_SUPER_PASSWORD" to "0")
                            .whereArgs("ID_OWNER = {id}", "id" to "1")
                            .exec()

                        update("TABLE_OWNER", "VALUE_SUPER_PASSWORD" to "0")
                            .whereArgs("ID_OWNER = {id}", "id" to "1")
                            .exec()
                    }
                    Toast.makeText(
                        this,
                        "Password Baru = " + getString(R.string.app_name) + "\nSilahkan Lanjutkan Transaksi",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> Toast.makeText(
                    this,
                    "${getString(R.string.wrongpassword)} Contact Admin ",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        dialogBilder.setView(dialogView)
        dialogBilder.show()
    }

    override fun onResume() {
        super.onResume()
        // Rooms are reloaded on every resume, so rooms filled or freed elsewhere show up
        // correctly. This also closes and replaces cursorRoom.
        loadSpinnerRoom()
        loadSpinnerMethodPayment()

    }

    private fun loadSpinnerMethodPayment() {
        val arrayMethod = arrayOf(
            "Tunai/Cash",
            "Transfer"
        )
        val adapterMethod = ArrayAdapter(
            applicationContext,
            R.layout.spinner_item,
            arrayMethod
        )
        adapterMethod.setDropDownViewResource(R.layout.spinner_item)
        spinnerMethod.adapter = adapterMethod
        // Resetting to position 0 fires the method listener, which shows the cash form again.
        spinnerMethod.setSelection(0)
    }

    private fun loadSpinnerRoom() {
        this.database.use {
            val db = this@TenantInFormActivity.database.writableDatabase
            val strQuery =
                "SELECT R.NAME_ROOM, RT.PRICE_DAY, RT.PRICE_WEEK, RT.PRICE_MONTH, RT.PRICE_3MONTH, RT.PRICE_6MONTH, RT.PRICE_YEAR, R.ID_ROOM, RT.NAME_TYPE FROM TABLE_ROOM R," +
                        "TABLE_TYPE_ROOM RT WHERE R.ID_TYPE= RT.ID_TYPE AND R.STATUS='Siap' ORDER BY R.NAME_ROOM"
            // The previous cursor is closed before it is replaced, so repeated resumes do not
            // leave open cursors behind.
            if (::cursorRoom.isInitialized) cursorRoom.close()
            cursorRoom = db.rawQuery(strQuery, null)
            val arrayRoom =
                arrayOfNulls<String>(cursorRoom.count)
            // moveToNext starts before the first row, and the cursor position is used as the array
            // index. Item i therefore matches cursor row i, which the room listener relies on.
            while (cursorRoom.moveToNext()) {
                val position = cursorRoom.position
                arrayRoom[position] = "${cursorRoom.getString(0)} - ${cursorRoom.getString(8)}"
            }
            val adapterRoom = ArrayAdapter(
                applicationContext,
                R.layout.spinner_item,
                arrayRoom
            )
            adapterRoom.setDropDownViewResource(R.layout.spinner_item)
            spinnerRoom.adapter = adapterRoom
            // The room passed in is located by the same "name - type" label used for the items, so
            // the label format must stay identical on both sides.
            if (status == "fromRoom") {
                val spinnerPosition =
                    adapterRoom.getPosition("${room.name} - ${room.nameType}")
                spinnerRoom.setSelection(spinnerPosition)
            } else if ((status == "Tenantadapter" || status == "Tenantedit") && !tenantShown) {
                tenantShown = true
                this@TenantInFormActivity.no_id.setText(tenant.noid)
                this@TenantInFormActivity.name_tenant.setText(tenant.name)
                this@TenantInFormActivity.address.setText(tenant.address)
                this@TenantInFormActivity.no_phone.setText(tenant.nohp)

            }
        }
    }

    /**
     * Builds the payment-period options from the selected room's prices, skipping any price of 0.
     * A first pass counts the non-zero prices to size the array. A second pass fills it in the
     * fixed order day, week, month, 3 months, 6 months, year. For example, prices 0, 0, 500000, 0,
     * 0, 5000000 give two items: month, then year.
     */
    private fun loadSpinnerBayar() {
        var ukuran = 0
        if (cursorRoom.getInt(1) != 0) {
            ukuran++
        }
        if (cursorRoom.getInt(2) != 0) {
            ukuran++
        }
        if (cursorRoom.getInt(3) != 0) {
            ukuran++
        }
        if (cursorRoom.getInt(4) != 0) {
            ukuran++
        }
        if (cursorRoom.getInt(5) != 0) {
            ukuran++
        }
        if (cursorRoom.getInt(6) != 0) {
            ukuran++
        }
        val arrayBayar = arrayOfNulls<String>(ukuran)
        var a = 0
        if (cursorRoom.getInt(1) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(1),
                this.resources.getString(R.string.day)
            )
            a++
        }
        if (cursorRoom.getInt(2) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(2),
                this.resources.getString(R.string.week)
            )
            a++
        }
        if (cursorRoom.getInt(3) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(3),
                this.resources.getString(R.string.month)
            )
            a++
        }
        if (cursorRoom.getInt(4) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(4),
                this.resources.getString(R.string._3_month)
            )
            a++
        }
        if (cursorRoom.getInt(5) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(5),
                this.resources.getString(R.string._6_month)
            )
            a++
        }
        // The last slot needs no a++ since nothing is written after it.
        if (cursorRoom.getInt(6) != 0) {
            arrayBayar[a] = MyUtil.currencyFormatter(
                cursorRoom.getInt(6),
                this.resources.getString(R.string.year)
            )
        }
        val adapterBayar =
            ArrayAdapter(
                applicationContext,
                R.layout.spinner_item,
                arrayBayar
            )
        adapterBayar.setDropDownViewResource(R.layout.spinner_item)
        spinnerBayar.adapter = adapterBayar
    }

    /**
     * Returns silently while no period is selected. MyUtil.bayarSplit gives the price at index 0
     * and the period label at index 1, and the label is added to the entry date to get the exit
     * date.
     */
    private fun tipeBayar() {
        val value = spinnerBayar.selectedItem?.toString() ?: return
        val valueSplit = MyUtil.bayarSplit(value)
        val tipeBayar = valueSplit[1]
        val tanggalKeluar = tanggal_keluar
        val tanggalMasuk = tanggal_masuk.text.toString()
        tanggalKeluar.text = MyUtil.stringFormatToDatePlus(tanggalMasuk, tipeBayar, applicationContext)
    }

    /**
     * Total is price minus discount plus extra cost, and change is cash minus total. For example,
     * 1.500.000 - 100.000 + 50.000 = 1450000; with 2.000.000 cash the change is 550000. The dots
     * are stripped before toInt because the watchers insert them.
     */
    private fun totalBayar() {
        val value = spinnerBayar.selectedItem?.toString() ?: return
        val valueSplit = MyUtil.bayarSplit(value)
        val harga = valueSplit[0]
        var total = harga.replace(".", "").toInt()
        if (discount.text.toString().isNotEmpty()) {
            val disc = discount.text.toString().replace(".", "")
            val discInt = disc.toInt()
            total -= discInt
        }
        if (biaya_tambahan.text.toString().isNotEmpty()) {
            val biayaTambahan =
                biaya_tambahan.text.toString().replace(".", "")
            val tambahdInt = biayaTambahan.toInt()
            total += tambahdInt
        }
        total_pembayaran.text = MyUtil.currencyFormatterStringTotal(total.toString())
        if (cash.text.toString().isNotEmpty()) {
            val cashIn = cash.text.toString().replace(".", "")
            val cashInInt = cashIn.toInt()
            val kembali = cashInInt - total
            back.text = MyUtil.currencyFormatterStringBack(kembali.toString())
        } else {
            // With no cash entered the change is -total. validatekembalian rejects that for cash
            // payments.
            val kembali = 0 - total
            back.text = MyUtil.currencyFormatterStringBack(kembali.toString())
        }
    }


    /**
     * Saves the whole check-in inside one database.use block. A SQLiteConstraintException shows
     * the error and keeps the screen open; success toasts and closes.
     */
    private fun insertTenant(wa: Boolean, pemilik: Owner) {


        try {
            database.use {
                val db = applicationContext.database.writableDatabase
                // Reads the latest transaction's ending balance; with no transactions the running
                // balance starts at 0.
                val queryCash = "SELECT ENDBALANCE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT '1'"
                val cursorCash = db.rawQuery(queryCash, null)
                val lastcash: Int = if (cursorCash.count > 0) {
                    cursorCash.moveToFirst()
                    cursorCash.getInt(0)
                } else {
                    0
                }
                cursorCash.close()

                // New tenants from the room or tenant list are inserted, and the new row id is
                // reused for the room. A tenant opened from the adapter is updated and keeps
                // tenant.id. Any other mode yields 0L.
                val id_tenant = if (status == "fromRoom" || status == "fromTenant") {
                    insert(
                        "TABLE_TENANT",
                        "NAME_TENANT" to name_tenant.text.toString(),
                        "NO_KTP" to no_id.text.toString(),
                        "ADDRESS_KTP" to address.text.toString(),
                        "NO_HP" to no_phone.text.toString(),
                        "STATUS" to "IN",
                        "ADDITIONAL_COST" to MyUtil.clean(biaya_tambahan),
                        "DATE_OF_ENTRY" to tanggal_masuk.text.toString(),
                        "DATE_OF_OUT" to tanggal_keluar.text.toString(),
                        "ID_ROOM" to cursorRoom.getInt(7)
                    )
                } else if (status == "Tenantadapter") {
                    update(
                        "TABLE_TENANT",
                        "NAME_TENANT" to name_tenant.text.toString(),
                        "NO_KTP" to no_id.text.toString(),
                        "ADDRESS_KTP" to address.text.toString(),
                        "NO_HP" to no_phone.text.toString(),
                        "STATUS" to "IN",
                        "ADDITIONAL_COST" to MyUtil.clean(biaya_tambahan),
                        "DATE_OF_ENTRY" to tanggal_masuk.text.toString(),
                        "DATE_OF_OUT" to tanggal_keluar.text.toString(),
                        "ID_ROOM" to cursorRoom.getInt(7)
                    )
                        .whereArgs("ID_TENANT = {id}", "id" to tenant.id.toString())
                        .exec()
                    tenant.id
                } else
                    0L
                val value = spinnerBayar.selectedItem.toString()
                val valueSplit = MyUtil.bayarSplit(value)
                val typeBayar = "${valueSplit[0]}/${valueSplit[1]}"
                // The transaction date is always stored as yyyy-MM-dd, whatever format the entry
                // date field displays.
                val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                var ref =
                    "Bayar Unit ${spinnerRoom.selectedItem} oleh ${name_tenant.text}" + "\n$typeBayar"
                if (discount.text.toString().isNotEmpty()) {
                    ref = "$ref - diskon ${discount.text}"
                }
                if (biaya_tambahan.text.toString().isNotEmpty()) {
                    ref = "$ref + biaya tambahan ${biaya_tambahan.text}"
                }
                val tipePembayaran: Int
                val pos = spinnerMethod.selectedItemPosition
                val bkTf: String
                // Payment type 1 is cash and 2 is transfer; only transfers store the note text.
                when (pos) {
                    0 -> {
                        tipePembayaran = 1
                        bkTf = ""
                    }
                    1 -> {
                        tipePembayaran = 2
                        bkTf = notePembayaran.text.toString()
                    }
                    else -> {
                        bkTf = ""
                        tipePembayaran = 0
                    }
                }
                // The running balance adds this payment to the previous ending balance. For
                // example, 2000000 + 1450000 gives 3450000. The amount is read back from
                // total_pembayaran, so totalBayar must have run.
                val id = insert(
                    "TABLE_TRANSACTION",
                    "DATE_TRANSACTION" to currentDate,
                    "DESC_TRANSACTION" to ref,
                    "TIPE" to "M",
                    "ENDBALANCE" to lastcash + total_pembayaran.text.toString().replace(".", "").toInt(),
                    "NOMINAL" to total_pembayaran.text.toString().replace(".", "").toInt(),
                    "TIPE_PEMBAYARAN" to tipePembayaran,
                    "NOTE_PEMBAYARAN" to bkTf,
                    "ID_ROOM" to cursorRoom.getInt(7)
                )

                // Marks the room as occupied by this tenant, so it drops out of the 'Siap' room
                // list on the next load.
                update("TABLE_ROOM", "ID_TENANT" to id_tenant, "STATUS" to "Terisi")
                    .whereArgs(
                        "ID_ROOM = {id}",
                        "id" to cursorRoom.getInt(7)
                    )
                    .exec()
                // Longer periods lower the limit more: a year takes 3, 6 months 2, 3 months 1 and
                // anything else 0. For example, a limit of 40 with a yearly payment becomes 37. An
                // unlimited owner (-1) keeps d at 0, so -1 is preserved.
                var d = when (valueSplit[1]) {
                    "Tahun" -> 3
                    "6 Bulan" -> 2
                    "3 Bulan" -> 1
                    else -> 0
                }
                if (pemilik.limit == -1) {
                    d = 0
                }
                update("TABLE_OWNER", "BATAS" to pemilik.limit - d)
                    .whereArgs("ID_OWNER = {id}", "id" to "1")
                    .exec()
                // The receipt carries the date, the new transaction id and the description. It is
                // sent off the UI thread and only if the dialog's checkbox was ticked.
                doAsync {
                    // send the payment receipt to the tenant when requested
                    if (wa) {
                        val message = "$currentDate\nNo. $id\n$ref"
                        MyUtil.sendWhatsApp(
                            this@TenantInFormActivity.applicationContext,
                            no_phone.text.toString(),
                            message
                        )
                    }
                }
            }
            Toast.makeText(applicationContext, "Check IN Berhasil", Toast.LENGTH_SHORT).show()
            finish()
        } catch (e: SQLiteConstraintException) {
            Toast.makeText(applicationContext, "Error ${e.localizedMessage}", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Used for every required text field, not only names. Trimming means input made only of spaces
     * counts as empty.
     */
    private fun validateName(edit: EditText): Boolean {
        return if (edit.text.trim().toString().isEmpty()) {
            edit.error = "Wajib"
            requestFocus(edit)
            false
        } else {
            true
        }
    }

    /**
     * Only length is checked: at least 10 characters after trimming, with no check that they are
     * digits.
     */
    private fun validatePhone(edit: EditText): Boolean {
        return when {
            edit.text.trim().toString().isEmpty() -> {
                edit.error = getString(R.string.err_msg_phone_empty)
                requestFocus(edit)
                false
            }
            edit.text.trim().toString().length < 10 -> {
                edit.error = getString(R.string.err_msg_phone_length_not_valid)
                requestFocus(edit)
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Reads the computed change in back rather than the field passed in; the passed field only
     * receives the error and the focus.
     */
    private fun validatekembalian(edit: EditText): Boolean {
        return if (back.text.toString().replace(".", "").toInt() < 0) {
            edit.error = "Pembayaran Kurang"
            requestFocus(edit)
            false
        } else {
            true
        }
    }

    private fun requestFocus(view: View) {
        // The soft keyboard is forced open only when the field actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Queries the owner row with ID_OWNER '1' on every call instead of caching. Callers therefore
     * see limit or password changes written earlier, for example by the limit sheet. Name,
     * password, key, value and limit fill the first five Owner fields; the other four are left
     * empty.
     */
    private fun dataOwner(): Owner {
        var dataOwnerName = ""
        var dataOwnerPassword = ""
        var key = ""
        var value = ""
        var batas = 0
        database.use {
            val dbb = this@TenantInFormActivity.database.writableDatabase
            val query =
                "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'"
            val c = dbb.rawQuery(query, null)
            c.moveToFirst()
            dataOwnerName = c.getString(0)
            dataOwnerPassword = c.getString(1)
            key = c.getString(2)
            value = c.getString(3)
            batas = c.getInt(4)
            c.close()
        }
        return Owner(dataOwnerName, dataOwnerPassword, key, value, batas, "","","","")
    }
}
