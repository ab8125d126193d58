/*
 * Shows the lodging's transactions as a paged list, with totals of the 'M' and 'K' amounts and a
 * progress bar for the 'M' share, all read from TABLE_TRANSACTION through the Anko-managed
 * database. onResume resets paging, recomputes the totals and loads the first page of ten.
 * Scrolling to the last row loads the next page into the same list the adapter holds. The load
 * button runs a background copy into TABLE_TRANSACTION inside one database transaction and then
 * restarts MainActivity. The two floating buttons open the expense and income screens.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.R
import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.database
import amat.juraganpenginapan.activity.IncomeDialogActivity
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.RoomRenovActivity
import amat.juraganpenginapan.adapter.TransactionAdapter
import amat.juraganpenginapan.dataClass.Transaction

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.transaction

/**
 * Paging state lives in page and totalPage, and the visible rows live in listTransaction; onResume
 * must run before scrolling, because it sets both counters.
 */
class TransactionFragment : Fragment() {

    private lateinit var RVTransaction : RecyclerView
    private lateinit var noteUpdate : LinearLayout
    private lateinit var buttonLoad : Button
    private lateinit var progressBar : ProgressBar
    private lateinit var textViewPemasukkan :TextView
    private lateinit var textViewPengeluaran :TextView

    /**
     * Built in onCreateView around listTransaction itself, so showTransaction changes that list in
     * place and then calls notifyDataSetChanged.
     */
    lateinit var adapter: TransactionAdapter
    /**
     * Page 1 clears this list and later pages append to it, so it only holds what has been loaded
     * so far.
     */
    var listTransaction = mutableListOf<Transaction>()
    /**
     * This is a 1-based index of the last page loaded; it is reset to 1 in onResume.
     */
    private var page = 1
    /**
     * This is the page count from jumlahTransaction; it stays 0 until onResume runs.
     */
    private var totalPage = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =  inflater.inflate(R.layout.fragment_transaction, container, false)
        adapter  = TransactionAdapter(view.context, listTransaction)
        RVTransaction = view.findViewById(R.id.listTransaction)
        noteUpdate = view.findViewById(R.id.noteUpdate)
        buttonLoad = view.findViewById(R.id.buttonLoad)
        textViewPemasukkan = view.findViewById(R.id.pemasukan)
        textViewPengeluaran = view.findViewById(R.id.pengeluaran)
        progressBar = view.findViewById(R.id.progressBar)

        RVTransaction.layoutManager = LinearLayoutManager(view.context)
        RVTransaction.setHasFixedSize(true)
        RVTransaction.adapter = adapter
        // The scroll listener does two jobs: it pages in more rows and it hides or shows the
        // floating buttons.
        RVTransaction.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is true once the last loaded row is fully on screen, which means the user
                // has reached the end of the loaded pages.
                if (recyclerView.layoutManager != null &&
                    (recyclerView.layoutManager as LinearLayoutManager).
                        findLastCompletelyVisibleItemPosition() == listTransaction.size - 1)
                {
                    // Nothing more is fetched once the last page is loaded. With 25 rows,
                    // totalPage is 3, so at most two further loads follow page 1.
                    if (page != totalPage) {
                        page += 1
                        showTransaction(page,10)
                    }
                }
                // A positive dy hides both buttons and a negative dy shows them. A dy of 0, as in
                // layout passes without movement, leaves them unchanged.
                if(dy>0){
                    (requireView().findViewById(R.id.fabAdd)as FloatingActionButton).hide()
                    (requireView().findViewById(R.id.fabIncome)as FloatingActionButton).hide()
                }else if(dy<0){
                    (requireView().findViewById(R.id.fabAdd)as FloatingActionButton).show()
                    (requireView().findViewById(R.id.fabIncome)as FloatingActionButton).show()
                }
            }
        })
        buttonLoad.setOnClickListener {
            // The database work runs off the main thread, and each toast or navigation step goes
            // back through uiThread.
            doAsync {
                uiThread {
                    Toast.makeText(view.context,"Mohon Tunggu Sebentar",Toast.LENGTH_SHORT).show()
                }
                try {
                    context?.database?.use {
                        // The Anko transaction commits only if the block finishes; if it throws,
                        // the insertions are not committed and the catch below reports failure.
                        transaction {
                            val c: Cursor? = context?.database?.writableDatabase?.rawQuery("SELECT ID_TRANSACTION,DATE_TRANSACTION,NOMINAL,ENDBALANCE,DESC_TRANSACTION,TIPE FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC ", null)
                            c?.apply {
                                // The branch picks the source: the rows already in
                                // TABLE_TRANSACTION if there are any, and otherwise every row of
                                // TABLE_FINANCE.
                                if (c.count > 0) {
                                    while (c.moveToNext()) {
                                        insert("TABLE_TRANSACTION",
                                            "ID_TRANSACTION" to c.getInt(0),
                                            "DATE_TRANSACTION" to c.getString(1),
                                            "DESC_TRANSACTION" to c.getString(4),
                                            "TIPE" to c.getString(5),
                                            "ENDBALANCE" to c.getInt(3),
                                            "NOMINAL" to c.getInt(2)
                                        )
                                    }
                                } else {
                                    // copy rows from TABLE_FINANCE, reversing the order of the date parts
                                    val c1: Cursor? = context?.database?.writableDatabase?.rawQuery("SELECT ID_TRANSACTION,DATE_TRANSACTION,NOMINAL,ENDBALANCE,DESC_TRANSACTION,TIPE FROM TABLE_FINANCE ORDER BY ID_TRANSACTION DESC ", null)
                                    c1?.apply {
                                        while (c1.moveToNext()) {
                                            val date = c1.getString(1)
                                            // The value needs at least two dashes, because index 2
                                            // throws otherwise and the copy ends in the failure
                                            // toast. For example, "x-y-z" becomes "z-y-x".
                                            val dateNew = date.split("-")[2] + "-" + date.split("-")[1] + "-" + date.split("-")[0]

                                            insert("TABLE_TRANSACTION",
                                                "ID_TRANSACTION" to c1.getInt(0),
                                                "DATE_TRANSACTION" to dateNew,
                                                "DESC_TRANSACTION" to c1.getString(4),
                                                "TIPE" to c1.getString(5),
                                                "ENDBALANCE" to c1.getInt(3),
                                                "NOMINAL" to c1.getInt(2)
                                            )
                                        }
                                        // c1 is closed inside its own branch, while the outer
                                        // cursor c is closed after either branch.
                                        c1.close()
                                    }
                                }
                                c.close()
                            }
                        }
                    }
                    uiThread {
                        Toast.makeText(view.context,"Berhasil",Toast.LENGTH_LONG).show()
                        val intent = Intent(view.context, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK drops the existing back stack, so MainActivity
                        // starts fresh and this fragment reloads its data in onResume.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // The exception message goes only to standard output; the user sees just the
                    // failure toast.
                    println("===e"+e.message)
                    uiThread {
                        Toast.makeText(view.context,"Gagal Load Data Transaksi",Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            val i = Intent(requireActivity(), RoomRenovActivity::class.java)
            // The "status" extra set to "fromTrans" is passed to RoomRenovActivity.
            i.putExtra("status","fromTrans")
            startActivity(i)
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabIncome).setOnClickListener {
            startActivity(Intent(requireActivity(), IncomeDialogActivity::class.java))
        }
    }

    override fun onResume() {
        // The totals and the page count are read again on every resume, so rows added in the
        // income or expense screens show up when the user returns.
        val sumPemasukkan = jumlahPemasukkan()
        val sumPengeluaran = jumlahPengeluaran()
        // Paging restarts at page 1, which makes showTransaction clear the list before it refills
        // it.
        page = 1
        totalPage = jumlahTransaction(10)
        showTransaction(page,10)
        textViewPemasukkan.text = MyUtil.currencyFormatterString(sumPemasukkan.toString())
        textViewPengeluaran.text =MyUtil.currencyFormatterString(sumPengeluaran.toString())

        // This is the 'M' share as a percentage. With 300 and 100 it gives 300 / 400.0 = 0.75, so
        // 75. When both totals are 0, 0 / 0.0 is NaN, and Kotlin's toInt turns that into 0.
        progressBar.progress =  ((sumPemasukkan / (sumPengeluaran+sumPemasukkan).toDouble())*100).toInt()
        // noteUpdate is shown when no transaction rows were loaded.
        if (listTransaction.size==0)noteUpdate.visibility= View.VISIBLE
        super.onResume()
    }

    /**
     * The offset is (page - 1) * dataPerpage. Page 3 with 10 per page gives offset 20, so "LIMIT
     * 20, 10" returns the 21st to 30th rows, newest ID first.
     */
    private fun showTransaction(page: Int, dataPerpage :Int)  {
        var offset = 0

        if (page > 1) {
            offset = (page - 1)*dataPerpage
        }
        context?.database?.use {
            val query = "SELECT ID_TRANSACTION,DATE_TRANSACTION,NOMINAL,ENDBALANCE,DESC_TRANSACTION,TIPE,TIPE_PEMBAYARAN,NOTE_PEMBAYARAN,ID_ROOM FROM TABLE_TRANSACTION ORDER BY ID_TRANSACTION DESC LIMIT $offset, $dataPerpage "
            val c: Cursor? = context?.database?.writableDatabase?.rawQuery(query, null)
            c?.apply {
                // Only the first page replaces the list; every later page appends, which keeps the
                // rows already scrolled past.
                if (page == 1){
                    listTransaction.clear()
                }
                while (c.moveToNext()) {
                    val transaction = Transaction(
                        idTransaction = c.getInt(0),
                        endBalance = c.getInt(3),
                        dateTransaction = c.getString(1),
                        descTransaction = c.getString(4),
                        nominal = c.getInt(2),
                        tipe = c.getString(5),
                        tipePembayaran = c.getInt(6),
                        notePembayaran = c.getString(7),
                        idRoom = c.getInt(8)
                    )
                    listTransaction.add(transaction)
                }
                c.close()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The page count is the row count divided by dataPerpage, rounded up. 25 rows at 10 per page
     * is 2.5, which gives 3, and an empty table gives 0.
     */
    private fun jumlahTransaction(dataPerpage: Int) : Int{
        val query = "SELECT COUNT(*)  FROM TABLE_TRANSACTION"
        var jumlahData = 0
        context?.database?.use {
            val c: Cursor? = context?.database?.writableDatabase?.rawQuery(query, null)
            // COUNT(*) always returns exactly one row, so moving to the first row puts the cursor
            // on the count.
            c?.moveToFirst()
            c?.apply {
                val euy = c.getInt(0).toDouble() / dataPerpage.toDouble()
                jumlahData= Math.ceil(euy).toInt()
            }
            c?.close()
        }
        return jumlahData

    }
    /**
     * This sums NOMINAL over rows whose TIPE is 'M'; jumlahPengeluaran does the same for 'K'. Both
     * return 0 when no context is attached.
     */
    private fun jumlahPemasukkan() : Int{
        val query = "SELECT SUM(NOMINAL)  FROM TABLE_TRANSACTION WHERE TIPE='M'"
        var jumlahData = 0
        context?.database?.use {
            val c: Cursor? = context?.database?.writableDatabase?.rawQuery(query, null)
            c?.moveToFirst()
            c?.apply {
                jumlahData =c.getInt(0)
            }
            c?.close()
        }
        return jumlahData

    }
    private fun jumlahPengeluaran() : Int{
        val query = "SELECT SUM(NOMINAL)  FROM TABLE_TRANSACTION WHERE TIPE='K'"
        var jumlahData = 0
        context?.database?.use {
            val c: Cursor? = context?.database?.writableDatabase?.rawQuery(query, null)
            c?.moveToFirst()
            c?.apply {
                jumlahData =c.getInt(0)
            }
            c?.close()
        }
        return jumlahData

    }
}
