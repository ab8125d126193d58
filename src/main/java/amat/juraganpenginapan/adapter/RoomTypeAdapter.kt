/*
 * Shows a list of RoomType entries in a RecyclerView and reports taps back to the caller.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder hands the item at each
 * position to NextViewHolder.bindItem. That method fills in the name, facilities, a one-letter
 * initial and six price rows, then wires the row click to the listener given at construction. The
 * list is used as passed in.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.dataClass.RoomType
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RoomTypeAdapter(
    private val context: Context,
    private val roomType: List<RoomType>,
    private val listener: (RoomType) -> Unit
) : RecyclerView.Adapter<RoomTypeAdapter.NextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while the
        // parent still supplies layout params.
        return NextViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.room_type_adapter, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return roomType.size
    }

    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        // The same listener is passed to every row, so the caller tells rows apart by the RoomType
        // it receives.
        holder.bindItem(roomType[position], listener)
    }

    /**
     * Each view is looked up once when the holder is created and reused every time the holder is
     * rebound to another item.
     */
    class NextViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.name)
        private val day = view.findViewById<TextView>(R.id.day)
        private val week = view.findViewById<TextView>(R.id.week)
        private val month = view.findViewById<TextView>(R.id.month)
        private val month3 = view.findViewById<TextView>(R.id.month3)
        private val month6 = view.findViewById<TextView>(R.id.month6)
        private val year = view.findViewById<TextView>(R.id.year)
        private val textViewInitial = view.findViewById<TextView>(R.id.textViewInitial)
        private val facilities = view.findViewById<TextView>(R.id.facilities)

        @SuppressLint("SetTextI18n")
        fun bindItem(
            roomType: RoomType,
            listener: (RoomType) -> Unit
        ) {
            name.text = roomType.name
            facilities.text = roomType.facilities
            // Takes the first character of the name, so "Deluxe" shows "D"; a null name leaves the
            // text null.
            textViewInitial.text = roomType.name?.substring(0, 1)
            // Only a price of exactly 0 hides the row; a missing price stays visible
            if (roomType.day != 0) day.visibility =
                View.VISIBLE else day.visibility = View.GONE
            // A null price sets the text to null; otherwise the formatter gets the amount plus the
            // localized period label.
            day.text = roomType.day?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string.day)) }
            if (roomType.week != 0) week.visibility =
                View.VISIBLE else week.visibility = View.GONE
            week.text =
                roomType.week?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string.week)) }
            if (roomType.month != 0) month.visibility =
                View.VISIBLE else month.visibility = View.GONE
            month.text = roomType.month
                ?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string.month)) }
            if (roomType.month3 != 0) month3.visibility =
                View.VISIBLE else month3.visibility = View.GONE
            month3.text = roomType.month3
                ?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string._3_month)) }
            if (roomType.month6 != 0) month6.visibility =
                View.VISIBLE else month6.visibility = View.GONE
            month6.text = roomType.month6
                ?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string._6_month)) }
            if (roomType.year != 0) year.visibility =
                View.VISIBLE else year.visibility = View.GONE
            year.text =
                roomType.year?.let { MyUtil.currencyFormatter(it, itemView.resources.getString(R.string.year)) }
            // The click listener is replaced on each bind, so a recycled row reports its current
            // item and not an earlier one.
            itemView.setOnClickListener {
                listener(roomType)
            }
        }

    }
}
