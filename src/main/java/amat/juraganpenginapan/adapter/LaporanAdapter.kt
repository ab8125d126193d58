/*
 * Shows a list of Transaction records as report rows, each with a date, description, amount,
 * resulting balance and an in or out icon, plus the payment method and note for transfers.
 * RecyclerView inflates laporan_adapter rows in onCreateViewHolder. onBindViewHolder hands the
 * transaction at that position to NextViewHolder.bindItem, which does all the parsing and
 * formatting. The adapter handles no clicks and only reads the list it is given.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Transaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat

class LaporanAdapter(private val context: Context, private val transaction: List<Transaction>) : RecyclerView.Adapter<LaporanAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val listItem = layoutInflater.inflate(R.layout.laporan_adapter, parent, false)
        return NextViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return transaction.size
    }

    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(transaction[position])
    }

    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvDate: TextView = view.findViewById(R.id.date)
        private val tvDesc: TextView = view.findViewById(R.id.desc)
        private val tvNominal: TextView = view.findViewById(R.id.tv_nominal)
        private val tvSaldo: TextView = view.findViewById(R.id.tv_balance)
        private val image: ImageView = view.findViewById(R.id.image)
        private val tvMethodPayment: TextView = view.findViewById(R.id.methodPayment)
        private val tvNotePayment: TextView = view.findViewById(R.id.notePayment)
        fun bindItem(transaction: Transaction) {
            // dateTransaction must be text in "yyyy-MM-dd" form, and parse throws ParseException
            // for text it cannot read. The parsed Date is then shown as a two-digit day, a short
            // month name and a four-digit year.
            val date = SimpleDateFormat("yyyy-MM-dd").parse(transaction.dateTransaction)
            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy")
            tvDate.text               = simpleDateFormat.format(date)
            tvDesc.text               = transaction.desc
            // nominal and endBalance are turned into strings and passed to
            // MyUtil.currencyFormatterString for display.
            tvNominal.text            = MyUtil.currencyFormatterString(transaction.nominal.toString())
            tvSaldo.text              = MyUtil.currencyFormatterString(transaction.endBalance.toString())
            // "M" is money in, "K" is money out
            if (transaction.tipe == "M") {
                tvNominal.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorIn))
                image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_outline_arrow_drop_up_24))
            } else if (transaction.tipe == "K") {
                tvNominal.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorOut))
                image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_arrow_drop_down_out))
            }
            // A typePayment of 2 shows "Transfer". Every other value hides both the method and
            // note views, so a reused row never shows a stale method or note.
            if (transaction.typePayment == 2) {
                tvMethodPayment.visibility     = View.VISIBLE
                tvMethodPayment.text           = "Transfer"
                // An empty note hides the note view instead of leaving a blank line. Any other
                // note is shown as given.
                if (transaction.notePayment == "") {
                    tvNotePayment.visibility     = View.GONE
                } else {
                    tvNotePayment.visibility     = View.VISIBLE
                    tvNotePayment.text           = transaction.notePayment
                }
            } else {
                tvMethodPayment.visibility     = View.GONE
                tvNotePayment.visibility     = View.GONE
            }
        }
    }
}
