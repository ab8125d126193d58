/*
 * Lets the user create or edit a room: a room-type spinner is filled from TABLE_TYPE_ROOM, the
 * chosen type's facilities and non-zero prices are shown, and saving inserts or updates a
 * TABLE_ROOM row and then closes the screen. When started with a "myBundle" extra holding a Room,
 * the screen fills the name field, relabels the title and save button, shows an archive or restore
 * button matching the room's status, and lists that room's transactions. onResume reloads the
 * spinner cursor, the first page of transactions and the ad banner visibility each time the screen
 * comes back. The spinner listener reads the open cursorRoomType, so loadSpinnerTypeRoom must run
 * before any selection is handled.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.adapter.TransactionRoomAdapter
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Room
import amat.juraganpenginapan.dataClass.Transaction
import amat.juraganpenginapan.database

import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.update

class RoomFormActivity : AppCompatActivity()  {
    /**
     * Read from the "selected_room" parcelable in onCreate and again in onResume; the edit save,
     * the status button and the spinner preselection all read it, so those paths need the bundle
     * to have been supplied.
     */
    lateinit var room: Room
    /**
     * Backing list shared with the adapter; showTransaction clears it for page 1 and appends rows,
     * then notifies the adapter.
     */
    var listTransaction: MutableList<Transaction> = mutableListOf()
    lateinit var adapter: TransactionRoomAdapter
    private lateinit var status: String
    /**
     * Left open after loading the spinner so the selection listener can move to the matching row;
     * spinner position i is cursor row i.
     */
    private lateinit var cursorRoomType: Cursor
    /**
     * ID_TYPE of the selected type, taken from cursor column 1; stays "0" until a selection is
     * reported. insertRoom stores it as a string, updateRoom converts it with toInt.
     */
    private var roomType: String = "0"
    private lateinit var recyclerViewTransaction: RecyclerView
    private var page=1
    private  var totalPage=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_form)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        // The adapter holds the same list object that showTransaction later fills, so the list is
        // never reassigned, only cleared and appended.
        adapter= TransactionRoomAdapter(applicationContext, listTransaction)
        recyclerViewTransaction=findViewById(R.id.listTransaction)
        recyclerViewTransaction.setLayoutManager(LinearLayoutManager(applicationContext))
        recyclerViewTransaction.setHasFixedSize(true)
        recyclerViewTransaction.setAdapter(adapter)
        val b = intent.extras
        // With no extras or no "status" key this becomes the text "null", which never equals
        // "edit", so saving goes down the insert path.
        status = b?.getString("status").toString()
        findViewById<TextView>(R.id.title).setOnClickListener({

        })

        // Edit mode setup; only runs when a room was passed in, otherwise the form stays in its
        // layout defaults for a new room.
        if (intent.getBundleExtra("myBundle") != null) {
            val bundle: Bundle = intent.getBundleExtra("myBundle")!!
            room = bundle.getParcelable<Room>("selected_room")!!
            findViewById<TextInputEditText>(R.id.input_name_room)
                    .setText(room.name)
            findViewById<TextView>(R.id.title).setText(resources.getString(R.string.detail_kamar))
            findViewById<Button>(R.id.button).setText(resources.getString(R.string.simpan))
            findViewById<TextView>(R.id.textView5).visibility=View.VISIBLE
            // The status button appears only for "Siap" (labelled to archive) or "Arsip" (labelled
            // to restore); any other status hides it, so deleteRoom is normally reached only for
            // those two.
            if(room.status=="Siap"||room.status=="Arsip"){
                findViewById<Button>(R.id.buttonStatus).visibility=View.VISIBLE
                if(room.status=="Siap"){
                    findViewById<Button>(R.id.buttonStatus).setText("Hapus")
                }else if(room.status=="Arsip"){
                    findViewById<Button>(R.id.buttonStatus).setText("Restore")
                }

            }else{
                findViewById<Button>(R.id.buttonStatus).visibility=View.GONE
            }

        }

        findViewById<ImageView>(R.id.imageView).setOnClickListener{
            finish()
        }

        findViewById<Spinner>(R.id.spinnerTypeRoom)
                .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                                position: Int, id: Long) {

                        // Works because loadSpinnerTypeRoom filled the spinner items in cursor
                        // order, so the spinner position is a valid cursor row.
                        cursorRoomType.moveToPosition(position)
                        roomType = cursorRoomType.getString(1)

                        findViewById<TextView>(R.id.facilities)
                                .setText(cursorRoomType.getString(2))
                        // The price text is cleared first, then each non-zero price column from 3
                        // (day) to 8 (year) adds a line "> " plus the amount formatted with its
                        // period label; the empty check decides whether a newline goes before it.
                        // Example: day 0, week 500000, month 1500000 gives two lines, week then
                        // month.
                        findViewById<TextView>(R.id.day).setText("")
                        if(cursorRoomType.getInt(3)!=0){
                            findViewById<TextView>(R.id.day)
                                    .setText(
                                            "> " + MyUtil.currencyFormatter(
                                                    cursorRoomType.getInt(3),
                                                    resources.getString(R.string.day)
                                            )
                                    )
                        }
                        if(cursorRoomType.getInt(4)!=0){
                            // Non-empty text means an earlier price was written, so this one is
                            // appended after a newline.
                            if(findViewById<TextView>(R.id.day).text==""){
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                "> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(4),
                                                        resources.getString(R.string.week)
                                                )
                                        )
                            }else{
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                findViewById<TextView>(R.id.day).text
                                                        .toString() + "\n> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(4),
                                                        resources.getString(R.string.week)
                                                )
                                        )
                            }

                        }
                        if(cursorRoomType.getInt(5)!=0){
                            if(findViewById<TextView>(R.id.day).text==""){
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                "> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(5),
                                                        resources.getString(R.string.month)
                                                )
                                        )
                            }else{
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                findViewById<TextView>(R.id.day).text
                                                        .toString() + "\n> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(5),
                                                        resources.getString(R.string.month)
                                                )
                                        )
                            }

                        }
                        if(cursorRoomType.getInt(6)!=0){
                            if(findViewById<TextView>(R.id.day).text==""){
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                "> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(6),
                                                        resources.getString(R.string._3_month)
                                                )
                                        )
                            }else{
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                findViewById<TextView>(R.id.day).text
                                                        .toString()
                                                        + "\n> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(6),
                                                        resources.getString(R.string._3_month)
                                                )
                                        )
                            }

                        }
                        if(cursorRoomType.getInt(7)!=0){
                            if(findViewById<TextView>(R.id.day).text==""){
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                "> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(7),
                                                        resources.getString(R.string._6_month)
                                                )
                                        )
                            }else{
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                findViewById<TextView>(R.id.day).text
                                                        .toString()
                                                        + "\n> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(7),
                                                        resources.getString(R.string._6_month)
                                                )
                                        )
                            }

                        }
                        if(cursorRoomType.getInt(8)!=0){
                            if(findViewById<TextView>(R.id.day).text==""){
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                "> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(8),
                                                        resources.getString(R.string.year)
                                                )
                                        )
                            }else{
                                findViewById<TextView>(R.id.day)
                                        .setText(
                                                findViewById<TextView>(R.id.day).text
                                                        .toString()
                                                        + "\n> " + MyUtil.currencyFormatter(
                                                        cursorRoomType.getInt(8),
                                                        resources.getString(R.string.year)
                                                )
                                        )
                            }

                        }
                        // All six prices were zero, so the placeholder string is shown instead of
                        // a blank.
                        if(findViewById<TextView>(R.id.day).text==""){
                            findViewById<TextView>(R.id.day).setText(R.string.kosong)
                        }
                    }

                    override fun onNothingSelected(arg0: AdapterView<*>) {

                    }
                })

        // Opens the room type form with status "newFromRoom"; when it closes, onResume reloads the
        // spinner so a newly added type can be picked.
        findViewById<TextView>(R.id.newRoomType).setOnClickListener({
            val bundle = Bundle()
            bundle.putString("status", "newFromRoom")
            val intent = Intent(
                    this@RoomFormActivity,
                    RoomTypeForm::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
        })


        // Edit mode updates the existing row, any other status inserts; the name is passed with
        // its first letter capitalized.
        findViewById<Button>(R.id.button).setOnClickListener({
            // save/update to database

            if (status == "edit") {

                // With a null id in edit mode nothing is saved and the screen stays open.
                if (room.id != null) {
                    updateRoom(
                            room.id!!,
                            findViewById<TextInputEditText>(R.id.input_name_room)
                                    .text.toString().capitalize(),roomType.toInt() )
                }
            } else {

                insertRoom(
                        findViewById<TextInputEditText>(R.id.input_name_room)
                                .text.toString().capitalize(),roomType)
            }

        })

        // Archive or restore is decided inside deleteRoom from the room's current status.
        findViewById<Button>(R.id.buttonStatus).setOnClickListener({
            // archive or restore the room

            if (room.id != null) {
                deleteRoom(
                        room.id!!,
                        room.name.toString()
                )
            }




        })



    }
    override fun onResume() {


        // Reloaded on every resume so types added elsewhere appear; this also replaces and closes
        // the previous cursor.
        loadSpinnerTypeRoom()
        // The room is re-read from the intent so the transaction list uses the passed room's id.
        if (intent.getBundleExtra("myBundle") != null) {
            val bundle: Bundle = intent.getBundleExtra("myBundle")!!
            room = bundle.getParcelable<Room>("selected_room")!!
            if (room.id != null) {
                // Only the first page of ten rows is loaded; page 1 clears the list before filling
                // it.
                showTransaction(1,10,room.id!!)
            }
        }

        val ownerData=dataOwner()
        // The banner is hidden when the owner's limit is above 50 or is -1; otherwise its
        // visibility is left as the layout sets it.
        if (ownerData.limit > 50 || ownerData.limit == -1
        ) {
            findViewById<Banner>(R.id.bannerAd).visibility=View.GONE
        }


        super.onResume()
    }

    /**
     * Loads one page of the room's transactions, newest first by ID_TRANSACTION, into
     * listTransaction.
     */
    private fun showTransaction(
        page: Int,
        rowPerpage: Int,
        idRoom: Int
    ) {


        // Row offset for SQLite's "LIMIT offset, count" form: page 1 starts at 0, page 3 with 10
        // rows per page starts at 20.
        var start = 0
        if (page > 1) {
            start = (page - 1) * rowPerpage
        }
        database.use {
            val select =
                ("SELECT ID_TRANSACTION"
                        + ",DATE_TRANSACTION"
                        + ",NOMINAL"
                        + ",ENDBALANCE"
                        + ",DESC_TRANSACTION"
                        + ",TIPE"
                        + ",TIPE_PEMBAYARAN"
                        + ",NOTE_PEMBAYARAN"
                        + ",ID_ROOM"
                        + " FROM TABLE_TRANSACTION"
                        + " WHERE ID_ROOM='" + idRoom + "'"
                        + " ORDER BY ID_TRANSACTION DESC LIMIT " + start + ", " + rowPerpage + " ")
            val ds = database.writableDatabase
            val cursor = ds.rawQuery(select, null)
            if (cursor != null) {
                // Only the first page clears the list, so later pages would be appended after rows
                // already shown.
                if (page == 1) {
                    listTransaction.clear()
                }


                while (cursor.moveToNext()) {
                    // Column indexes follow the order of the SELECT list above; changing the query
                    // means changing these reads too.
                    val idTransaction = cursor.getInt(0)
                    val date = cursor.getString(1)
                    val nominal = cursor.getInt(2)
                    val endBalance = cursor.getInt(3)
                    val desc = cursor.getString(4)
                    val tipe = cursor.getString(5)
                    val tipePembayaran = cursor.getInt(6)
                    val note = cursor.getString(7)
                    val idRoom = cursor.getInt(8)


                    val transaction = Transaction(
                        idTransaction,
                        date,
                        nominal,
                        endBalance,
                        desc,
                        tipe,
                        tipePembayaran,
                        note,
                        idRoom
                    )

                    listTransaction.add(transaction)


                }
                // The cursor is closed once all rows are copied into Transaction objects.
                cursor.close()

                // Refreshes the whole list, since it may have been cleared and refilled.
                adapter.notifyDataSetChanged()


            }
        }


    }
    /**
     * Queries all room types, keeps the cursor in cursorRoomType for the selection listener, and
     * fills the spinner with the type names.
     */
    private fun loadSpinnerTypeRoom() {

        database.use {

            // columns: 0 NAME_TYPE, 1 ID_TYPE, 2 FACILITIES, 3 PRICE_DAY, 4 PRICE_WEEK, 5 PRICE_MONTH, 6 PRICE_3MONTH, 7 PRICE_6MONTH, 8 PRICE_YEAR
            val select =
                ("SELECT NAME_TYPE,"
                        + "ID_TYPE,FACILITIES,PRICE_DAY"
                        + ",PRICE_WEEK,PRICE_MONTH,"
                        + "PRICE_3MONTH,PRICE_6MONTH,PRICE_YEAR"
                        + " FROM TABLE_TYPE_ROOM")

            val ds = database.writableDatabase
            // Any cursor from an earlier resume is closed before the field is replaced, because it
            // was left open on purpose.
            if (::cursorRoomType.isInitialized) cursorRoomType.close()
            cursorRoomType = ds.rawQuery(select, null)
            // One slot per row; an empty table gives an empty spinner, whose selectedItem is then
            // null and fails validateRoomType.
            var output = arrayOfNulls<String>(cursorRoomType.getCount())


            while (cursorRoomType.moveToNext()) {
                // The cursor position is used as the array index, keeping spinner position and
                // cursor row in step for onItemSelected.
                val index: Int = cursorRoomType.getPosition()
                output[index] = cursorRoomType.getString(0)

            }

            val aa = ArrayAdapter(
                applicationContext, R.layout.spinner_item,
                output
            )
            aa.setDropDownViewResource(R.layout.spinner_item)
            findViewById<Spinner>(R.id.spinnerTypeRoom)
                .setAdapter(aa)


            // In edit mode the spinner is set to the room's current type by matching its type
            // name; the listener then sets roomType and the price text.
            if (status == "edit") {
                val spinnerPosition: Int = aa.getPosition(room.nameType)
                findViewById<Spinner>(R.id.spinnerTypeRoom).setSelection(spinnerPosition)

            }

        }

    }
    /**
     * Validates the name first, then the type; either failure returns early without writing or
     * closing the screen.
     */
    private fun insertRoom(name: String, idTypeRoom: String) {
        if (!validateName()) {

            return
        }
        if (!validateRoomType()) {
            return
        }
        database.use {


            // New rooms always start with status "Siap" and the type id as selected in the
            // spinner.
            insert(
                    "TABLE_ROOM", "NAME_ROOM" to name,
                    "STATUS" to "Siap",
                    "ID_TYPE" to idTypeRoom


            )


        }
        // Closing returns to the previous screen right after the insert.
        finish()

    }

    /**
     * Same validation order as insertRoom; only the name and type are changed, status and tenant
     * stay as stored.
     */
    private fun updateRoom(id: Int, name: String, idTypeRoom: Int) {
        if (!validateName()) {

            return
        }
        if (!validateRoomType()) {
            return
        }
        database.use {
            // The {id} placeholder in whereArgs is bound to the room id, so only that row is
            // updated.
            update(
                    "TABLE_ROOM",
                    "NAME_ROOM" to name,
                    "ID_TYPE" to idTypeRoom

            )
                    .whereArgs("ID_ROOM= {id}", "id" to id)
                    .exec()


        }
        finish()


    }
    /**
     * The name is used only in the confirmation message; the room id and status come from the room
     * field.
     */
    private fun deleteRoom(id: Int, name: String) {
        // A ready room is archived: on "yes" its STATUS becomes "Arsip" and ID_TENANT is reset to
        // 0.
        if(room.status=="Siap"){

            val builder = AlertDialog.Builder(this)
            //set message for alert dialog
            builder.setMessage(this.getString(R.string.messagearsiproom)+" "+name+" ?")

            //performing positive action
            builder.setPositiveButton(this.getString(R.string.yes)){dialogInterface, which ->
                database.use {
                    update(
                        "TABLE_ROOM",
                        "STATUS" to "Arsip",
                        "ID_TENANT" to 0

                    )
                        .whereArgs("ID_ROOM= {id}", "id" to room.id.toString())
                        .exec()
                }
                // "Yes" and "No" both close the screen; only "Cancel" dismisses the dialog and
                // keeps the form open.
                finish()
            }
            //performing cancel action
            builder.setNeutralButton(this.getString(R.string.cancel)){dialogInterface , which ->

            }
            //performing negative action
            builder.setNegativeButton(this.getString(R.string.no)){dialogInterface, which ->
                finish()
            }
            // Create the AlertDialog
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }else if(room.status=="Arsip"){

            // An archived room is restored: on "yes" its STATUS goes back to "Siap", again with
            // ID_TENANT set to 0.
            val builder = AlertDialog.Builder(this)
            //set message for alert dialog
            builder.setMessage(this.getString(R.string.messagesiaproom)+" "+name+" ?")

            //performing positive action
            builder.setPositiveButton(this.getString(R.string.yes)){dialogInterface, which ->
                database.use {
                    update(
                        "TABLE_ROOM",
                        "STATUS" to "Siap",
                        "ID_TENANT" to 0

                    )
                        .whereArgs("ID_ROOM= {id}", "id" to room.id.toString())
                        .exec()
                }
                finish()
            }
            //performing cancel action
            builder.setNeutralButton(this.getString(R.string.cancel)){dialogInterface , which ->

            }
            //performing negative action
            builder.setNegativeButton(this.getString(R.string.no)){dialogInterface, which ->
                finish()
            }
            // Create the AlertDialog
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }else{
            // Rooms in any other status are not changed; a short toast with the room name is shown
            // instead.
            Toast.makeText(applicationContext, name+" Masih Terpakai", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Whitespace-only input counts as empty; the field shows an error and takes focus so the
     * keyboard opens on it.
     */
    private fun validateName(): Boolean {
        if (findViewById<TextInputEditText>(R.id.input_name_room)
                .text.toString().trim().isEmpty()
        ) {
            findViewById<TextInputEditText>(R.id.input_name_room)
                    .setError(getString(R.string.err_msg_name_empty))
            requestFocus(findViewById<TextInputEditText>(R.id.input_name_room))
            return false
        }
        return true
    }
    private fun validateRoomType(): Boolean {

        // The selection is rejected when the selected spinner item equals "Kosong", or when there is none.
        if ((findViewById<Spinner>(R.id.spinnerTypeRoom).selectedItem ?: "Kosong").equals("Kosong")) {

            // The message is anchored to the main layout; returning false makes insertRoom and
            // updateRoom stop before any database write.
            Snackbar
                .make(findViewById<LinearLayout>(R.id.main),"Pilih Tipe Ruangan !", Snackbar.LENGTH_LONG)
                .show()
            return false
        }
        return true
    }

    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {

            window
                .setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
        }
    }


    /**
     * Reads the owner row with ID_OWNER '1', copying name, password, the two super-password
     * columns and BATAS into an Owner; the remaining four fields are empty strings. onResume uses
     * it only to decide on the ad banner.
     */
    private fun dataOwner(): Owner {
        var name: String=""
        var password: String=""
        var key: String=""
        var value: String=""
        var batas: Int=0
        database.use {
            val select =
                "SELECT NAME_OWNER, PASSWORD," +
                        "KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD," +
                        "BATAS FROM TABLE_OWNER WHERE ID_OWNER=" + "'1'"
            val ds = database.writableDatabase
            val cursor = ds.rawQuery(select, null)
            // Values are read from the first row of the result.
            cursor.moveToFirst()

            name = cursor.getString(0)
            password = cursor.getString(1)
            key = cursor.getString(2)
            value = cursor.getString(3)
            batas = cursor.getInt(4)
            cursor.close()
        }
        return Owner(name, password, key,value,batas,"","","","")
    }
}
