/*
 * Shows a read-only list of Info entries, each row from info_adapter with a title and a message.
 * RecyclerView inflates rows through onCreateViewHolder, and onBindViewHolder passes the entry at
 * that position to NextViewHolder.bindItem, which copies the two texts into the row.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.Info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class InfoAdapter(private val context: Context, private val listInfo: List<Info>, private val listener: (Info) -> Unit) : RecyclerView.Adapter<InfoAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val listItem = layoutInflater.inflate(R.layout.info_adapter, parent, false)
        return NextViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return listInfo.size
    }

    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(listInfo[position], listener)
    }

    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val message: TextView = view.findViewById(R.id.message)
        /**
         * Both texts are overwritten on every bind, so a recycled row shows only the entry now
         * bound.
         */
        fun bindItem(info: Info, listener: (Info) -> Unit) {
            title.text        = info.title
            message.text      = info.message
        }
    }
}
