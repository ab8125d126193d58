/*
 * Sends an optional WhatsApp receipt as an Anko async block. When wa is true, it reads the phone
 * number, total payment and checkout limit from the activity's views. It builds a message with the
 * transaction ID, description and owner name, and hands it to MyUtil.sendWhatsApp.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Owner
import android.database.sqlite.SQLiteDatabase
import android.widget.EditText
import android.widget.TextView
import org.jetbrains.anko.AnkoAsyncContext

internal class InsertTenantWhatsAppTask(
    private val wa: Boolean,
    private val activity: TenantInFormActivity,
    private val dateNow: String,
    private val idTrans: Long,
    private val desc: String,
    private val pemilik: Owner
) : (AnkoAsyncContext<SQLiteDatabase>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<SQLiteDatabase>) {
        // When wa is false nothing is sent and the async context goes unused.
        if (wa){
            // The transaction ID is dateNow and idTrans joined by a hyphen.
            MyUtil.sendWhatsApp(activity.applicationContext,activity.findViewById<EditText>(R.id.no_phone).text.toString(),
                "ID Transaksi $dateNow-$idTrans\nDeskripsi $desc sebesar Rp ${activity.findViewById<TextView>(R.id.total_pembayaran).text}\nBatas Check Out ${activity.findViewById<TextView>(R.id.tanggal_keluar).text}\nDari ${pemilik.name}")
        }
    }
}
