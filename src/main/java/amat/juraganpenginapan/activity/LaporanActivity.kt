/*
 * Shows a report of transactions for a date range and can export the loaded rows as a CSV file. On
 * each resume the range is reset to the current month, and the date picker can replace it later.
 * Both paths run the same three background queries: one for the rows and two for the incoming and
 * outgoing sums. Each query posts its result back on the UI thread. listReport is the shared
 * state: showReport refills it in place, the adapter displays it, the download button checks it,
 * and createFileReport writes it out. Dates are queried as yyyy-MM-dd strings and shown as dd MMM
 * yyyy.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.adapter.LaporanAdapter
import amat.juraganpenginapan.dataClass.Transaction
import amat.juraganpenginapan.database

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.opencsv.CSVWriter
import com.startapp.sdk.adsbase.StartAppSDK

import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LaporanActivity : AppCompatActivity() {
    /**
     * This dialog cannot be cancelled. reportToFile shows it before the export starts and
     * dismisses it on both the success and failure paths.
     */
    private lateinit var _progressDialog: AlertDialog
    lateinit var laporanAdapter: LaporanAdapter
    private lateinit var mainLayout: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    lateinit var textView11: TextView
    /**
     * The adapter holds this same list instance, so the list is only cleared and refilled, never
     * reassigned. The CSV export writes whatever range was loaded last.
     */
    val listReport = mutableListOf<Transaction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_laporan)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)


        _progressDialog = AlertDialog.Builder(this).apply {
            setCancelable(false)
            setView(R.layout.layout_loading_dialog)
        }.create()

        mainLayout = findViewById(R.id.layout_main)

        // The adapter receives listReport itself, so notifyDataSetChanged after a refill is enough
        // to redraw the rows.
        laporanAdapter = LaporanAdapter(applicationContext, listReport)

        recyclerView = findViewById<RecyclerView>(R.id.recyclerviewLaporan)
        textView11 = findViewById<TextView>(R.id.textView11)

        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = laporanAdapter

        findViewById<ImageView>(R.id.imageView).setOnClickListener { finish() }

        val mImageDate = findViewById<ImageView>(R.id.imageDate)
        mImageDate.setOnClickListener {
            showDateRange()
        }

        val mImageDownload = findViewById<ImageView>(R.id.imageDownload)
        mImageDownload.setOnClickListener {
            // The check is made on the rows already loaded, not on the database, so an empty range
            // never produces a file.
            if (listReport.size == 0) {
                Snackbar.make(mainLayout, "Data laporan kosong", Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            reportToFile()
        }

    }

    override fun onResume() {
        // formatDate builds the strings that are compared with DATE_TRANSACTION, while formatShow
        // is used only for the labels. Text BETWEEN works here because yyyy-MM-dd sorts in
        // calendar order.
        val formatDate = SimpleDateFormat("yyyy-MM-dd")
        val formatShow = SimpleDateFormat("dd MMM yyyy")

        val calendarFrom = Calendar.getInstance()
        // The range runs from day 1 to getActualMaximum of the current month. For example, a
        // 30-day month gives -01 to -30, and both ends are included by BETWEEN.
        calendarFrom.set(Calendar.DAY_OF_MONTH, 1)
        val dateFrom = formatDate.format(calendarFrom.time)

        val calendarTo = Calendar.getInstance()
        calendarTo.set(Calendar.DAY_OF_MONTH, calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH))
        val dateTo = formatDate.format(calendarTo.time)

        findViewById<TextView>(R.id.textViewStart).text = formatShow.format(calendarFrom.time)
        findViewById<TextView>(R.id.textViewEnd).text = formatShow.format(calendarTo.time)

        // This runs on every resume, so returning to the screen drops any range chosen with the
        // picker and goes back to the current month.
        showReport(dateFrom, dateTo)
        showIncome(dateFrom, dateTo)
        showPengeluaran(dateFrom, dateTo)
        super.onResume()
    }

    private fun showReport(startDate: String, endDate: String) {
        // The query runs off the main thread, and only the uiThread block touches views and
        // listReport.
        doAsync {
            this@LaporanActivity.database.use {
                val query =
                    "SELECT ID_TRANSACTION,DATE_TRANSACTION,NOMINAL,ENDBALANCE,DESC_TRANSACTION,TIPE,TIPE_PEMBAYARAN,NOTE_PEMBAYARAN,ID_ROOM FROM TABLE_TRANSACTION WHERE DATE_TRANSACTION BETWEEN '" + startDate + "' AND '" + endDate + "' "
                val db = this@LaporanActivity.database.writableDatabase
                // The cursor indices 0 to 8 follow the column order in the SELECT.
                val cursor = db?.rawQuery(query, null)

                if (cursor != null) {
                    // Rows are collected in a local list first, so listReport changes only on the
                    // UI thread, where the adapter reads it.
                    val rows = ArrayList<Transaction>()
                    while (cursor.moveToNext()) {
                        rows.add(
                            Transaction(
                                cursor.getInt(0),
                                cursor.getString(1),
                                cursor.getInt(2),
                                0,
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getInt(6),
                                cursor.getString(7),
                                cursor.getInt(8)
                            )
                        )
                    }
                    cursor.close()
                    uiThread {
                        listReport.clear()
                        listReport.addAll(rows)
                        laporanAdapter.notifyDataSetChanged()
                        // If the range has no rows, the list is hidden and textView11 is shown in
                        // its place. Otherwise the reverse happens.
                        if (listReport.size == 0) {
                            //no data
                            textView11.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        } else {
                            //view data
                            textView11.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }
                    }
                }

            }
        }
    }


    private fun showIncome(startDate: String, endDate: String) {
        var result = 0
        doAsync {
            this@LaporanActivity.database.use {
                val query =
                    "SELECT SUM(NOMINAL)  FROM TABLE_TRANSACTION WHERE (TIPE='M') AND (DATE_TRANSACTION BETWEEN '" + startDate + "' AND '" + endDate + "')"
                val db = this@LaporanActivity.database.writableDatabase
                val cursor = db?.rawQuery(query, null)
                if (cursor != null) {
                    cursor.moveToFirst()
                    result = cursor.getInt(0)
                    uiThread {
                        findViewById<TextView>(R.id.pemasukan).text =
                            MyUtil.currencyFormatterString(result.toString())
                    }
                    cursor.close()
                }
            }
        }
    }

    private fun showPengeluaran(startDate: String, endDate: String) {
        var result = 0
        doAsync {
            this@LaporanActivity.database.use {
                val query =
                    "SELECT SUM(NOMINAL)  FROM TABLE_TRANSACTION WHERE (TIPE='K') AND (DATE_TRANSACTION BETWEEN '" + startDate + "' AND '" + endDate + "')"
                val db = this@LaporanActivity.database.writableDatabase
                val cursor = db?.rawQuery(query, null)
                if (cursor != null) {
                    cursor.moveToFirst()
                    result = cursor.getInt(0)
                    uiThread {
                        findViewById<TextView>(R.id.pengeluaran).text =
                            MyUtil.currencyFormatterString(result.toString())
                    }
                    cursor.close()
                }
            }
        }
    }

    private fun showDateRange() {
        // Show date range picker dialog
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        val picker = builder.build()
        picker.show(supportFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener {
            val formatDate = SimpleDateFormat("yyyy-MM-dd")
            val formatShow = SimpleDateFormat("dd MMM yyyy")
            // The picker's selection is a pair of millisecond timestamps, first the start and then
            // the end. Each timestamp is formatted once for the labels and once for the queries.
            val dateFrom = formatShow.format(Date(it.first!!))
            val dateTo = formatShow.format(Date(it.second!!))
            findViewById<TextView>(R.id.textViewStart).text = dateFrom
            findViewById<TextView>(R.id.textViewEnd).text = dateTo
            val dbFrom = formatDate.format(Date(it.first!!))
            val dbTo = formatDate.format(Date(it.second!!))
            // The same three loaders as onResume run again with the chosen range.
            showReport(dbFrom, dbTo)
            showIncome(dbFrom, dbTo)
            showPengeluaran(dbFrom, dbTo)
        }


    }


    private fun reportToFile() {
        _progressDialog.show()
        try {
            // The export runs on Dispatchers.Default. Its Boolean result then decides which
            // Snackbar appears after the dialog is dismissed.
            CoroutineScope(Dispatchers.Default).launch {
                // This fixed one-second pause keeps the loading dialog on screen for at least that
                // long before the file is written.
                delay(1000)
                val result = async {
                    return@async createFileReport()
                }
                if (result.await()) {
                    _progressDialog.dismiss()
                    Snackbar.make(
                        mainLayout,
                        "Sukses... Check Folder Document/JuraganPenginapan",
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    _progressDialog.dismiss()
                    Snackbar.make(mainLayout, "Gagal Membuat File", Snackbar.LENGTH_SHORT)
                        .show()
                }
            }
        } catch (e: Exception) {
            _progressDialog.dismiss()
            Snackbar.make(mainLayout, "Gagal Membuat File ${e.message}", Snackbar.LENGTH_SHORT)
                .show()
        }

    }


    /**
     * Writes listReport to a CSV file in MyUtil's export directory. It returns true only after the
     * writer is closed, and false if the directory cannot be created or any step throws, in which
     * case the message is logged.
     */
    fun createFileReport(): Boolean {
        try {

            val directory = MyUtil.getExportDirectory()
            // mkdirs creates any missing parent folders. If it fails, the method returns false
            // before any file is opened.
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    return false
                }
            }


            // The file name is fixed, and FileWriter is opened without append, so each export
            // replaces the previous file.
            val file = File(directory, "report_JuraganPenginapan.csv")

            val writer = CSVWriter(FileWriter(file))
            //Writng header to csv file
            val header = arrayOf("Tanggal", "Nominal", "Kas", "Keterangan", "Tipe Bayar", "Note Bayar")
            writer.writeNext(header)


            val formatDate = SimpleDateFormat("yyyy-MM-dd")
            val formatShow = SimpleDateFormat("dd MMM yyyy")

            for (item in listReport) {
                // The stored yyyy-MM-dd value is parsed and rewritten as a two-digit day, short
                // month name and four-digit year, the same way as the on-screen labels. A value
                // that does not parse throws, and the method returns false.
                val data = formatDate.parse(item.dateTransaction)
                val dateRx = formatShow.format(data)
                var tipeStr = ""
                // M becomes masuk and K becomes keluar. Any other type leaves the cell empty.
                if (item.tipe == "M") {
                    tipeStr = "masuk"
                } else if (item.tipe == "K") {
                    tipeStr = "keluar"
                }

                var tipePayment = ""
                var notePayemnt = ""
                // Only typePayment 2 fills in "transfer" and the payment note. For every other
                // value both cells stay empty.
                if (item.typePayment == 2) {
                    tipePayment = "transfer"
                    notePayemnt = item.notePayment
                }
                val record = arrayOf(
                    dateRx,
                    item.nominal.toString(),
                    tipeStr,
                    item.desc,
                    tipePayment,
                    notePayemnt
                )
                writer.writeNext(record)
            }
            // Closing the writer flushes the buffered rows to the file before success is reported.
            writer.close()
            return true
        } catch (e: Exception) {
            Log.e("Report Activity", e.message.toString())
            return false
        }

    }
}
