/*
 * Moves a tenant, received through the intent bundle, from their current room to a room whose
 * status is 'Siap', and can also record a refund or a payment for the move. onCreate shows the
 * tenant and the days left until dateOfOut, and it wires up the spinners and the amount field.
 * onResume fills both spinners and keeps the room query open in cursorRoom. Picking a room moves
 * that cursor to the matching row. The check menu item then asks for the owner's password, and
 * only a match runs the database updates in one transaction.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Tenant
import amat.juraganpenginapan.databinding.ActivityMoveRoomBinding
import amat.juraganpenginapan.database

import android.app.AlertDialog
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.startapp.sdk.adsbase.StartAppSDK

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.transaction
import org.jetbrains.anko.db.update

class MoveRoomActivity : AppCompatActivity() {

    /**
     * Nullable view binding, set in onCreate; every access goes through a safe call.
     */
    private var activityBinding: ActivityMoveRoomBinding? = null

    /**
     * Set only when the launching intent carries myBundle. prosesMoveRoom reads its id, idRoom,
     * name and nameRoom.
     */
    lateinit var tenant: Tenant

    /**
     * Stays open between calls so its current row always matches the selected room. Column 7 holds
     * ID_ROOM and is read by prosesMoveRoom. loadSpinnerRoom closes it and replaces it on every
     * resume.
     */
    lateinit var cursorRoom: Cursor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityMoveRoomBinding.inflate(layoutInflater)
        setContentView(activityBinding?.root)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        setSupportActionBar(findViewById(R.id.toolbar))

        val bundle = intent.getBundleExtra("myBundle")
        if (bundle != null) {
            tenant = bundle.getParcelable("selected_tenant")!!
            activityBinding?.textViewTenantName?.text = tenant.name
            activityBinding?.textViewUnitName?.text = tenant.nameRoom

            // Both dates go through the same day-only format, so each becomes midnight and the
            // difference counts whole days. For example, a dateOfOut three days ahead gives 3 days
            // of milliseconds, which shows "Sisa 3 Hari". A dateOfOut two days past gives -2,
            // which shows "Lewat 2 Hari".
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            val stringCurrentDate = sdf.format(Calendar.getInstance().time)
            val currentDate = sdf.parse(stringCurrentDate)
            val dateReminder = sdf.parse(tenant.dateOfOut)
            val diff = dateReminder.time - currentDate.time
            val stringDiffDay = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
            if (stringDiffDay.toInt() == 0) {
                activityBinding?.textViewDuration?.text = "Hari Terakhir"
            } else if (stringDiffDay.toInt() in 1..4) {
                activityBinding?.textViewDuration?.text = "Sisa $stringDiffDay Hari"
            } else if (stringDiffDay.toInt() < 0) {
                val testDiffMinus = Math.abs(stringDiffDay.toInt())
                activityBinding?.textViewDuration?.text = "Lewat $testDiffMinus Hari"
            } else {
                activityBinding?.textViewDuration?.text = "Sisa $stringDiffDay Hari"
            }
        }

        activityBinding?.spinnerRoom?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Keeps cursorRoom on the row shown at this spinner position. The adapter rows
                // were built in cursor order, so position n is cursor row n. This relies on
                // loadSpinnerRoom having run first.
                cursorRoom.moveToPosition(position)
            }
        }

        activityBinding?.spinnerTypeMove?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The positions follow the array in loadSpinnerTypeMove. Position 0 ("Tanpa
                // biaya") hides the amount field. Position 1 (refund) and position 2 (pay the
                // difference) show the field and only change the hint text.
                if (position == 0) {
                    activityBinding?.linearLayoutNominal?.visibility = View.GONE
                } else {
                    activityBinding?.linearLayoutNominal?.visibility = View.VISIBLE
                    when (position) {
                        1 -> {
                            activityBinding?.textViewNote?.text =
                                "Masukkan nominal dana pengembalian ke penyewa"
                        }
                        2 -> {
                            activityBinding?.textViewNote?.text =
                                "Masukkan nominal dana pembayaran jika harga kamar berbeda"
                        }
                    }
                }
            }

        }

        activityBinding?.editTextNominal?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Reformat the typed amount as currency and keep the cursor at the end
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        // The listener is detached while setText runs. Otherwise the new text
                        // would trigger afterTextChanged again and reformat it over and over.
                        it.removeTextChangedListener(this)
                        // Dots are removed before formatting, so typing into "1.500" gives
                        // something like "15000" that can be grouped again. prosesMoveRoom strips
                        // the dots the same way before parsing the amount.
                        val cleanString = s.toString().trim().replace(".", "")
                        it.setText(MyUtil.currencyFormatterString(cleanString))
                        it.setSelection(it.text.toString().length)
                        it.addTextChangedListener(this)
                    }
                }

            })

        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The owner menu is reused here with its delete action hidden.
        menu?.findItem(R.id.action_delete)?.isVisible = false
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_owner, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the check action has handling here. Every item, including check, is still
            // passed on to the superclass.
            R.id.action_check -> checkMoveRoom()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Both spinners are rebuilt on each resume, so the room list reflects any status changes
        // made while this screen was in the background.
        loadSpinnerTypeMove()
        loadSpinnerRoom()
    }

    private fun loadSpinnerTypeMove() {
        val spinnerType = arrayOf("Tanpa biaya", "Pengembalian dana penyewa", "Bayar selisih sewa")
        val arrayAdapter =
            ArrayAdapter(applicationContext, R.layout.spinner_item, spinnerType)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item)
        activityBinding?.spinnerTypeMove?.adapter = arrayAdapter

        // Resets the room spinner to its first entry before loadSpinnerRoom replaces its adapter.
        activityBinding?.spinnerRoom?.setSelection(0)
    }

    private fun loadSpinnerRoom() {
        database.use {
            val db = database.writableDatabase
            // The previous query's cursor is closed before it is replaced, so repeated resumes
            // don't leave cursors open.
            if (::cursorRoom.isInitialized) cursorRoom.close()
            // Lists only rooms with status 'Siap' and joins each one to its type for prices and
            // type name. It is ordered by room name, so the spinner order and the cursor order
            // match.
            cursorRoom = db.rawQuery(
                "SELECT R.NAME_ROOM, RT.PRICE_DAY, RT.PRICE_WEEK, RT.PRICE_MONTH," +
                        " RT.PRICE_3MONTH, RT.PRICE_6MONTH, RT.PRICE_YEAR, R.ID_ROOM," +
                        " RT.NAME_TYPE FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT " +
                        "WHERE R.ID_TYPE= RT.ID_TYPE " +
                        "AND R.STATUS='Siap' " +
                        "ORDER BY R.NAME_ROOM", null
            )

            // The array size equals the row count. moveToNext starts before the first row, so the
            // positions run from 0 to count-1 and fill every slot. With no free rooms the spinner
            // gets an empty list.
            val room = arrayOfNulls<String>(cursorRoom.count)
            while (cursorRoom.moveToNext()) {
                val pos = cursorRoom.position
                room[pos] = "${cursorRoom.getString(0)} - ${cursorRoom.getString(8)}"
            }
            val arrayAdapter =
                ArrayAdapter(applicationContext, R.layout.spinner_item, room)
            arrayAdapter.setDropDownViewResource(R.layout.spinner_item)
            activityBinding?.spinnerRoom?.adapter = arrayAdapter
        }
    }

    private fun checkMoveRoom() {
        // The move type decides whether an amount is required. With "Tanpa biaya" an empty amount
        // field is allowed.
        var noneMoveStatement = false
        activityBinding?.let {
            if (it.spinnerTypeMove.selectedItemPosition == 0) {
                noneMoveStatement = true
            }
        }
        if (!noneMoveStatement) {
            if (activityBinding?.editTextNominal?.text.toString().trim() == "") {
                showSnackBar("Masukkan nominal")
                return
            }
        }
        // The owner's row is loaded before the dialog opens. Only its password is compared,
        // against the text typed into the dialog.
        val dataOwner = dataOwner()
        val dialogLayout = layoutInflater.inflate(R.layout.alert_tenant_move, null)
        val editTextPassword = dialogLayout.findViewById<EditText>(R.id.editTextPassword)
        val builder = AlertDialog.Builder(this)
        // Nothing is changed unless the entered password matches exactly. A mismatch only shows a
        // snackbar, and the dialog closes either way.
        builder.setPositiveButton("OK") { _, _ ->
            if (dataOwner.password == editTextPassword.text.toString()) {
                prosesMoveRoom()
            } else {
                showSnackBar("Password salah")
            }
        }
        builder.setView(dialogLayout)
        builder.show()
    }

    private fun prosesMoveRoom() {
        try {
            database.use {
                // The three room and tenant updates, plus any ledger insert, run inside one Anko
                // transaction. An exception from a later step, such as a failed amount parse,
                // stops the transaction from being marked successful. The earlier updates are then
                // not committed.
                transaction {
                    // The room being left is marked 'Perbaikan' and loses its tenant link.
                    update(
                        "TABLE_ROOM",
                        "STATUS" to "Perbaikan",
                        "ID_TENANT" to 0
                    )
                        .whereArgs("ID_ROOM= {id}", "id" to tenant.idRoom.toString())
                        .exec()

                    // The chosen room takes the tenant and becomes 'Terisi'. Its ID comes from
                    // cursorRoom's current row, which the room spinner set.
                    update(
                        "TABLE_ROOM",
                        "ID_TENANT" to tenant.id,
                        "STATUS" to "Terisi"
                    ).whereArgs("ID_ROOM = {id}", "id" to cursorRoom.getInt(7))
                        .exec()

                    // The tenant's row is pointed at the new room, so the tenant and room tables
                    // agree after the move.
                    update(
                        "TABLE_TENANT",
                        "ID_ROOM" to cursorRoom.getInt(7)
                    ).whereArgs("ID_TENANT = {id}", "id" to tenant.id.toString())
                        .exec()

                    var noneMoveStatement = false
                    activityBinding?.let {
                        if (it.spinnerTypeMove.selectedItemPosition == 0) {
                            noneMoveStatement = true
                        }
                    }

                    if (!noneMoveStatement) {
                        // The running balance is carried forward from the newest transaction row.
                        // It starts at 0 when TABLE_TRANSACTION is empty.
                        var endBalance = 0
                        val myDB = applicationContext.database
                        val db = myDB.writableDatabase
                        val cursorBalance =
                            db.rawQuery(
                                "SELECT ENDBALANCE FROM TABLE_TRANSACTION " +
                                        "ORDER BY ID_TRANSACTION DESC LIMIT '1'", null
                            )
                        if (cursorBalance.count > 0) {
                            cursorBalance.moveToFirst()
                            endBalance = cursorBalance.getInt(0)
                        }
                        cursorBalance.close()
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        val stringCurrentDate = sdf.format(Calendar.getInstance().time)
                        // For example, "25.000" becomes 25000. Text that still doesn't parse as an
                        // Int throws here, and the catch below reports the failure.
                        val nominal = activityBinding?.editTextNominal?.text.toString()
                            .replace(".", "").toInt()

                        // A refund is saved as type K and lowers the balance. For example, a last
                        // balance of 100000 and a nominal of 25000 is stored as 75000.
                        if (activityBinding?.spinnerTypeMove?.selectedItemPosition == 1) {
                            val descTransaction =
                                "Pengembalian Dana ke ${tenant.name}, Pindah Unit dari" +
                                        " ${tenant.nameRoom} ke " +
                                        "${activityBinding?.spinnerRoom?.selectedItem}"
                            insert(
                                "TABLE_TRANSACTION",
                                "DATE_TRANSACTION" to stringCurrentDate,
                                "DESC_TRANSACTION" to descTransaction,
                                "TIPE" to "K",
                                "ENDBALANCE" to (endBalance - nominal),
                                "NOMINAL" to nominal,
                                "TIPE_PEMBAYARAN" to 1,
                                "NOTE_PEMBAYARAN" to "",
                                "ID_ROOM" to cursorRoom.getInt(7)
                            )
                        } else if (activityBinding?.spinnerTypeMove?.selectedItemPosition == 2) {
                            val descTransaction =
                                "Pembayaran Pindah Unit dari ${tenant.nameRoom} " +
                                        "ke ${activityBinding?.spinnerRoom?.selectedItem} " +
                                        "oleh ${tenant.name}"
                            insert(
                                "TABLE_TRANSACTION",
                                "DATE_TRANSACTION" to stringCurrentDate,
                                "DESC_TRANSACTION" to descTransaction,
                                "TIPE" to "M",
                                "ENDBALANCE" to (endBalance + nominal),
                                "NOMINAL" to nominal,
                                "TIPE_PEMBAYARAN" to 1,
                                "NOTE_PEMBAYARAN" to "",
                                "ID_ROOM" to cursorRoom.getInt(7)
                            )
                        }

                    }
                }
            }
            // The success toast and finish are reached only when every database step completed
            // without throwing.
            Toast.makeText(
                applicationContext,
                "Pindah Kamar Berhasil",
                Toast.LENGTH_LONG
            ).show()
            finish()
        } catch (e: Exception) {
            // Any failure keeps the user on this screen and shows the exception message.
            showSnackBar("Gagal proses pindah kamar ${e.message}")
        }
    }

    private fun showSnackBar(message: String) {
        // Uses the binding root as the snackbar anchor. Nothing is shown if the binding is null.
        activityBinding?.let {
            Snackbar.make(
                it.root,
                message,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reads the single owner row with ID_OWNER '1' and assumes it exists, because moveToFirst's
     * result isn't checked. Five columns are copied into an Owner, and its remaining four fields
     * are set to empty strings.
     */
    private fun dataOwner(): Owner {
        var nameOwner = ""
        var passwordOwner = ""
        var keySuperPassword = ""
        var valueSuperPassword = ""
        var batas = 0
        database.use {
            val db = database.writableDatabase
            val cursor = db.rawQuery(
                "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD," +
                        "VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'", null
            )
            cursor.moveToFirst()
            nameOwner = cursor.getString(0)
            passwordOwner = cursor.getString(1)
            keySuperPassword = cursor.getString(2)
            valueSuperPassword = cursor.getString(3)
            batas = cursor.getInt(4)
            cursor.close()
        }
        return Owner(
            nameOwner,
            passwordOwner,
            keySuperPassword,
            valueSuperPassword,
            batas,
            "",
            "",
            "",
            ""
        )
    }
}
