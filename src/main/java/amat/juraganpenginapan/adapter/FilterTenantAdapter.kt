/*
 * Shows a list of FilterTenant items as selectable cards in the item_filter layout, and passes the
 * tapped item to the caller's listener. RecyclerView inflates rows in onCreateViewHolder and fills
 * each position in onBindViewHolder, which hands the item to NextViewHolder.bindItem. Selection is
 * not tracked here. The highlight depends only on the item's isSelected flag, so the caller
 * updates that flag and rebinds to move the highlight.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.FilterTenant

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class FilterTenantAdapter(private val context: Context, private val filterTenant: List<FilterTenant>, private val listener: (FilterTenant) -> Unit) : RecyclerView.Adapter<FilterTenantAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds it itself.
        val listItem = layoutInflater.inflate(R.layout.item_filter, parent, false)
        return NextViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return filterTenant.size
    }

    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(filterTenant[position], listener)
    }

    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewName: TextView = view.findViewById(R.id.textViewName)
        private val cardView: CardView = view.findViewById(R.id.cardView)
        /**
         * Both the selected and unselected branches set the card background and text color, so
         * recycled rows take the colors of the item now bound. A null isSelected throws at the !!
         * below.
         */
        fun bindItem(filterTenant: FilterTenant, listener: (FilterTenant) -> Unit) {
            textViewName.text = filterTenant.name
            if (filterTenant.isSelected!!) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorFilterSelected))
                textViewName.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorFilter))
                textViewName.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorBlack))
            }
            // The listener is reset on each bind, capturing this item, so taps on a reused row
            // report the current tenant filter.
            itemView.setOnClickListener{ listener(filterTenant) }
        }
    }
}
