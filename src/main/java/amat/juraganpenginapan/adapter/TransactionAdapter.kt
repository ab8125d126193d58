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

/**
 * The list is held by reference; the caller fills it and calls notifyDataSetChanged.
 */
open class TransactionAdapter(private val context: Context, private val transaction: List<Transaction>) : RecyclerView.Adapter<TransactionAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val listItem = layoutInflater.inflate(R.layout.transaction_adapter, parent, false)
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
        fun bindItem(transaction: Transaction) {
            // dateTransaction is stored as yyyy-MM-dd
            val date = SimpleDateFormat("yyyy-MM-dd").parse(transaction.dateTransaction)
            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy")
            tvDate.text               = simpleDateFormat.format(date)
            tvDesc.text               = transaction.desc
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
        }
    }
}
