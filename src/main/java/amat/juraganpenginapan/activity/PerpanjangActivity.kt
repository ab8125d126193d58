/*
 * Extends a tenant's stay. The code reads the selected Room from the intent, shows the days left
 * before its check-out date and fills a duration spinner from the room's nonzero rates. The total
 * and change are recomputed whenever the duration, discount, extra cost or cash field changes.
 * Picking a duration moves the check-out date forward through tipeBayar, and the date picker can
 * adjust it within bounds from MyUtil. The check action validates the change for cash, checks the
 * owner's transaction limit and asks for a password before add_durasi writes the tenant,
 * transaction and owner rows; every owner lookup re-reads row ID_OWNER 1 through dataOwner.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.MyUtil.Companion.clean
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Room
import amat.juraganpenginapan.database
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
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
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.startapp.sdk.adsbase.StartAppSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_perpanjang.*
import kotlinx.android.synthetic.main.alert_tenant_in.view.*
import kotlinx.android.synthetic.main.bottom_sheet_limit.*
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.toast

/**
 * Screen state lives in the views plus the four fields below; the database is reached through the
 * database extension and is opened and closed inside each use block.
 */
class PerpanjangActivity : AppCompatActivity() {
    /**
     * Filled only from the "myBundle" extra in onCreate; if that bundle is absent the property
     * stays uninitialized and the first access to it throws.
     */
    lateinit var room: Room
    /**
     * Holds the literal "null" when no status extra is passed, because toString is called on a
     * nullable String.
     */
    private lateinit var status: String
    /**
     * The cached check-out date used to seed the date picker; monthOut is 1-based, as parsed by
     * MyUtil.dateSplit, so the picker gets monthOut - 1. These defaults are replaced whenever
     * tipeBayar or the picker callback runs.
     */
    var yearOut = 2000

    var monthOut = 2
    var dayOut = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perpanjang)

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setSupportActionBar(toolbar)

        // Only the exact value "edit" keeps the delete menu item visible; see
        // onPrepareOptionsMenu.
        status = intent.extras?.getString("status").toString()
        intent.getBundleExtra("myBundle")?.let {
            // The !! throws if the bundle lacks "selected_room".
            room = it.getParcelable("selected_room")!!
        }
        nama.text = room.namaTenant
        kamar.text = room.name
        biaya_tambahan.setText(room.biayaTambahan?.let { MyUtil.currencyFormatterString(it) })


        val myFormat = "dd-MMM-yyyy"
        val dateFormat = SimpleDateFormat(myFormat)
        // Formatting today and parsing it back drops the time of day, so the difference below
        // counts whole days between two midnights.
        val currentDate: Date = dateFormat.parse(dateFormat.format(Calendar.getInstance().time))
        val diff: Long = dateFormat.parse(room.dateOut).time - currentDate.time
        // TimeUnit.convert truncates toward zero, so a check-out three days ahead gives
        // 259,200,000 ms and days = "3".
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
        // Zero means the tenant leaves today, 1 to 4 days shows a warning colour, negative values
        // are shown as overdue using the absolute count, and anything longer uses the default
        // colour.
        if (days.toInt() == 0) {
            sisahari.text = "Hari Terakhir"
            sisahari.setTextColor(applicationContext.resources.getColor(R.color.colorOut))
        } else if (days.toInt() in (1..4)) {
            sisahari.text = "Sisa $days Hari"
            sisahari.setTextColor(applicationContext.resources.getColor(R.color.colorPerbaikan))
        } else if (days.toInt() < 0) {
            sisahari.setTextColor(applicationContext.resources.getColor(R.color.colorOut))
            sisahari.text = "Lewat " + abs(days.toInt()).toString() + " Hari"

        } else sisahari.text = "Sisa " + days + " Hari"
        loadSpinnerBayar()
        // A new duration first recomputes the amount due and then pushes the check-out date
        // forward by that duration.
        spinnerBayar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                totalBayar()
                tipeBayar()
            }
        }
        spinnerMethod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 0 is cash and position 1 is transfer, matching the array order in
                // loadSpinnerMethodPayment and the tipePembayaran mapping in add_durasi.
                when (p2) {
                    0 -> {
                        formCash.setVisibility(View.VISIBLE)
                        formTransfer.setVisibility(View.GONE)
                    }
                    1 -> {
                        formCash.setVisibility(View.GONE)
                        formTransfer.setVisibility(View.VISIBLE)

                    }

                }

            }
        }


        // The watcher detaches itself before setText so that reformatting does not re-enter
        // afterTextChanged. Dots are stripped as thousands separators before reformatting, and the
        // cursor goes to the end. totalBayar runs even on empty text, so clearing the field
        // updates the total.
        biaya_tambahan.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    biaya_tambahan.removeTextChangedListener(this)
                    val value: String = s.toString().replace(".", "")
                    biaya_tambahan.setText(MyUtil.currencyFormatterString(value))
                    biaya_tambahan.setSelection(biaya_tambahan.text.length)
                    biaya_tambahan.addTextChangedListener(this)
                }
                totalBayar()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same reformat-then-recompute cycle as the extra-cost field; a nonempty discount is
        // subtracted in totalBayar.
        discount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    discount.removeTextChangedListener(this)
                    val value: String = s.toString().replace(".", "")
                    discount.setText(MyUtil.currencyFormatterString(value))
                    discount.setSelection(discount.text.length)
                    discount.addTextChangedListener(this)
                }
                totalBayar()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same cycle for the cash received; totalBayar turns it into the change shown in back.
        cash.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    cash.removeTextChangedListener(this)
                    val value: String = s.toString().replace(".", "")
                    cash.setText(MyUtil.currencyFormatterString(value))
                    cash.setSelection(cash.text.length)
                    cash.addTextChangedListener(this)
                }
                totalBayar()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The dialog opens on the cached check-out date. The callback adds 1 to the 0-based
        // monthOfYear, formats the date and splits it again to refresh the cached fields.
        tanggal_keluar.setOnClickListener {
            val dpd = DatePickerDialog(
                this, { view, year, monthOfYear, dayOfMonth ->
                    tanggal_keluar.text = MyUtil.dateFormat("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year)
                    val date =
                        MyUtil.dateSplit(tanggal_keluar.text.toString())
                    dayOut = date[0].toInt()
                    monthOut = date[1].toInt()
                    yearOut = date[2].toInt()

                }, yearOut, monthOut - 1, dayOut
            )
            // Index 1 of the split spinner label is the duration name, which MyUtil uses to
            // compute the allowed window around the current check-out date.
            val checkDurasi = MyUtil.bayarSplit(spinnerBayar.selectedItem.toString())[1]

            // limit the selectable range based on the current check-out date and chosen duration
            dpd.datePicker.minDate =
                MyUtil.dateToMillisecondsMinDate(room.dateOut.toString(), checkDurasi)


            dpd.datePicker.maxDate =
                MyUtil.dateToMillisecondsMaxDate(room.dateOut.toString(), checkDurasi)

            dpd.show()
        }
        // The banner stays visible only when the limit is between 0 and 50; -1 marks an unlimited
        // owner.
        val owner = dataOwner()
        if (owner.limit > 50 || owner.limit == -1) {
            bannerAd.visibility = View.GONE
        }
        // If the transaction count already meets the limit, the limit sheet opens as soon as the
        // screen loads.
        if (checkLimit()) {
            bottomSheetLimit()
        }
    }

    /**
     * Rebuilding the method adapter on every resume resets the selection to cash.
     */
    override fun onResume() {
        super.onResume()
        loadSpinnerMethodPayment()
    }

    private fun loadSpinnerMethodPayment() {
        val data = arrayOf("Tunai/Cash", "Transfer")
        val adapter = ArrayAdapter(applicationContext, R.layout.spinner_item, data)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        spinnerMethod.adapter = adapter
        spinnerMethod.setSelection(0)


    }

    /**
     * The delete item is hidden unless the screen was opened with status "edit"; returning true
     * keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        val item: MenuItem? = menu?.findItem(R.id.action_delete)
        if (status != "edit") {
            if (item != null) {
                item.isVisible = false
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_owner, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {

            R.id.action_check -> {
                addDayCheck()
                true
            }
            R.id.action_delete -> {

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * For cash, this refuses to continue when the computed change is negative. The limit is
     * checked again here because transactions may have been added since onCreate.
     */
    private fun addDayCheck() {
        if (spinnerMethod.selectedItemPosition == 0) {
            if (!validatekembalian(cash)) {
                return
            }
        }
        if (checkLimit()) {
            bottomSheetLimit()
        } else {
            //ALERT DIALOG
            val owner = dataOwner()
            val alertDialogBuilder = AlertDialog.Builder(this)
            val layoutInflaterAndroid = layoutInflater
            val view = layoutInflaterAndroid.inflate(R.layout.alert_tenant_in, null)
            // The checkbox starts checked, so a WhatsApp receipt to the tenant's number is sent
            // unless the user unticks it.
            val input = view.ed_password
            var waenabled=view.cb_wa
            waenabled.isChecked =true
            waenabled.text="WhatsApp ${room.noPhone}"

            alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
                when {
                    // A matching owner password runs the extension with the checkbox state.
                    owner.password == input.text.toString() -> {
                        add_durasi(waenabled.isChecked,owner)

                    }
                    // A super-password value other than "0" sets PASSWORD to the app name string
                    // and rotates the super key and value. No transaction is written, so the user
                    // has to confirm again with the new password.
                    owner.value != "0" && owner.value == input.text.toString() -> {
                        database.use {
                            val randomSU = MyUtil.randomSU()
                            update(
                                "TABLE_OWNER",
                                "PASSWORD" to getString(R.string.app_name),
                                "KEY_SUPER_PASSWORD" to randomSU.key,
                                "VALUE_SUPER_PASSWORD" to randomSU.value
                            ).whereArgs("ID_OWNER = {id}", "id" to "1")
                                .exec()
                        }
                        toast("Password Baru = ${getString(R.string.app_name)}\nSilahkan Lanjutkan Transaksi")
                    }
                    else -> toast(getString(R.string.wrongpassword) + " Contact Admin ")
                }
            }
            alertDialogBuilder.setView(view)
            alertDialogBuilder.show()
        }
    }


    /**
     * Everything runs inside one database.use block. The newest ENDBALANCE, or 0 when the table is
     * empty, is read first so the new row carries a running balance: a previous 500000 plus a
     * total of "150.000" stores 650000.
     */
    private fun add_durasi(wa :Boolean,pemilik : Owner) {
        try {
            database.use {
                // ENDBALANCE Before
                val db1 = applicationContext.database.writableDatabase
                val sqliteQuery = "SELECT ENDBALANCE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT '1'"
                val cursor = db1.rawQuery(sqliteQuery, null)
                val endbefore: Int
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    endbefore = cursor.getInt(0)
                } else {
                    endbefore = 0
                }
                cursor.close()
                // The tenant row receives the new extra cost and check-out date before the
                // transaction is recorded.
                update(
                    "TABLE_TENANT",
                    "ADDITIONAL_COST" to clean(biaya_tambahan),
                    "DATE_OF_OUT" to tanggal_keluar.text.toString()
                )
                    .whereArgs("ID_TENANT = {id}", "id" to room.id_tenant.toString())
                    .exec()
                // bayar[0] is the formatted price and bayar[1] is the duration name; both go into
                // the description as "price/duration".
                val bayar = MyUtil.bayarSplit(spinnerBayar.selectedItem.toString())
                val durasi = bayar[0] + "/" + bayar[1]
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val currentDate: String = simpleDateFormat.format(Calendar.getInstance().time)

                var addInformation =
                    "Bayar Perpanjang Unit " + kamar.text + " oleh " + nama.text + "\n" + durasi
                if (discount.text.isNotEmpty()) {
                    addInformation += " - diskon " + discount.text
                }
                if (biaya_tambahan.text.isNotEmpty()) {
                    addInformation += " + biaya tambahan " + biaya_tambahan.text
                }
                //TIPE PEMBAYARAN
                var tipePembayaran = 0
                var catatan = ""
                // Cash is stored as 1 with an empty note, and transfer as 2 with the note field.
                when {
                    spinnerMethod.selectedItemPosition == 0 -> tipePembayaran = 1
                    spinnerMethod.selectedItemPosition == 1 -> {
                        tipePembayaran = 2
                        catatan = notePembayaran.text.toString()
                    }
                }
                // insert returns the new row id, which becomes part of the transaction id in the
                // WhatsApp message.
                val TransactionStored = insert(
                    "TABLE_TRANSACTION",
                    "DATE_TRANSACTION" to currentDate,
                    "DESC_TRANSACTION" to addInformation,
                    "TIPE" to "M",
                    "ENDBALANCE" to endbefore + total_pembayaran.text.toString().replace(".", "").toInt(),
                    "NOMINAL" to total_pembayaran.text.toString().replace(".", "").toInt(),
                    "TIPE_PEMBAYARAN" to tipePembayaran,
                    "NOTE_PEMBAYARAN" to catatan,
                    "ID_ROOM" to room.id
                )
                // Only the long durations reduce the remaining limit: one year by 3, six months by
                // 2 and three months by 1. An owner with limit 40 who picks "6 Bulan" ends with
                // BATAS 38, while -1 stays -1.
                val bulan = when {
                    bayar[1] == "Tahun" -> 3
                    bayar[1] == "6 Bulan" -> 2
                    bayar[1] == "3 Bulan" -> 1
                    else -> 0
                }
                val min = if (pemilik.limit == -1) {
                    0
                } else 0.plus(bulan)
                update(
                    "TABLE_OWNER",
                    "BATAS" to pemilik.limit.minus(min)
                ).whereArgs("ID_OWNER = {id}", "id" to "1").exec()
                // The WhatsApp message is built off the main thread and only when the checkbox was
                // ticked.
                doAsync {
                    if (wa) {
                        MyUtil.sendWhatsApp(
                            applicationContext,
                            room.noPhone.toString(),
                            "ID Transaksi $currentDate" + "-" + TransactionStored + "\n" +
                                    "Deskripsi $addInformation sebesar Rp ${total_pembayaran.text}\n" +
                                    "Batas Check Out ${tanggal_keluar.text}\n" +
                                    "Dari ${pemilik.name}"
                        )
                    }
                }
            }
            // The toast and finish run only after the database.use block completes; a
            // SQLiteConstraintException shows its message and leaves the screen open.
            applicationContext.toast("Transaksi Berhasil")
            finish()
        } catch (e: SQLiteConstraintException) {
            applicationContext.toast("Error ${e.localizedMessage}")
        }
    }

    /**
     * The sheet shows the owner's activation key. OK accepts the entered code only if it equals
     * owner.value as an integer minus the current month number (1 to 12). For a value of "100" in
     * the fifth month, the code is "95".
     */
    @SuppressLint("SetTextI18n")
    private fun bottomSheetLimit() {
        val owner = dataOwner()
        val randomSU = MyUtil.randomSU()
        val mBottomSheetDialog = BottomSheetDialog(this!!)
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet_limit)
        val textViewTitle: TextView? = mBottomSheetDialog.textViewTitle
        val textViewOk: TextView? = mBottomSheetDialog.textViewOk
        val textViewMessage: TextView? = mBottomSheetDialog.textViewMessage
        val textViewCustomerService: TextView? = mBottomSheetDialog.textViewCustomerService
        val wrongLimit: TextView? = mBottomSheetDialog.wrongLimit

        textViewTitle?.text = getString(R.string.title_limit)
        val message =
            "Mari bersama-sama membangun aplikasi. Silahkan berkontribusi ke BSM/BSI 0000000000 Ovo/Gopay +6280000000000. Jumlah kontribusi Anda tidak ditentukan. Hubungi Cs (080000000000) dengan menyertakan Kode Aktivasi=${owner.key}"
        textViewMessage?.text = message
        textViewOk?.text = getString(R.string.extend)
        val calendarI = Calendar.getInstance()
        // Calendar.MONTH is 0-based, hence the plus(1).
        val proaktif = calendarI[Calendar.MONTH].plus(1)
        textViewOk?.setOnClickListener {

            // owner.value.toInt throws if the stored value is not numeric.
            val hasil = owner.value.toInt().minus(proaktif)
            if (hasil.toString() == wrongLimit?.text.toString()) {
                // A correct code rotates the super key and value, so the same code no longer
                // matches, and raises BATAS by 50.
                database.use {
                    update(
                        "TABLE_OWNER",
                        "KEY_SUPER_PASSWORD" to randomSU.key,
                        "VALUE_SUPER_PASSWORD" to randomSU.value,
                        "BATAS" to owner.limit + 50
                    ).whereArgs("ID_OWNER = {id}", "id" to "1")
                        .exec()
                }
                longToast("Silahkan Lanjutkan Transaksi")
                mBottomSheetDialog.dismiss()
            } else {
                longToast(getString(R.string.wronglimit))
            }
        }
        // Sends the activation key to the support number over WhatsApp and closes the sheet.
        textViewCustomerService?.setOnClickListener {
            MyUtil.sendWhatsApp(
                applicationContext,
                "+6280000000000",
                "Kode Aktivasi=${owner.key}" +
                        "\nTolong Jaga Kerahasian Kunci Batas Pemakaian\nSaya Telah Berkontribusi dalam pengembangan Aplikasi ke BSM/BSI 0000000000...\natau ke Ovo/Gopay +6280000000000"
            )
            mBottomSheetDialog.dismiss()

        }

        // Display the bottom sheet
        mBottomSheetDialog.show()
    }

    /**
     * Counts every row in TABLE_TRANSACTION. A limit of -1 never blocks; otherwise the limit is
     * reached once the count equals or exceeds it, so limit 50 with 50 rows returns true.
     */
    private fun checkLimit(): Boolean {
        val owner = dataOwner()
        var jumlah = 0
        this.database.use {
            val dbT: SQLiteDatabase = this@PerpanjangActivity.database.writableDatabase
            val c: Cursor = dbT.rawQuery("SELECT COUNT(*)  FROM TABLE_TRANSACTION", null)
            c.moveToFirst()
            jumlah = c.getInt(0)
            c.close()
        }
        return if (owner.limit == -1) {
            false
        } else owner.limit <= jumlah

    }

    /**
     * Reads the single owner row with ID_OWNER 1 and expects it to exist, because the cursor is
     * read without checking moveToFirst.
     */
    private fun dataOwner(): Owner {
        var nama = ""
        var password = ""
        var key = ""
        var value = ""
        var limit = 0
        this.database.use {
            val dbT: SQLiteDatabase = this@PerpanjangActivity.database.writableDatabase
            val c: Cursor =
                dbT.rawQuery(
                    "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'",
                    null
                )
            c.moveToFirst()
            nama = c.getString(0)
            password = c.getString(1)
            key = c.getString(2)
            value = c.getString(3)
            limit = c.getInt(4)
            c.close()
        }
        return Owner(
            name = nama,
            password = password, key = key, value = value, limit = limit
        )

    }

    /**
     * The new check-out date is the room's current dateOut plus the chosen duration, computed by
     * MyUtil. It is split into the cached day, month and year so the date picker opens on it.
     */
    private fun tipeBayar() {
        val bayar = MyUtil.bayarSplit(spinnerBayar.selectedItem.toString())
        val pilihan = bayar[1]
        tanggal_keluar.text = MyUtil.stringFormatToDatePlus(
            room.dateOut.toString(),
            pilihan,
            applicationContext
        )
        val date = MyUtil.dateSplit(tanggal_keluar.text.toString())
        dayOut = date[0].toInt()
        monthOut = date[1].toInt()
        yearOut = date[2].toInt()
    }

    /**
     * back holds the formatted change, where a negative value means the payment is short; the
     * error goes on the field passed in.
     */
    private fun validatekembalian(edit: EditText): Boolean {
        if (back.text.toString().replace(".", "").toInt() < 0) {
            edit.setError("Pembayaran Kurang")
            requestFocus(edit)
            return false
        }
        return true
    }

    /**
     * The keyboard is forced open only if the view actually took focus.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    /**
     * Total is price minus discount plus extra cost. With a price of 1.500.000, a discount of
     * 100.000 and an extra of 50.000, the total is 1450000; cash of 1.500.000 gives change of
     * 50000, and empty cash gives -1450000.
     */
    private fun totalBayar() {
        val bayar = MyUtil.bayarSplit(spinnerBayar.selectedItem.toString())
        var total = bayar[0].replace(".", "").toInt()
        if (discount.text.toString().isNotEmpty()) {
            total -= discount.text.toString().replace(".", "").toInt()
        }
        if (biaya_tambahan.text.toString().isNotEmpty()) {
            total += biaya_tambahan.text.toString().replace(".", "").toInt()
        }
        total_pembayaran.text = MyUtil.currencyFormatterStringTotal(total.toString())
        if (cash.text.toString().isNotEmpty()) {
            var kembalian = cash.text.toString().replace(".", "").toInt() - total
            back.text = MyUtil.currencyFormatterStringBack(kembalian.toString())

        } else back.text = MyUtil.currencyFormatterStringBack(0.minus(total).toString())
    }


    /**
     * Makes two passes over the six rates. The first counts the nonzero ones to size the array;
     * the second fills it in a fixed order of day, week, month, three months, six months and year,
     * reusing ukuran as the write index. Rates of 0, 0, 1.000.000, 0, 0 and 10.000.000 give two
     * entries, month then year.
     */
    private fun loadSpinnerBayar() {
        var ukuran = 0
        if (room.day.toString().toInt() != 0) {
            ukuran += 1
        }
        if (room.week.toString().toInt() != 0) {
            ukuran += 1
        }
        if (room.month.toString().toInt() != 0) {
            ukuran += 1
        }
        if (room.month3.toString().toInt() != 0) {
            ukuran += 1
        }
        if (room.month6.toString().toInt() != 0) {
            ukuran += 1
        }
        if (room.year.toString().toInt() != 0) {
            ukuran += 1
        }
        // The array is sized exactly to the number of nonzero rates, so no entry stays null.
        val data = arrayOfNulls<String?>(ukuran)
        ukuran = 0
        if (room.day.toString().toInt() != 0) {

            data[ukuran] = MyUtil.currencyFormatter(
                room.day.toString().toInt(),
                resources.getString(R.string.day)
            )
            ukuran += 1
        }
        if (room.week.toString().toInt() != 0) {

            data[ukuran] = MyUtil.currencyFormatter(
                room.week.toString().toInt(),
                resources.getString(R.string.week)
            )
            ukuran += 1
        }
        if (room.month.toString().toInt() != 0) {

            data[ukuran] = MyUtil.currencyFormatter(
                room.month.toString().toInt(),
                resources.getString(R.string.month)
            )
            ukuran += 1
        }
        if (room.month3.toString().toInt() != 0) {
            data[ukuran] = MyUtil.currencyFormatter(
                room.month3.toString().toInt(),
                resources.getString(R.string._3_month)
            )
            ukuran += 1
        }
        if (room.month6.toString().toInt() != 0) {

            data[ukuran] = MyUtil.currencyFormatter(
                room.month6.toString().toInt(),
                resources.getString(R.string._6_month)
            )
            ukuran += 1
        }
        if (room.year.toString().toInt() != 0) {

            data[ukuran] = MyUtil.currencyFormatter(
                room.year.toString().toInt(),
                resources.getString(R.string.year)
            )
        }
        val adapter = ArrayAdapter(applicationContext, R.layout.spinner_item, data)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        spinnerBayar.adapter = adapter
    }


}
