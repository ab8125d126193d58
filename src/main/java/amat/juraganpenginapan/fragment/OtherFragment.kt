/*
 * Shows a tools screen: a horizontal news strip loaded as JSON over HTTP, menu cards that open
 * other screens or start MyUtil.sendWhatsApp, dialogs that raise or remove the usage limit kept in
 * the owner row, and backup and restore of the SQLite tables for owner, room types, rooms, tenants
 * and transactions. Most actions first read the single owner row (ID_OWNER 1) through dataOwner(),
 * and the limit dialogs compare a typed code with numbers from that row. Backup runs
 * setupPermissionsStorage, then exportDbToJson. Restore runs setupPermissionsStorageRead, a file
 * chooser, onActivityResult, then importFromJson or importFromJson2, chosen by versiImport, which
 * is set before the chooser opens. Backup and restore run off the main thread through Anko's
 * doAsync and come back to it for toasts.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.RoomTypeList
import amat.juraganpenginapan.activity.LaporanActivity
import amat.juraganpenginapan.activity.OwnerActivity
import amat.juraganpenginapan.activity.TentangActivity
import amat.juraganpenginapan.adapter.InfoAdapter
import amat.juraganpenginapan.dataClass.Info
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Room
import amat.juraganpenginapan.dataClass.Tenant
import amat.juraganpenginapan.dataClass.Transaksi
import amat.juraganpenginapan.dataClass.TypeRoom
import amat.juraganpenginapan.database
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.Calendar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update
import org.json.JSONArray
import org.json.JSONObject

/**
 * A simple [Fragment] subclass.
 *
 */
class OtherFragment : Fragment() {
    /**
     * Backing list for the news strip. The adapter is built around this same list object, so
     * getInfo only appends to it and calls notifyDataSetChanged. Nothing here ever clears it, so
     * each getInfo call adds the fetched items after any items already in it.
     */
    private var listInfo: MutableList<Info> = ArrayList()
    /**
     * These are assigned in onViewCreated. getInfo and its HTTP callbacks use them, so getInfo
     * must not run before they are set.
     */
    private lateinit var adapterInfo: InfoAdapter
    private lateinit var recyclerViewInfo: RecyclerView
    private lateinit var progressBarInfo: ProgressBar
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_other, container, false)
    }

    /**
     * Wires the news strip, starts the fetch and installs every menu listener. Each listener looks
     * its card up through requireView(), so the listeners can only be set up while the view
     * exists. Each dialog reads the owner row again when it is opened, so it always shows the
     * current key and limit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item click lambda is empty, so tapping a news item does nothing.
        adapterInfo = InfoAdapter(view.context, listInfo) { }
        progressBarInfo = view.findViewById(R.id.progressBarInfo)
        recyclerViewInfo = view.findViewById(R.id.recyclerviewInfo)
        // The list scrolls sideways. setHasFixedSize just below tells RecyclerView that item
        // changes do not resize the list itself.
        recyclerViewInfo.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recyclerViewInfo.setHasFixedSize(true)
        recyclerViewInfo.adapter = adapterInfo
        // Called only after adapterInfo and progressBarInfo are assigned above, because the
        // success and failure callbacks use both.
        getInfo()
        // This reads the owner row on the main thread. It needs a row with ID_OWNER 1 to exist, or
        // dataOwner throws.
        val dat = dataOwner()
        Log.d("other2", dat.limit.toString())
        // A limit above 50, or -1 (unlimited), hides the remove-ads card. An owner at 50 stays
        // visible. After one correct code the limit becomes 100, so the card is hidden the next
        // time this view is created.
        if (dat.limit > 50 || dat.limit == -1) {
            requireView().findViewById<CardView>(R.id.menuRemoveAds).visibility = View.GONE
        }

        // Remove-ads dialog. It shows the owner's key and accepts a code computed from the stored
        // value and today's day of the month. A match raises the limit by 50 and replaces the
        // stored key and value.
        requireView().findViewById<CardView>(R.id.menuRemoveAds).setOnClickListener {
            val owner = dataOwner()
            // After a correct code, this pair is written over KEY_SUPER_PASSWORD and
            // VALUE_SUPER_PASSWORD. Later dialogs then show this key and compute their expected
            // code from this value.
            val x = MyUtil.randomSU()
            val builder = AlertDialog.Builder(context)
            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.alert_limit, null)
            val calendar = Calendar.getInstance()
            // Calendar.DATE is the day of the month, 1 to 31. The expected code is the stored
            // value minus this day. A value of "500" on the 12th expects "488", and on the 13th
            // expects "487".
            val date = calendar.get(Calendar.DATE)
            builder.setTitle("Aplikasi Tanpa Iklan")
            val editText = dialogLayout.findViewById<EditText>(R.id.editText)
            // The dialog shows the owner's current key so the user can quote it. The neutral
            // button sends the same key in its message.
            dialogLayout.findViewById<TextView>(R.id.txt).text = "Kode Hilangkan Iklan ${owner.key}"
            builder.setPositiveButton("OK") { _, _ ->
                val value = owner.value.toInt() - date
                // The check compares text, so a typed "0488" or " 488" does not match "488".
                // owner.value must parse as an Int, or toInt throws inside this click handler.
                if (value.toString() == editText.text.toString()) {
                    // Only row ID_OWNER 1 changes. BATAS becomes the limit read when the dialog
                    // opened plus 50, so 50 becomes 100. Because key and value are replaced at the
                    // same moment, the code just typed no longer matches the stored value.
                    context?.database?.use {
                        update(
                            "TABLE_OWNER",
                            "KEY_SUPER_PASSWORD" to x.key,
                            "VALUE_SUPER_PASSWORD" to x.value,
                            "BATAS" to owner.limit + 50
                        )
                            .whereArgs("ID_OWNER = {id}", "id" to "1")
                            .exec()
                    }
                    Toast.makeText(
                        context,
                        "Silahkan Lanjutkan Transaksi",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.wrong_password_remove_ads),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            // Starts MyUtil.sendWhatsApp with the owner's key in the message text. It changes
            // nothing in the database and closes the dialog without checking any code.
            builder.setNeutralButton("Hubungi CS") { _, _ ->
                context?.let {
                    MyUtil.sendWhatsApp(
                        it,
                        "+6280000000000",
                        "Kode Hilangkan Iklan=${owner.key}\nSaya Telah Berkontribusi dalam pengembangan Aplikasi ke BSM/BSI 0000000000...\n" +
                                "atau ke Ovo/Gopay/Dana +6280000000000"
                    )
                }
            }
            // The custom layout holding the key text and the input box must be attached before
            // show(). The button lambdas read editText from this layout.
            builder.setView(dialogLayout)
            builder.show()
        }
        // This card and the next two only open other screens and pass no data, apart from the
        // extra set on the profile card.
        requireView().findViewById<CardView>(R.id.menuLaporan).setOnClickListener {
            startActivity(Intent(context, LaporanActivity::class.java)) }
        requireView().findViewById<CardView>(R.id.menuTipe).setOnClickListener {
            startActivity(Intent(context, RoomTypeList::class.java))
        }
        requireView().findViewById<CardView>(R.id.menuProfil).setOnClickListener {
            // The profile screen is opened with "status" set to "edit" in its extras.
            val bundle = Bundle()
            bundle.putString("status", "edit")
            val intent = Intent(context, OwnerActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        requireView().findViewById<CardView>(R.id.menuTentang).setOnClickListener {
            startActivity(Intent(context, TentangActivity::class.java))
        }

        requireView().findViewById<CardView>(R.id.menuTutorial).setOnClickListener {
            // If no installed app can handle ACTION_VIEW for this address, startActivity throws
            // ActivityNotFoundException. The user then gets a toast instead of a crash.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://youtube.com/playlist?list=PLACEHOLDER_PLAYLIST_ID")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "Tidak Bisa Akses Tutorial", Toast.LENGTH_SHORT).show()
            }

        }

        requireView().findViewById<CardView>(R.id.menuCallAdmin).setOnClickListener {
            // context is null once the fragment is detached. In that case the tap does nothing.
            context?.let {
                MyUtil.sendWhatsApp(
                    it,
                    "080000000000",
                    "Hai Customer Service Juragan Kontrakan, saya ingin bertanya tentang aplikasi."
                )
            }
        }
        requireView().findViewById<CardView>(R.id.menuSimpanDB).setOnClickListener {
            // Backup always passes through the write-permission check first. exportDbToJson runs
            // straight away only if the permission is already granted.
            setupPermissionsStorage()
        }
        requireView().findViewById<CardView>(R.id.menuLoadDB).setOnClickListener {
            // Stored before the permission check and the chooser, because onActivityResult reads
            // it later to pick the importer. Value 1 replaces every table.
            versiImport = 1
            setupPermissionsStorageRead()
        }
        requireView().findViewById<CardView>(R.id.menuLoadDB2).setOnClickListener {
            // Value 2 keeps the owner row and the existing room types, and replaces rooms, tenants
            // and transactions.
            versiImport = 2
            setupPermissionsStorageRead()
        }
        requireView().findViewById<CardView>(R.id.menuDeleteTransaksi).setOnClickListener {
            // When checkLimit says the limit is reached, an activation dialog opens instead of the
            // delete. A correct code there only raises the limit, so the user has to tap again to
            // reach the password-protected delete.
            if (checkLimit()) {
                val owner = dataOwner()
                val x = MyUtil.randomSU()
                val builder = AlertDialog.Builder(context)
                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(R.layout.alert_limit, null)
                // Calendar.MONTH counts from 0, so adding 1 gives January as 1 and March as 3. The
                // expected code is the stored value minus this month number: "500" in March
                // expects "497".
                val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                builder.setTitle("Batas Pemakaian")
                val editText = dialogLayout.findViewById<EditText>(R.id.editText)
                dialogLayout.findViewById<TextView>(R.id.txt).text =
                    "Mari Bersama-sama Membangun Aplikasi Juragan Kost. Silahkan Berkontribusi ke BSM/BSI 0000000000 Ovo/Gopay +6280000000000 Jumlah Kontribusi Anda Tidak Ditentukan\nHubungi Admin dengan menyertakan Kode Aktivasi=${owner.key}"
                // On a match, BATAS grows by 50 and key and value are replaced, the same as in the
                // remove-ads dialog. No transactions are deleted in this branch.
                builder.setPositiveButton("OK") { _, _ ->
                    val value = owner.value.toInt() - month
                    if (value.toString() == editText.text.toString()) {
                        context?.database?.use {
                            update(
                                "TABLE_OWNER",
                                "KEY_SUPER_PASSWORD" to x.key,
                                "VALUE_SUPER_PASSWORD" to x.value,
                                "BATAS" to owner.limit + 50
                            )
                                .whereArgs("ID_OWNER = {id}", "id" to "1")
                                .exec()
                        }
                        Toast.makeText(
                            context,
                            "Silahkan Lanjutkan Transaksi",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.wronglimit),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
                // Sends the owner's key through MyUtil.sendWhatsApp. It checks no code and changes
                // no data.
                builder.setNeutralButton("Hubungi CS") { _, _ ->
                    context?.let {
                        MyUtil.sendWhatsApp(
                            it,
                            "+6280000000000",
                            "Kode Aktivasi=${owner.key}\nTolong Jaga Kerahasian Kunci Batas Pemakaian\nSaya Telah Berkontribusi dalam pengembangan Aplikasi ke BSM/BSI 0000000000..." +
                                    "\natau ke Ovo/Gopay +6280000000000"
                        )
                    }
                }
                builder.setView(dialogLayout)
                builder.show()
            } else {
                // Reached when the limit is -1 or still above the transaction count. The delete
                // itself sits behind the owner password dialog.
                deleteTransaction()
            }
        }

        // A long press opens the unlimited activation. It uses the same day-of-month formula as
        // the remove-ads dialog, so for a given stored value and day both dialogs accept the same
        // code.
        requireView().findViewById<CardView>(R.id.menuDeleteTransaksi).setOnLongClickListener {
            val owner = dataOwner()
            val x = MyUtil.randomSU()
            val builder = AlertDialog.Builder(context)
            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.alert_limit, null)
            val calendar = Calendar.getInstance()
            // Here too the day of the month is used, not the month. A value of "500" on the 20th
            // expects "480".
            val date = calendar.get(Calendar.DATE)
            builder.setTitle("Pemakaian Unlimited")
            val editText = dialogLayout.findViewById<EditText>(R.id.editText)
            dialogLayout.findViewById<TextView>(R.id.txt).text =
                "Kode Aktivasi Unlimited ${owner.key}"
            builder.setPositiveButton("OK") { _, _ ->
                val value = owner.value.toInt() - date
                if (value.toString() == editText.text.toString()) {
                    // BATAS -1 stands for unlimited. checkLimit returns false for it,
                    // deleteTransaction keeps it at -1, and onViewCreated hides the remove-ads
                    // card for it.
                    context?.database?.use {
                        update(
                            "TABLE_OWNER",
                            "KEY_SUPER_PASSWORD" to x.key,
                            "VALUE_SUPER_PASSWORD" to x.value,
                            "BATAS" to -1
                        )
                            .whereArgs("ID_OWNER = {id}", "id" to "1")
                            .exec()
                    }
                    Toast.makeText(
                        context,
                        "Silahkan Lanjutkan Transaksi",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.wronglimit),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            // Sends the key with an unlimited-activation message through MyUtil.sendWhatsApp. No
            // code is checked.
            builder.setNeutralButton("Hubungi CS") { _, _ ->
                context?.let {
                    MyUtil.sendWhatsApp(
                        it,
                        "+6280000000000",
                        "Kode Aktivasi Unlimited=${owner.key}\nSaya Telah Berkontribusi dalam pengembangan Aplikasi ke BSM/BSI 0000000000...\n" +
                                "atau ke Ovo/Gopay/Dana +6280000000000"
                    )
                }
            }
            builder.setView(dialogLayout)
            builder.show()
            // Returning true marks the long press as consumed, so Android does not also deliver
            // the plain click. Without it, the limit check and delete flow would also start.
            true
        }
    }

    /**
     * Shows the spinner, requests the news JSON and, on success, parses it into Info items and
     * appends them to the strip. Both callbacks hide the spinner again. On failure the strip keeps
     * whatever it already held.
     */
    private fun getInfo() {
        progressBarInfo.visibility = View.VISIBLE
        Log.d("other", "resume")
        // The news server's address, a setting that a run or test may point elsewhere.
        val url = System.getProperty("juraganpenginapan.infoUrl",
            "https://my-json-server.typicode.com/example-user/JsonKost/infokontrakan")
        // A new client is made on every call. Nothing here keeps a reference to cancel the
        // request, so the callbacks may still run after the view is gone.
        val client = AsyncHttpClient()
        // The handler is created on the main thread, and its callbacks change views and the
        // adapter directly.
        client.get(url, object : AsyncHttpResponseHandler() {
            //Callback Sukses
            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header>,
                responseBody: ByteArray
            ) {
                progressBarInfo.visibility = View.GONE
                //Hasil dalam Byte Parsing jadi String
                val result = String(responseBody)
                Log.d("other", result)
                val gson = Gson()
                //Konversi String ke List<Info>
                val listType = object : TypeToken<List<Info>>() {}.type
                val dataModel = gson.fromJson<List<Info>>(result, listType)
                // The log reads the first element. An empty JSON array makes this index throw, so
                // items are only added when at least one came back.
                Log.d("other", dataModel[0].message)
                listInfo.addAll(dataModel)
                adapterInfo.notifyDataSetChanged()
            }

            override fun onFailure(
                statusCode: Int,
                headers: Array<Header>?,
                responseBody: ByteArray?,
                error: Throwable?
            ) {
                // A failed request only hides the spinner and logs. The list is left as it was and
                // no toast is shown.
                progressBarInfo.visibility = View.GONE
                Log.e("other", "error load Info")
            }
        })
    }

    /**
     * Checks write access to external storage. If it is granted, the export starts at once.
     * Otherwise the app either explains first or asks directly.
     */
    private fun setupPermissionsStorage() {
        // permission is null when the fragment has no context. Null is not PERMISSION_GRANTED, so
        // that case goes down the request path.
        val permission = context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // User has not granted permission
            // Hence Prompt User to Grant Permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // This dialog appears only when Android reports that a rationale should be shown,
                // typically after an earlier denial. Pressing OK then asks again.
                val builder = AlertDialog.Builder(context)
                builder.setMessage("Membutuhkan Izin Akses Penyimpanan Untuk Menyimpan Database")
                builder.setTitle("Izin Dibutuhkan")
                builder.setPositiveButton("OK") { _, _ ->
                    makeRequest()
                }
                val dialog = builder.create()
                dialog.show()
            } else {
                makeRequest()
            }
        } else {
            // The backup folder is created under the external storage root with this name.
            exportDbToJson("JuraganPenginapan")
        }
    }

    /**
     * The read-side version of the check above. If permission is already granted, it opens the
     * document picker with request code 7, which onActivityResult matches.
     */
    private fun setupPermissionsStorageRead() {
        val permission = context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // User has not granted permission
            // Hence Prompt User to Grant Permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage("Membutuhkan Izin Akses Penyimpanan Untuk Load Database")
                builder.setTitle("Izin Dibutuhkan")
                builder.setPositiveButton("OK") { _, _ ->
                    makeRequestRead()
                }
                val dialog = builder.create()
                dialog.show()
            } else {
                makeRequestRead()
            }
        } else {
            val myIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            myIntent.addCategory(Intent.CATEGORY_OPENABLE)
            // Any MIME type can be picked. The only check after picking is the ".bk" rejection in
            // onActivityResult.
            myIntent.type = "*/*"
            myIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The chooser wraps the picker intent. The result returns to this fragment under
            // request code 7.
            startActivityForResult(Intent.createChooser(myIntent, "Pilih File Database"), 7)
        }
    }

    /**
     * Request code 100. onRequestPermissionsResult passes 100 on to super, so granting write
     * access does not start the export; the user taps the backup card again.
     */
    private fun makeRequest() {
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            100
        )
    }


    /**
     * Request code 200. onRequestPermissionsResult handles this code by opening a file picker when
     * the permission is granted.
     */
    private fun makeRequestRead() {
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            200
        )
    }

    /**
     * Stays 0 until a restore card is tapped. onActivityResult runs importFromJson for 1 and
     * importFromJson2 for 2, and ignores the picked file for any other value. It lives only in
     * memory.
     */
    private var versiImport: Int = 0
    /**
     * Handles only the file-picker result (code 7). It turns the content URI's path into a file
     * path and hands it to the importer chosen by versiImport.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7) {
            //ini PICKFILE_RESULT_CODE
            if (resultCode == Activity.RESULT_OK && data != null) {
                val datas = data.data
                if (datas != null) {
                    var path = datas.path
                    // Paths from the primary storage provider are rewritten to a file path. For
                    // example, "/document/primary:JuraganPenginapan/x.json" becomes
                    // "/storage/emulated/0/JuraganPenginapan/x.json".
                    if (path?.startsWith("/document/primary:")!!) {
                        path = datas.path?.replace("/document/primary:", "/storage/emulated/0/")
                    }

                    if (path == null) {
                        Toast.makeText(context, "Terjadi Kesalahaan", Toast.LENGTH_LONG).show()
                    } else if (path.toString().endsWith(".bk")) {
                        Toast.makeText(context, "File Yang Dipilih Tidak Valid", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    // The path is replaced by whatever MyUtil.pickedFilePath returns for this URI
                    // and the path built so far.
                    path = MyUtil.pickedFilePath(requireContext(), datas, path.toString())
                    if (versiImport == 1) {
                        // Any "device_storage" in the final path is replaced by "sdcard" before
                        // the importer opens the file.
                        importFromJson(path.toString().replace("device_storage", "sdcard"))
                    } else if (versiImport == 2) {
                        importFromJson2(path.toString().replace("device_storage", "sdcard"))
                    }
                }
            }
        }
    }

    /**
     * The annotation covers the deprecated Environment.getExternalStorageDirectory used below. On
     * a background thread, the method reads all five tables into one JSON object and writes it to
     * a file in folderOut.
     */
    @Suppress("DEPRECATION")
    private fun exportDbToJson(folderOut: String) {
        // doAsync runs the block off the main thread. Every toast inside it goes through uiThread,
        // and the try below catches any failure so the user still gets an error toast.
        doAsync {
            try {
                // Owner columns go into one object rather than an array. Each matched row
                // overwrites the same keys, so the backup holds a single owner object, which is
                // the form both importers read.
                val table3 = JSONObject()
                val arrTable = JSONArray()
                val arrTable2 = JSONArray()
                val arrTable3 = JSONArray()
                val arrTable4 = JSONArray()
                // All five selects share one use block, so they read through one helper call.
                context?.database?.use {
                    select(
                        "TABLE_OWNER",
                        "NAME_OWNER", "HP_OWNER","EMAIL_OWNER",
                        "PASSWORD", "KEY_SUPER_PASSWORD",
                        "VALUE_SUPER_PASSWORD", "ID_OWNER",
                        "BATAS", "NAMA_BANK", "NO_REKENING", "NOTE", "NAMA_REKENING"
                    )
                        .whereSimple("ID_OWNER = ?", "1")
                        .exec {
                            // moveToNext starts before the first row, so the loop visits every
                            // row. With zero rows, table3 stays empty and the importers' getString
                            // calls on it would throw.
                            if (count > 0) {
                                while (moveToNext()) {
                                    val namaOwner =
                                        getColumnIndex("NAME_OWNER").let { getString(it) }
                                    val hpOwner =
                                        getColumnIndex("HP_OWNER").let { getString(it) }
                                    val emailOwner =
                                        getColumnIndex("EMAIL_OWNER").let { getString(it) }
                                    val password =
                                        getColumnIndex("PASSWORD").let { getString(it) }
                                    val keyPassword = getColumnIndex("KEY_SUPER_PASSWORD").let {
                                        getString(
                                            it
                                        )
                                    }
                                    val valuePassword = getColumnIndex("VALUE_SUPER_PASSWORD").let {
                                        getString(
                                            it
                                        )
                                    }
                                    val idOwner = getColumnIndex("ID_OWNER").let { getString(it) }
                                    val batas = getColumnIndex("BATAS").let { getString(it) }
                                    val bank = getColumnIndex("NAMA_BANK").let { getString(it) }
                                    val rek = getColumnIndex("NO_REKENING").let { getString(it) }
                                    val note = getColumnIndex("NOTE").let { getString(it) }
                                    val nama = getColumnIndex("NAMA_REKENING").let { getString(it) }
                                    table3.put("NAME_OWNER", namaOwner)
                                    table3.put("HP_OWNER", hpOwner)
                                    table3.put("EMAIL_OWNER", emailOwner)
                                    table3.put("PASSWORD", password)
                                    table3.put("KEY_SUPER_PASSWORD", keyPassword)
                                    table3.put("VALUE_SUPER_PASSWORD", valuePassword)
                                    table3.put("ID_OWNER", idOwner)
                                    table3.put("BATAS", batas)
                                    table3.put("NAMA_BANK", bank)
                                    table3.put("NO_REKENING", rek)
                                    table3.put("NOTE", note)
                                    table3.put("NAMA_REKENING", nama)
                                }
                            }
                        }
                    select(
                        "TABLE_TYPE_ROOM",
                        "ID_TYPE", "NAME_TYPE",
                        "FACILITIES", "PRICE_DAY", "PRICE_WEEK", "PRICE_MONTH", "PRICE_3MONTH",
                        "PRICE_6MONTH", "PRICE_YEAR"
                    )
                        .exec {
                            if (count > 0) {
                                while (moveToNext()) {
                                    val obj = JSONObject()
                                    val idType = getColumnIndex("ID_TYPE").let { getString(it) }
                                    val nameType = getColumnIndex("NAME_TYPE").let { getString(it) }
                                    val fasilitas =
                                        getColumnIndex("FACILITIES").let { getString(it) }
                                    // Prices are read as Int and stored as text, for example
                                    // 150000 becomes "150000". The importers read them back with
                                    // getString(...).toInt().
                                    val priceDay = getColumnIndex("PRICE_DAY").let { getInt(it).toString() }
                                    val priceWeek =
                                        getColumnIndex("PRICE_WEEK").let { getInt(it).toString() }
                                    val priceMonth =
                                        getColumnIndex("PRICE_MONTH").let { getInt(it).toString() }
                                    val price3Month =
                                        getColumnIndex("PRICE_3MONTH").let { getInt(it).toString() }
                                    val price6Month =
                                        getColumnIndex("PRICE_6MONTH").let { getInt(it).toString() }
                                    val priceYear =
                                        getColumnIndex("PRICE_YEAR").let { getInt(it).toString() }
                                    obj.put("ID_TYPE", idType)
                                    obj.put("NAME_TYPE", nameType)
                                    obj.put("FACILITIES", fasilitas)
                                    obj.put("PRICE_DAY", priceDay)
                                    obj.put("PRICE_WEEK", priceWeek)
                                    obj.put("PRICE_MONTH", priceMonth)
                                    obj.put("PRICE_3MONTH", price3Month)
                                    obj.put("PRICE_6MONTH", price6Month)
                                    obj.put("PRICE_YEAR", priceYear)
                                    arrTable.put(obj)
                                }
                            }
                        }
                    select("TABLE_ROOM", "ID_ROOM", "NAME_ROOM", "STATUS", "ID_TYPE", "ID_TENANT")
                        .exec {
                            if (count > 0) {
                                while (moveToNext()) {
                                    val obj2 = JSONObject()
                                    val idRoom = getColumnIndex("ID_ROOM").let { getString(it) }
                                    val nameRoom = getColumnIndex("NAME_ROOM").let { getString(it) }
                                    // The ?: "" keeps the key present. org.json's put with a null
                                    // value removes the key, and the importers' getString would
                                    // then throw on the missing key.
                                    val status = getColumnIndex("STATUS").let { getString(it) ?: "" }
                                    val typeRoom = getColumnIndex("ID_TYPE").let { getString(it) }
                                    val idTenant = getColumnIndex("ID_TENANT").let { getString(it) }
                                    obj2.put("ID_ROOM", idRoom)
                                    obj2.put("NAME_ROOM", nameRoom)
                                    obj2.put("STATUS", status)
                                    obj2.put("ID_TYPE", typeRoom)
                                    obj2.put("ID_TENANT", idTenant)
                                    arrTable2.put(obj2)
                                }
                            }
                        }
                    select(
                        "TABLE_TENANT", "ID_TENANT", "NO_KTP", "NAME_TENANT",
                        "ADDRESS_KTP", "NO_HP", "STATUS", "ADDITIONAL_COST",
                        "DATE_OF_ENTRY", "DATE_OF_OUT", "ID_ROOM"
                    )
                        .exec {
                            if (count > 0) {
                                while (moveToNext()) {
                                    val obj3 = JSONObject()
                                    val idTenant = getColumnIndex("ID_TENANT").let { getString(it) }
                                    val noKtp = getColumnIndex("NO_KTP").let { getString(it) ?: "" }
                                    val nameTenant = getColumnIndex("NAME_TENANT").let { getString(it) }
                                    val address = getColumnIndex("ADDRESS_KTP").let { getString(it) ?: "" }
                                    val noHp = getColumnIndex("NO_HP").let { getString(it) ?: "" }
                                    val status = getColumnIndex("STATUS").let { getString(it) ?: "" }
                                    // Read as Int and written as text. The importers parse it back
                                    // with toInt, so a null column comes out as a number here.
                                    val addcost = getColumnIndex("ADDITIONAL_COST").let { getInt(it).toString() }
                                    val dateOfEntry =
                                        getColumnIndex("DATE_OF_ENTRY").let { getString(it) ?: "" }
                                    val dateOfOut = getColumnIndex("DATE_OF_OUT").let { getString(it) ?: "" }
                                    val numberRoom = getColumnIndex("ID_ROOM").let { getString(it) }
                                    obj3.put("ID_TENANT", idTenant)
                                    obj3.put("NO_KTP", noKtp)
                                    obj3.put("NAME_TENANT", nameTenant)
                                    obj3.put("ADDRESS_KTP", address)
                                    obj3.put("NO_HP", noHp)
                                    obj3.put("STATUS", status)
                                    obj3.put("ADDITIONAL_COST", addcost)
                                    obj3.put("DATE_OF_ENTRY", dateOfEntry)
                                    obj3.put("DATE_OF_OUT", dateOfOut)
                                    obj3.put("ID_ROOM", numberRoom)
                                    arrTable3.put(obj3)
                                }
                            }
                        }
                    select(
                        "TABLE_TRANSACTION", "ID_TRANSACTION", "DATE_TRANSACTION",
                        "DESC_TRANSACTION", "TIPE", "NOMINAL", "ENDBALANCE", "TIPE_PEMBAYARAN",
                        "NOTE_PEMBAYARAN", "ID_ROOM"
                    )
                        .exec {
                            if (count > 0) {
                                while (moveToNext()) {
                                    val obj4 = JSONObject()
                                    val idTransaksi =
                                        getColumnIndex("ID_TRANSACTION").let { getString(it) }
                                    val dateTransaksi =
                                        getColumnIndex("DATE_TRANSACTION").let { getString(it) }
                                    val descTransaksi =
                                        getColumnIndex("DESC_TRANSACTION").let { getString(it) }
                                    val tipe = getColumnIndex("TIPE").let { getString(it) }
                                    // NOMINAL and ENDBALANCE are copied as text. The importers
                                    // parse them with toInt, so only whole numbers within Int
                                    // range survive a restore.
                                    val nominal = getColumnIndex("NOMINAL").let { getString(it) }
                                    val endBalance =
                                        getColumnIndex("ENDBALANCE").let { getString(it) }
                                    val tipePembayaran =
                                        getColumnIndex("TIPE_PEMBAYARAN").let { getString(it) }
                                    val noteTrans =
                                        getColumnIndex("NOTE_PEMBAYARAN").let { getString(it) }
                                    val id_ruangan = getColumnIndex("ID_ROOM").let { getString(it) }
                                    obj4.put("ID_TRANSACTION", idTransaksi)
                                    obj4.put("DATE_TRANSACTION", dateTransaksi)
                                    obj4.put("DESC_TRANSACTION", descTransaksi)
                                    obj4.put("TIPE", tipe)
                                    obj4.put("NOMINAL", nominal)
                                    obj4.put("ENDBALANCE", endBalance)
                                    obj4.put("TIPE_PEMBAYARAN", tipePembayaran)
                                    obj4.put("NOTE_PEMBAYARAN", noteTrans)
                                    obj4.put("ID_ROOM", id_ruangan)
                                    arrTable4.put(obj4)
                                }
                            }
                        }
                }
                // These five top-level keys are exactly the names importFromJson and
                // importFromJson2 look up. Renaming one here breaks restoring from the new
                // backups.
                val jsonObject222 = JSONObject()
                jsonObject222.put("TABLE_TYPE_ROOM", arrTable)
                jsonObject222.put("TABLE_ROOM", arrTable2)
                jsonObject222.put("TABLE_OWNER", table3)
                jsonObject222.put("TABLE_TENANT", arrTable3)
                jsonObject222.put("TABLE_TRANSACTION", arrTable4)
                // The folder sits under the external storage root. It is created only when
                // missing, and the extra toast appears only then.
                val destinasi = File(Environment.getExternalStorageDirectory(), folderOut)
                if (!destinasi.exists()) {
                    destinasi.mkdir()
                    uiThread { Toast.makeText(context, "Sukses Membuat Folder Baru", Toast.LENGTH_SHORT).show() }
                }
                uiThread { Toast.makeText(context, "Proses BackUp", Toast.LENGTH_SHORT).show() }
                // The file name is "BackUp" plus the text from MyUtil.getCurrentTimeUsingDate(),
                // then ".json", inside the folder above.
                val file = File(destinasi, "BackUp${MyUtil.getCurrentTimeUsingDate()}.json")
                // use closes the writer even if write throws. The IOException is then caught
                // below.
                FileWriter(file).use { writer -> writer.write(jsonObject222.toString()) }
                uiThread {
                    Toast.makeText(
                        context,
                        "BackUp Dibuat, Silahkan Letakkan pada Handphone/PC Lain Lalu Maka Kostmu Akan Terselamatkan",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: IOException) {
                // File errors are logged and shown. Any other exception, such as a JSONException,
                // goes to the second catch and is only shown.
                Log.e("errr", "not fn", e)
                uiThread { Toast.makeText(context, "Error $e", Toast.LENGTH_LONG).show() }
            } catch (e: Exception) {
                uiThread {
                    Toast.makeText(
                        context,
                        "Error $e",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }

    }

    /**
     * Full restore. Inside one database transaction it deletes all five tables, then inserts the
     * owner, types, rooms, tenants and transactions from the file in that order. Any exception
     * sends control to importFailed, which ends the transaction without marking it successful, so
     * the deletes do not take effect.
     */
    private fun importFromJson(path: String) {
        // The database handle is taken before doAsync, so importFailed can end the same
        // transaction that this block begins.
        val db = context?.database?.writableDatabase
        // The first lambda is Anko's exception handler. It gets any throw from the block below and
        // runs on the background thread.
        doAsync({ importFailed(db) }) {

            Log.d("other", "coba")
            val file = File(path)
            var objekJson = JSONObject()
            Log.d("other", "coba2")
            // A missing file leaves objekJson empty. getJSONObject("TABLE_OWNER") then throws
            // after the deletes, and the failure handler ends the transaction unsuccessfully.
            if (file.exists()) {
                Log.d("other", "coba3")
                val reader = BufferedReader(FileReader(file))
                var line: String?
                val stringBuilder = StringBuilder()

                // The file is read one line at a time and each line gets a "\n" back. The whole
                // text is parsed as a single JSON object.
                line = reader.readLine()
                while(line != null) {
                    stringBuilder.append(line).append("\n")
                    line = reader.readLine()
                }
                reader.close()

                val rawJSON = stringBuilder.toString()
                objekJson = JSONObject(rawJSON)
            }

            Log.d("other", "coba4")

            val listRoom =
                ArrayList<Room>()
            val listType = ArrayList<TypeRoom>()
            val listTenant =
                ArrayList<Tenant>()
            val listTransaksi =
                ArrayList<Transaksi>()
            val dataOwner: Owner?


            // The deletes and inserts below commit together; a failure keeps the old rows.
            db?.beginTransaction()
            // Child tables are cleared first: transactions, tenants, rooms, then types and owner.
            // This is the reverse of the order in which they are refilled below.
            context?.database?.use {
                this.delete(
                    "TABLE_TRANSACTION",
                    null,
                    null
                )
                this.delete(
                    "TABLE_TENANT",
                    null,
                    null
                )
                this.delete(
                    "TABLE_ROOM",
                    null,
                    null
                )
                this.delete(
                    "TABLE_TYPE_ROOM",
                    null,
                    null
                )
                this.delete(
                    "TABLE_OWNER",
                    null,
                    null
                )
            }

            Log.d("other", "coba5")

            // The backup must have a TABLE_OWNER object with every field read here. BATAS must be
            // numeric text, since toInt throws on anything else.
            val jsonTableOwner: JSONObject = objekJson.getJSONObject("TABLE_OWNER")
            jsonTableOwner.let {
                // Owner's arguments are positional: name, password, key, value, limit, phone,
                // email, bank name, account number, the same order dataOwner() uses.
                dataOwner = Owner(
                    it.getString("NAME_OWNER"),
                    it.getString("PASSWORD"),
                    it.getString("KEY_SUPER_PASSWORD"),
                    it.getString("VALUE_SUPER_PASSWORD"),
                    it.getString("BATAS").toInt(),
                    it.getString("HP_OWNER"),
                    it.getString("EMAIL_OWNER"),
                    it.getString("NAMA_BANK"),
                    it.getString("NO_REKENING")
                )
            }

            // dataOwner is assigned just above, so this block always runs.
            dataOwner?.let {
                context?.database?.use {
                    // The owner is inserted with ID_OWNER "1" because every read and update of the
                    // owner in this fragment targets that row.
                    this.insert(
                        "TABLE_OWNER",
                        "NAME_OWNER" to it.namaOwner,
                        "HP_OWNER" to it.hp,
                        "EMAIL_OWNER" to it.email,
                        "PASSWORD" to it.password,
                        "KEY_SUPER_PASSWORD" to it.key,
                        "VALUE_SUPER_PASSWORD" to it.value,
                        "BATAS" to it.limit,
                        "NAMA_BANK" to it.nama_bank,
                        "NO_REKENING" to it.no_rening,
                        "NOTE" to jsonTableOwner.getString("NOTE"),
                        "NAMA_REKENING" to jsonTableOwner.getString("NAMA_REKENING"),
                        "ID_OWNER" to "1"
                    )
                }
            }
            Log.d("other","coba56")

            // Types are restored before rooms because each room's ID_TYPE refers to a type row.
            val jsonTableTypeRoom: JSONArray = objekJson.getJSONArray("TABLE_TYPE_ROOM")
            for (i in 0 until jsonTableTypeRoom.length()) {
                val jsonTableObject: JSONObject = jsonTableTypeRoom.getJSONObject(i)
                // Prices come back as text and are parsed with toInt. A price field that is not a
                // whole number throws and rolls back the whole restore.
                listType.add(
                    TypeRoom(
                        jsonTableObject.getString("ID_TYPE"),
                        jsonTableObject.getString("NAME_TYPE"),
                        jsonTableObject.getString("FACILITIES"),
                        jsonTableObject.getString("PRICE_DAY").toInt(),
                        jsonTableObject.getString("PRICE_WEEK").toInt(),
                        jsonTableObject.getString("PRICE_MONTH").toInt(),
                        jsonTableObject.getString("PRICE_3MONTH").toInt(),
                        jsonTableObject.getString("PRICE_6MONTH").toInt(),
                        jsonTableObject.getString("PRICE_YEAR").toInt()
                    )
                )
            }
            // Anko's insert goes through SQLiteDatabase.insert, which returns -1 instead of
            // throwing on a constraint error. A type row that clashes is therefore skipped and the
            // import goes on.
            for (i in listType.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_TYPE_ROOM",
                        "ID_TYPE" to listType[i].idTipe,
                        "NAME_TYPE" to listType[i].nameTipe,
                        "FACILITIES" to listType[i].facilities,
                        "PRICE_DAY" to listType[i].price1,
                        "PRICE_WEEK" to listType[i].price2,
                        "PRICE_MONTH" to listType[i].price3,
                        "PRICE_3MONTH" to listType[i].price4,
                        "PRICE_6MONTH" to listType[i].price5,
                        "PRICE_YEAR" to listType[i].price6
                    )
                }
            }
            Log.d("other","coba78")
            // Rooms are rebuilt after types and before tenants. Every field is read with
            // getString, so a room object missing STATUS or another key aborts the restore.
            val jsonTableRoom: JSONArray = objekJson.getJSONArray("TABLE_ROOM")
            for (i in 0 until jsonTableRoom.length()) {
                val jsonTableObject: JSONObject = jsonTableRoom.getJSONObject(i)
                listRoom.add(
                    Room(
                        jsonTableObject.getString("ID_ROOM"),
                        jsonTableObject.getString("NAME_ROOM"),
                        jsonTableObject.getString("STATUS"),
                        jsonTableObject.getString("ID_TYPE"),
                        jsonTableObject.getString("ID_TENANT")
                    )
                )
            }
            for (i in listRoom.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_ROOM",
                        "ID_ROOM" to listRoom[i].idRoom,
                        "NAME_ROOM" to listRoom[i].nameRoom,
                        "STATUS" to listRoom[i].status,
                        "ID_TYPE" to listRoom[i].idType,
                        "ID_TENANT" to listRoom[i].idTenant
                    )
                }
            }
            Log.d("other","coba90")
            // Tenant objects need all ten keys. ADDITIONAL_COST must be numeric text for toInt.
            val jsonTableTenant: JSONArray = objekJson.getJSONArray("TABLE_TENANT")
            for (i in 0 until jsonTableTenant.length()) {
                val jsonTableObject: JSONObject = jsonTableTenant.getJSONObject(i)
                listTenant.add(
                    Tenant(
                        jsonTableObject.getString("ID_TENANT"),
                        jsonTableObject.getString("NO_KTP"),
                        jsonTableObject.getString("NAME_TENANT"),
                        jsonTableObject.getString("ADDRESS_KTP"),
                        jsonTableObject.getString("NO_HP"),
                        jsonTableObject.getString("STATUS"),
                        jsonTableObject.getString("ADDITIONAL_COST").toInt(),
                        jsonTableObject.getString("DATE_OF_ENTRY"),
                        jsonTableObject.getString("DATE_OF_OUT"),
                        jsonTableObject.getString("ID_ROOM")
                    )
                )
            }
            for (i in listTenant.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_TENANT",
                        "ID_TENANT" to listTenant[i].idTenant,
                        "NO_KTP" to listTenant[i].noKTP,
                        "NAME_TENANT" to listTenant[i].nameTenant,
                        "ADDRESS_KTP" to listTenant[i].addresKTP,
                        "NO_HP" to listTenant[i].noHp,
                        "STATUS" to listTenant[i].status,
                        "ADDITIONAL_COST" to listTenant[i].additionalCost,
                        "DATE_OF_ENTRY" to listTenant[i].dateOfEntry,
                        "DATE_OF_OUT" to listTenant[i].dateOfOut,
                        "ID_ROOM" to listTenant[i].idRoom
                    )
                }
            }
            Log.d("other","coba89")
            // Transactions come last. NOMINAL and ENDBALANCE must parse as Int or the restore is
            // abandoned.
            val jsonTableTransaction: JSONArray = objekJson.getJSONArray("TABLE_TRANSACTION")
            for (i in 0 until jsonTableTransaction.length()) {
                val jsonTableObject: JSONObject = jsonTableTransaction.getJSONObject(i)
                listTransaksi.add(
                    Transaksi(
                        jsonTableObject.getString("ID_TRANSACTION"),
                        jsonTableObject.getString("DATE_TRANSACTION"),
                        jsonTableObject.getString("DESC_TRANSACTION"),
                        jsonTableObject.getString("TIPE"),
                        jsonTableObject.getString("NOMINAL").toInt(),
                        jsonTableObject.getString("ENDBALANCE").toInt(),
                        jsonTableObject.getString("TIPE_PEMBAYARAN"),
                        jsonTableObject.getString("NOTE_PEMBAYARAN"),
                        jsonTableObject.getString("ID_ROOM")
                    )
                )
            }
            for (i in listTransaksi.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_TRANSACTION",
                        "ID_TRANSACTION" to listTransaksi[i].idTransaction,
                        "DATE_TRANSACTION" to listTransaksi[i].dateTransaction,
                        "DESC_TRANSACTION" to listTransaksi[i].descTransaction,
                        "TIPE" to listTransaksi[i].tipe,
                        "NOMINAL" to listTransaksi[i].nominal,
                        "ENDBALANCE" to listTransaksi[i].endBalance,
                        "TIPE_PEMBAYARAN" to listTransaksi[i].tipePembayaran,
                        "NOTE_PEMBAYARAN" to listTransaksi[i].notePembayaran,
                        "ID_ROOM" to listTransaksi[i].idRoom
                    )
                }
            }
            Log.d("other","coba56")
            // Marking the transaction successful before ending it commits every delete and insert
            // above together. The success toast appears only after that.
            db?.setTransactionSuccessful()
            db?.endTransaction()
            uiThread { Toast.makeText(context, "Sukses Load Database", Toast.LENGTH_SHORT).show() }

        }
    }

    /**
     * Merge restore. It clears rooms, tenants and transactions, overwrites the fields of owner row
     * 1 in place, and updates or adds room types without deleting any. Types already stored but
     * absent from the file remain. As in importFromJson, a throw goes to importFailed and the
     * transaction ends without commit.
     */
    private fun importFromJson2(path: String) {
        // The database handle is taken before doAsync so importFailed can end the transaction
        // begun inside the block.
        val db = context?.database?.writableDatabase
        doAsync({ importFailed(db) }) {
            Log.d("other", "coba")
            val file = File(path)
            var objekJson = JSONObject()
            Log.d("other", "coba2")
            // If the file is missing, objekJson stays empty and the first getJSONObject throws, so
            // the failure handler runs.
            if (file.exists()) {
                Log.d("other", "coba3")
                var line: String?
                val reader = BufferedReader(FileReader(file))
                val stringBuilder = StringBuilder()
                line = reader.readLine()
                while (line != null) {
                    stringBuilder.append(line).append("\n")
                    line = reader.readLine()
                }
                reader.close()
                val rawJSON = stringBuilder.toString()
                objekJson = JSONObject(rawJSON)
            }
            val listRoom =
                ArrayList<Room>()
            val listType = ArrayList<TypeRoom>()
            val listTenant =
                ArrayList<Tenant>()
            val listTransaksi =
                ArrayList<Transaksi>()
            val dataOwner: Owner?
            // The deletes and writes below commit together; a failure keeps the old rows.
            db?.beginTransaction()
            // Only these three tables are cleared. The owner row and TABLE_TYPE_ROOM are kept and
            // updated below.
            context?.database?.use {
                delete("TABLE_ROOM", null, null)
                delete("TABLE_TENANT", null, null)
                delete("TABLE_TRANSACTION", null, null)
            }
            val jsonTableOwner: JSONObject = objekJson.getJSONObject("TABLE_OWNER")
            jsonTableOwner.let {
                dataOwner = Owner(
                    it.getString("NAME_OWNER"),
                    it.getString("PASSWORD"),
                    it.getString("KEY_SUPER_PASSWORD"),
                    it.getString("VALUE_SUPER_PASSWORD"),
                    it.getString("BATAS").toInt(),
                    it.getString("HP_OWNER"),
                    it.getString("EMAIL_OWNER"),
                    it.getString("NAMA_BANK"),
                    it.getString("NO_REKENING")
                )
            }
            // This updates row ID_OWNER 1 instead of inserting. If that row does not exist,
            // nothing changes and no error is raised.
            dataOwner?.let {
                context?.database?.use {
                    update(
                        "TABLE_OWNER",
                        "NAME_OWNER" to it.namaOwner,
                        "HP_OWNER" to it.hp,
                        "EMAIL_OWNER" to it.email,
                        "NAMA_BANK" to it.nama_bank,
                        "NO_REKENING" to it.no_rening,
                        "NOTE" to jsonTableOwner.getString("NOTE"),
                        "NAMA_REKENING" to jsonTableOwner.getString("NAMA_REKENING"),
                        "PASSWORD" to it.password,
                        "KEY_SUPER_PASSWORD" to it.key,
                        "VALUE_SUPER_PASSWORD" to it.value,
                        "BATAS" to it.limit
                    )
                        .whereArgs("ID_OWNER == '1' ")
                        .exec()
                }
            }

            val jsonTableTypeRoom: JSONArray = objekJson.getJSONArray("TABLE_TYPE_ROOM")
            for (i in 0 until jsonTableTypeRoom.length()) {
                val jsonTableObject: JSONObject = jsonTableTypeRoom.getJSONObject(i)
                listType.add(
                    TypeRoom(
                        jsonTableObject.getString("ID_TYPE"),
                        jsonTableObject.getString("NAME_TYPE"),
                        jsonTableObject.getString("FACILITIES"),
                        jsonTableObject.getString("PRICE_DAY").toInt(),
                        jsonTableObject.getString("PRICE_WEEK").toInt(),
                        jsonTableObject.getString("PRICE_MONTH").toInt(),
                        jsonTableObject.getString("PRICE_3MONTH").toInt(),
                        jsonTableObject.getString("PRICE_6MONTH").toInt(),
                        jsonTableObject.getString("PRICE_YEAR").toInt()
                    )
                )
            }

            // Each type is updated by ID_TYPE, and inserted only when no row matched.
            for (i in listType.indices) {
                context?.database?.use {
                    val updated = this.update(
                        "TABLE_TYPE_ROOM",
                        "NAME_TYPE" to listType[i].nameTipe,
                        "FACILITIES" to listType[i].facilities,
                        "PRICE_DAY" to listType[i].price1,
                        "PRICE_WEEK" to listType[i].price2,
                        "PRICE_MONTH" to listType[i].price3,
                        "PRICE_3MONTH" to listType[i].price4,
                        "PRICE_6MONTH" to listType[i].price5,
                        "PRICE_YEAR" to listType[i].price6
                    )
                        .whereSimple("ID_TYPE = ?", listType[i].idTipe)
                        .exec()
                    // A type the database doesn't hold yet is inserted, so the rooms can point to it.
                    if (updated == 0) {
                        this.insert(
                            "TABLE_TYPE_ROOM",
                            "ID_TYPE" to listType[i].idTipe,
                            "NAME_TYPE" to listType[i].nameTipe,
                            "FACILITIES" to listType[i].facilities,
                            "PRICE_DAY" to listType[i].price1,
                            "PRICE_WEEK" to listType[i].price2,
                            "PRICE_MONTH" to listType[i].price3,
                            "PRICE_3MONTH" to listType[i].price4,
                            "PRICE_6MONTH" to listType[i].price5,
                            "PRICE_YEAR" to listType[i].price6
                        )
                    }
                }
            }
            val jsonTableRoom: JSONArray = objekJson.getJSONArray("TABLE_ROOM")
            for (i in 0 until jsonTableRoom.length()) {
                val jsonTableObject: JSONObject = jsonTableRoom.getJSONObject(i)
                listRoom.add(
                    Room(
                        jsonTableObject.getString("ID_ROOM"),
                        jsonTableObject.getString("NAME_ROOM"),
                        jsonTableObject.getString("STATUS"),
                        jsonTableObject.getString("ID_TYPE"),
                        jsonTableObject.getString("ID_TENANT")
                    )
                )
            }
            // Rooms are inserted after the type loop, so every ID_TYPE in the file exists in
            // TABLE_TYPE_ROOM by now.
            for (i in listRoom.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_ROOM",
                        "ID_ROOM" to listRoom[i].idRoom,
                        "NAME_ROOM" to listRoom[i].nameRoom,
                        "STATUS" to listRoom[i].status,
                        "ID_TYPE" to listRoom[i].idType,
                        "ID_TENANT" to listRoom[i].idTenant
                    )
                }
            }
            val jsonTableTenant: JSONArray = objekJson.getJSONArray("TABLE_TENANT")
            for (i in 0 until jsonTableTenant.length()) {
                val jsonTableObject: JSONObject = jsonTableTenant.getJSONObject(i)
                listTenant.add(
                    Tenant(
                        jsonTableObject.getString("ID_TENANT"),
                        jsonTableObject.getString("NO_KTP"),
                        jsonTableObject.getString("NAME_TENANT"),
                        jsonTableObject.getString("ADDRESS_KTP"),
                        jsonTableObject.getString("NO_HP"),
                        jsonTableObject.getString("STATUS"),
                        jsonTableObject.getString("ADDITIONAL_COST").toInt(),
                        jsonTableObject.getString("DATE_OF_ENTRY"),
                        jsonTableObject.getString("DATE_OF_OUT"),
                        jsonTableObject.getString("ID_ROOM")
                    )
                )
            }
            // Tenants are refilled from the file into the table cleared at the start of the
            // transaction.
            for (i in listTenant.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_TENANT",
                        "ID_TENANT" to listTenant[i].idTenant,
                        "NO_KTP" to listTenant[i].noKTP,
                        "NAME_TENANT" to listTenant[i].nameTenant,
                        "ADDRESS_KTP" to listTenant[i].addresKTP,
                        "NO_HP" to listTenant[i].noHp,
                        "STATUS" to listTenant[i].status,
                        "ADDITIONAL_COST" to listTenant[i].additionalCost,
                        "DATE_OF_ENTRY" to listTenant[i].dateOfEntry,
                        "DATE_OF_OUT" to listTenant[i].dateOfOut,
                        "ID_ROOM" to listTenant[i].idRoom
                    )
                }
            }
            val jsonTableTransaction: JSONArray = objekJson.getJSONArray("TABLE_TRANSACTION")
            for (i in 0 until jsonTableTransaction.length()) {
                val jsonTableObject: JSONObject = jsonTableTransaction.getJSONObject(i)
                listTransaksi.add(
                    Transaksi(
                        jsonTableObject.getString("ID_TRANSACTION"),
                        jsonTableObject.getString("DATE_TRANSACTION"),
                        jsonTableObject.getString("DESC_TRANSACTION"),
                        jsonTableObject.getString("TIPE"),
                        jsonTableObject.getString("NOMINAL").toInt(),
                        jsonTableObject.getString("ENDBALANCE").toInt(),
                        jsonTableObject.getString("TIPE_PEMBAYARAN"),
                        jsonTableObject.getString("NOTE_PEMBAYARAN"),
                        jsonTableObject.getString("ID_ROOM")
                    )
                )
            }
            // Transactions are refilled the same way. NOMINAL and ENDBALANCE were parsed as Int
            // above.
            for (i in listTransaksi.indices) {
                context?.database?.use {
                    this.insert(
                        "TABLE_TRANSACTION",
                        "ID_TRANSACTION" to listTransaksi[i].idTransaction,
                        "DATE_TRANSACTION" to listTransaksi[i].dateTransaction,
                        "DESC_TRANSACTION" to listTransaksi[i].descTransaction,
                        "TIPE" to listTransaksi[i].tipe,
                        "NOMINAL" to listTransaksi[i].nominal,
                        "ENDBALANCE" to listTransaksi[i].endBalance,
                        "TIPE_PEMBAYARAN" to listTransaksi[i].tipePembayaran,
                        "NOTE_PEMBAYARAN" to listTransaksi[i].notePembayaran,
                        "ID_ROOM" to listTransaksi[i].idRoom
                    )
                }
            }
            // Commits the clears, the owner update, the type merge and the inserts as one unit.
            db?.setTransactionSuccessful()
            db?.endTransaction()
            uiThread { Toast.makeText(context, "Sukses Load Database", Toast.LENGTH_SHORT).show() }

        }
    }

    /** Rolls back an import that failed part-way, so the old rows stay, and tells the user. */
    private fun importFailed(db: SQLiteDatabase?) {
        // A failure can happen before beginTransaction, for example while reading the file, so the
        // transaction is ended only if one is open. Ending without setTransactionSuccessful
        // discards its changes.
        if (db?.inTransaction() == true) db.endTransaction()
        // This runs on the background thread, so the toast is posted to the main thread. It is
        // skipped when the fragment has no activity.
        activity?.runOnUiThread { Toast.makeText(context, "Terjadi Kesalahaan", Toast.LENGTH_LONG).show() }
    }

    /**
     * Returns true when a limit is set and the transaction count has reached it. With limit 50 it
     * gives true for 50 transactions and false for 49. It always gives false for -1.
     */
    private fun checkLimit(): Boolean {
        val owner = dataOwner()
        var jumlah = 0
        context?.database?.use {
            // COUNT(*) yields exactly one row, so the first row holds the total. An empty table
            // gives 0.
            val cursor = context?.database?.writableDatabase?.rawQuery(
                "SELECT COUNT(*)  FROM TABLE_TRANSACTION", null
            )
            cursor?.apply {
                moveToFirst()
                jumlah = getInt(0)
                close()
            }
        }
        // -1 is tested first because -1 <= jumlah is true for any count. Without that order,
        // unlimited owners would always be sent to the activation dialog.
        return when {
            owner.limit == -1 -> {
                false
            }
            owner.limit <= jumlah -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Asks for the owner password. On a match it resets BATAS to a value based on the current
     * limit and transaction count, then deletes every transaction. A wrong password only shows a
     * toast.
     */
    private fun deleteTransaction() {
        try {
            val owner = dataOwner()
            Log.d("other", owner.limit.toString())
            val builder = AlertDialog.Builder(context)
            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.alert_edit_owner, null)
            builder.setTitle("Password")
            val editText = dialogLayout.findViewById<EditText>(R.id.editText)
            builder.setPositiveButton("OK") { _, _ ->
                if (owner.password == editText.text.toString()) {
                    // 30 is the limit written when the owner is not unlimited and fewer than 25
                    // transactions exist.
                    var jumlah = 30
                    var limitSisa = 0
                    context?.database?.use {
                        val cursor = context?.database?.writableDatabase?.rawQuery(
                            "SELECT COUNT(*)  FROM TABLE_TRANSACTION", null
                        )
                        cursor?.apply {
                            moveToFirst()
                            limitSisa = getInt(0)
                            close()
                        }
                    }
                    when {
                        // Unlimited stays -1. With 25 or more transactions the new limit is what
                        // remains: limit 100 with 40 transactions gives 60. With 10 transactions
                        // the result is 30 whatever the old limit was.
                        owner.limit == -1 -> {
                            jumlah = -1
                        }
                        limitSisa >= 25 -> {
                            // This button is reached only when checkLimit was false, so the limit
                            // is above the count here and hitung is positive.
                            val hitung = owner.limit - limitSisa
                            jumlah = hitung
                        }
                    }

                    // The limit update and the delete run in one use block without a transaction.
                    // A failure after the update leaves the new limit with the transactions still
                    // present.
                    context?.database?.use {
                        update("TABLE_OWNER", "BATAS" to jumlah)
                            .whereArgs("ID_OWNER = 1")
                            .exec()
                        delete("TABLE_TRANSACTION", null, null)
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Password Salah Hubungi Admin Juragan Kost",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            builder.setView(dialogLayout)
            builder.show()
        } catch (e: SQLiteConstraintException) {
            // Only the dialog setup runs inside this try. The OK lambda runs later, after this
            // method has returned, so database errors from it are not caught here.
            Toast.makeText(context, "Error ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads name, password, key, value and limit from owner row ID_OWNER '1'. Phone, email, bank
     * and account are returned blank, so callers may use only those five fields.
     */
    private fun dataOwner(): Owner {
        var namaOwner = ""
        var password = ""
        var keyPassword = ""
        var valuePassword = ""
        var batas = 0
        context?.database?.use {
            val cursor = context?.database?.writableDatabase?.rawQuery(
                "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'",
                null
            )
            cursor?.apply {
                moveToFirst()

            }
            // There is no row check. The owner row must exist, or reading column 0 after a failed
            // moveToFirst throws.
            namaOwner = cursor!!.getString(0)
            password = cursor.getString(1)
            keyPassword = cursor.getString(2)
            valuePassword = cursor.getString(3)
            // BATAS is read as Int. -1 means unlimited to checkLimit and the dialogs.
            batas = cursor.getInt(4)
            cursor.close()
        }
        // The blank strings fill the phone, email, bank name and account number slots in Owner's
        // positional order.
        return Owner(
            namaOwner, password, keyPassword, valuePassword, batas, "", "", "", ""
        )
    }

    /**
     * Only request code 200 (read storage) is handled. Every other code, including 100 from the
     * backup path, goes to super.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Check which request we're responding to
        if (requestCode == 200) {
            // Exactly one permission was requested. An empty result array, as after a cancelled
            // request, falls through to the branches below.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted
                Toast.makeText(context, "Read File permission granted", Toast.LENGTH_SHORT)
                    .show()
                // After a fresh grant the picker uses ACTION_GET_CONTENT, while the
                // already-granted path uses ACTION_OPEN_DOCUMENT. Both return under code 7, so
                // onActivityResult handles either.
                val myIntent = Intent(Intent.ACTION_GET_CONTENT)
                myIntent.addCategory(Intent.CATEGORY_OPENABLE)
                myIntent.type = "*/*"
                myIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivityForResult(Intent.createChooser(myIntent, "Pilih File Database"), 7)
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The permission was denied but can still be asked for. The user gets only a short
                // toast, and no picker opens.
                Toast.makeText(context, "Membutuhkan Izin Akses Penyimpanan", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Denied with no rationale, as after the user chose not to be asked again. Restore
                // cannot start until the permission is granted.
                Toast.makeText(context, "Read File permission denied", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Ignore all other requests.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
