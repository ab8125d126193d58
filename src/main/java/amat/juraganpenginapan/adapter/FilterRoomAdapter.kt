/*
 * Shows a list of FilterRoom items as selectable cards, each with the item's name, and hands the
 * tapped item to the caller's listener. RecyclerView calls onCreateViewHolder to inflate
 * item_filter rows, then onBindViewHolder to fill the row for a position, which passes that item
 * to NextViewHolder.bindItem. The adapter keeps no selection state of its own. A row's look comes
 * only from the item's isSelected flag, so the caller must change that flag and rebind the row to
 * change how it looks.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.FilterRoom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class FilterRoomAdapter(private val context: Context, private val filterRoom: List<FilterRoom>, private val listener: (FilterRoom) -> Unit) : RecyclerView.Adapter<FilterRoomAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val listItem = layoutInflater.inflate(R.layout.item_filter, parent, false)
        return NextViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return filterRoom.size
    }

    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(filterRoom[position], listener)
    }

    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewName: TextView = view.findViewById(R.id.textViewName)
        private val cardView: CardView = view.findViewById(R.id.cardView)
        /**
         * Both branches set the card and text colors, so a recycled row never keeps the colors of
         * an item it showed earlier. isSelected must be non-null, since the !! below throws
         * NullPointerException on null.
         */
        fun bindItem(filterRoom: FilterRoom, listener: (FilterRoom) -> Unit) {
            textViewName.text = filterRoom.name
            if (filterRoom.isSelected!!) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorFilterSelected))
                textViewName.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorFilter))
                textViewName.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorBlack))
            }
            // The click listener is replaced on every bind and captures the item bound now, so a
            // recycled row reports the item it currently shows.
            itemView.setOnClickListener{ listener(filterRoom) }
        }
    }
}
