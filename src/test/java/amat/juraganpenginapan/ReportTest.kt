/*
 * Drives the report screen opened from the Other tab. It shows a date range, sums income (M) and
 * expense (K) rows inside it, lists those rows and exports them as CSV under
 * Documents/JuraganPenginapan. Rows are seeded with yyyy-MM-dd dates while the screen shows dd MMM
 * yyyy, so both formats are kept as fields. Ranges are set through the Material range picker's
 * selector and then confirmed with its own button, as a user would.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.LaporanActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class ReportTest : AppTestBase() {
    private val db = SimpleDateFormat("yyyy-MM-dd")
    private val show = SimpleDateFormat("dd MMM yyyy")

    private fun report(): LaporanActivity {
        val main = otherTab()
        main.findViewById<View>(R.id.menuLaporan).performClick()
        return next(main, LaporanActivity::class.java)
    }

    private fun LaporanActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun thisMonthShownWithTotalsAndWrittenToCsv() {
        seedOwner()
        // The default range is the whole current month; a row dated the day before the first day
        // must stay out of the totals and the list.
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val last = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        val before = (first.clone() as Calendar).apply { add(Calendar.DATE, -1) }
        seedTransaction(db.format(first.time), "Sewa A1", "M", 1500000, 1500000)
        seedTransaction(db.format(last.time), "Listrik", "K", 250000, 1250000)
        seedTransaction(db.format(before.time), "Bulan lalu", "M", 999, 999)
        // Any earlier export is deleted first, so the contents checked later can only come from
        // this click.
        val file = File(MyUtil.getExportDirectory(), "report_JuraganPenginapan.csv").apply { delete() }

        val screen = report()
        assertEquals(show.format(first.time), screen.text(R.id.textViewStart))
        assertEquals(show.format(last.time), screen.text(R.id.textViewEnd))
        // Totals use a dot as thousands separator: 1500000 shows as 1.500.000.
        assertEquals("1.500.000", screen.text(R.id.pemasukan))
        assertEquals("250.000", screen.text(R.id.pengeluaran))
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recyclerviewLaporan).adapter!!.itemCount)

        screen.findViewById<View>(R.id.imageDownload).performClick()
        // The export ends after the click returns, so until() polls for the success snackbar
        // before the file is read.
        until("CSV written") { snackbar(screen) == "Sukses... Check Folder Document/JuraganPenginapan" }
        // Every field is quoted, M becomes masuk and K becomes keluar, and the two payment columns
        // stay empty for rows seeded without them.
        assertEquals(
            listOf(
                "\"Tanggal\",\"Nominal\",\"Kas\",\"Keterangan\",\"Tipe Bayar\",\"Note Bayar\"",
                "\"${show.format(first.time)}\",\"1500000\",\"masuk\",\"Sewa A1\",\"\",\"\"",
                "\"${show.format(last.time)}\",\"250000\",\"keluar\",\"Listrik\",\"\",\"\""
            ),
            file.readLines()
        )
        assertEquals("JuraganPenginapan", file.parentFile!!.name)
        assertEquals("Documents", file.parentFile!!.parentFile!!.name)
    }

    @Test
    fun dateRangeIncludesBothEnds() {
        seedOwner()
        // Rows on the first and last day of the range count and the neighbouring days do not:
        // income 100000 + 20000 = 120.000, expense 30.000, three rows.
        seedTransaction("2026-02-28", "Sebelum", "K", 5000, 0)
        seedTransaction("2026-03-01", "Awal", "M", 100000, 100000)
        seedTransaction("2026-03-15", "Tengah", "K", 30000, 70000)
        seedTransaction("2026-03-31", "Akhir", "M", 20000, 90000)
        seedTransaction("2026-04-01", "Sesudah", "M", 7000, 97000)
        val screen = report()

        pick(screen, "2026-03-01", "2026-03-31")
        assertEquals(show.format(db.parse("2026-03-01")!!), screen.text(R.id.textViewStart))
        assertEquals(show.format(db.parse("2026-03-31")!!), screen.text(R.id.textViewEnd))
        assertEquals("120.000", screen.text(R.id.pemasukan))
        assertEquals("30.000", screen.text(R.id.pengeluaran))
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.recyclerviewLaporan).adapter!!.itemCount)

        // A range with no rows: the placeholder, no totals, and nothing to download.
        pick(screen, "2026-05-01", "2026-05-31")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.textView11).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerviewLaporan).visibility)
        // An empty range leaves the income total blank rather than showing zero.
        assertEquals("", screen.text(R.id.pemasukan))
        val file = File(MyUtil.getExportDirectory(), "report_JuraganPenginapan.csv").apply { delete() }
        screen.findViewById<View>(R.id.imageDownload).performClick()
        idle()
        // With no rows the download only shows this message and creates no file.
        assertEquals("Data laporan kosong", snackbar(screen))
        assertFalse(file.exists())
    }

    private fun snackbar(screen: LaporanActivity) =
        screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Picks the range [from]..[to] in the screen's date range picker and confirms it. */
    private fun pick(screen: LaporanActivity, from: String, to: String) {
        screen.findViewById<View>(R.id.imageDate).performClick()
        idle()
        // last() takes the newest picker, since each pick opens another one.
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().last()
        // The range is set on the picker's dateSelector field by reflection, so no calendar day
        // has to be tapped.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }
        (selector.get(picker) as RangeDateSelector).setSelection(androidx.core.util.Pair(db.parse(from)!!.time, db.parse(to)!!.time))
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }
}
