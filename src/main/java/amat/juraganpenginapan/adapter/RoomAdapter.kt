/*
 * Shows a list of rooms in a RecyclerView, where each row's icons, subtitle and price text depend
 * on the room's status string: "Siap", "Perbaikan", "Arsip" or "Terisi". onCreateViewHolder
 * inflates a row, and onBindViewHolder passes the room at that position, plus the caller's
 * listener, to bindItem. bindItem fills the views and attaches click handlers. Depending on
 * status, those handlers either start an activity with the room parcelled inside a Bundle or call
 * back to the listener. Rows are recycled, so each of the four status branches sets every view it
 * uses, and the click handlers are replaced on every bind.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.activity.PerpanjangActivity
import amat.juraganpenginapan.activity.RoomRenovActivity
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.activity.TenantOutActivity
import amat.juraganpenginapan.dataClass.Room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The list is read directly for size and items. The listener receives the tapped room on row taps,
 * and on add-icon taps for any room not in "Terisi".
 */
class RoomAdapter(
    private val context: Context,
    private val room: List<Room>,
    private val listener: (Room) -> Unit
) : RecyclerView.Adapter<RoomAdapter.NextViewHolder>() {

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row does not
     * repeat findViewById.
     */
    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.name)
        private val facilities = view.findViewById<TextView>(R.id.fasilitas)
        private val status = view.findViewById<ImageView>(R.id.imvstatus)
        private val add = view.findViewById<ImageView>(R.id.imvadd)
        private val price = view.findViewById<TextView>(R.id.harga)

        /**
         * The suppression covers the SimpleDateFormat created without a locale in the "Terisi"
         * branch.
         */
        @SuppressLint("SimpleDateFormat")
        fun bindItem(room: Room, listener: (Room) -> Unit) {
            name.text = room.name
            if (room.status == "Siap"){
                status.setImageResource(R.drawable.`in`)
                add.setImageResource(android.R.color.transparent)
                facilities.text = room.facilities
                price.setTextColor(itemView.resources.getColor(R.color.colortittlelist))
                price.text = ""
                // Each rate that is zero is left out. The first nonzero rate becomes the text and
                // every later one is appended after a newline, in the order day, week, month, 3
                // months, 6 months, year. For example, day 0, week 300000 and year 3000000 give
                // two lines: the weekly price, then the yearly one.
                if(room.day != 0){
                    price.text = room.day?.let {
                        val intDayString = itemView.resources.getString(R.string.day)
                        MyUtil.currencyFormatter(it, intDayString)
                    }
                }
                if(room.week != 0){
                    // An empty text here means no earlier rate was written, so this rate starts
                    // the list instead of being appended.
                    if(price.text == ""){
                        price.text = room.week?.let {
                            val intWeekString = itemView.resources.getString(R.string.week)
                            MyUtil.currencyFormatter(it, intWeekString)
                        }
                    }else{
                        price.text = price.text.toString() + "\n" + room.week?.let {
                            val intWeekString = itemView.resources.getString(R.string.week)
                            MyUtil.currencyFormatter(it, intWeekString)
                        }
                    }
                }
                if(room.month != 0){
                    if(price.text == ""){
                        price.text = room.month?.let {
                            val intMonthString = itemView.resources.getString(R.string.month)
                            MyUtil.currencyFormatter(it, intMonthString)
                        }
                    }else{
                        price.text = price.text.toString() + "\n" + room.month?.let {
                            val intMonthString = itemView.resources.getString(R.string.month)
                            MyUtil.currencyFormatter(it, intMonthString)
                        }
                    }
                }
                if(room.month3 != 0){
                    if(price.text == ""){
                        price.text = room.month3?.let {
                            val intMonth3String = itemView.resources.getString(R.string._3_month)
                            MyUtil.currencyFormatter(it, intMonth3String)
                        }
                    }else{
                        price.text = price.text.toString() + "\n" + room.month3?.let {
                            val intMonth3String = itemView.resources.getString(R.string._3_month)
                            MyUtil.currencyFormatter(it, intMonth3String)
                        }
                    }
                }
                if(room.month6 != 0){
                    if(price.text == ""){
                        price.text = room.month6?.let {
                            val intMonth6String = itemView.resources.getString(R.string._6_month)
                            MyUtil.currencyFormatter(it, intMonth6String)
                        }
                    }else{
                        price.text = price.text.toString() + "\n" + room.month6?.let {
                            val intMonth6String = itemView.resources.getString(R.string._6_month)
                            MyUtil.currencyFormatter(it, intMonth6String)
                        }
                    }
                }
                if(room.year != 0){
                    if(price.text == ""){
                        price.text = room.year?.let {
                            val intYearString = itemView.resources.getString(R.string.year)
                            MyUtil.currencyFormatter(it, intYearString)
                        }
                    }else{
                        price.text = price.text.toString() + "\n" + room.year?.let {
                            val intYearString = itemView.resources.getString(R.string.year)
                            MyUtil.currencyFormatter(it, intYearString)
                        }
                    }
                }
                // Reached with empty text only when all six rates were skipped, so the row shows
                // the kosong string instead of a blank price.
                if(price.text == ""){
                    price.setText(R.string.kosong)
                }
            }else if(room.status == "Perbaikan"){
                status.setImageResource(R.drawable.renov)
                add.setImageResource(android.R.color.transparent)
                facilities.text = "Dalam Proses Pembersihan/Perbaikan"
                price.text = "Dalam Proses Pembersihan/Perbaikan"
                price.setTextColor(itemView.resources.getColor(R.color.colortittlelist))
            }else if(room.status == "Arsip"){
                status.setImageResource(android.R.color.transparent)
                add.setImageResource(android.R.color.transparent)
                facilities.text = "Ubah Status Untuk Menggunakan Kembali"
                price.text = ""
                price.setTextColor(itemView.resources.getColor(R.color.colortittlelist))
            }else if(room.status == "Terisi"){
                status.setImageResource(R.drawable.out)
                add.setImageResource(R.drawable.add)
                var stringS : String
                // room.dateOut must match the "dd-MMM-yyyy" pattern; otherwise parse throws
                // ParseException and binding fails.
                val formatter = SimpleDateFormat("dd-MMM-yyyy")
                var today: Date
                // Formatting today and parsing it back drops the time of day, so both dates sit at
                // midnight and their gap is a whole number of days.
                today = formatter.parse(formatter.format(Calendar.getInstance().time))
                var dateOut: Date
                dateOut = formatter.parse(room.dateOut)
                // whole days left until check-out, negative once overdue
                val difference = dateOut.time - today.time
                // DAYS.convert truncates toward zero. A check-out ten days away gives 864000000
                // ms, which becomes "10", and yesterday's date gives "-1".
                val days=TimeUnit.DAYS.convert(difference,TimeUnit.MILLISECONDS).toString()
                stringS = days
                facilities.text = room.namaTenant
                // The day count selects the label and colour. 0 shows "Hari Terakhir" in colorOut;
                // 1 to 3 show "Sisa N Hari" in colorPerbaikan; negative values show the absolute
                // count, so -2 becomes "Lewat 2 Hari" in colorOut; anything above 3 shows "Sisa N
                // Hari" in black.
                if(Integer.parseInt(stringS) == 0){
                    price.setText("Hari Terakhir")
                    price.setTextColor(itemView.resources.getColor(R.color.colorOut))
                }else if(Integer.parseInt(stringS) in 1..3){
                    price.text = "Sisa $stringS Hari"
                    price.setTextColor(itemView.resources.getColor(R.color.colorPerbaikan))
                }else if(Integer.parseInt(stringS) < 0){
                    price.setTextColor(itemView.resources.getColor(R.color.colorOut))
                    price.text = "Lewat "+Math.abs(Integer.parseInt(stringS))+" Hari"
                }else{
                    price.setText("Sisa $stringS Hari")
                    price.setTextColor(itemView.resources.getColor(android.R.color.black))
                }
            }
            // Every intent carries "status" = "fromRoom" and a Bundle under "myBundle" holding the
            // room as "selected_room". A free room opens TenantInFormActivity, an occupied one
            // TenantOutActivity, and one under repair RoomRenovActivity.
            status.setOnClickListener{
                if(room.status == "Siap"){
                    val intent = Intent(it.context, TenantInFormActivity::class.java)
                    var myBundle = Bundle()
                    intent.putExtra("status","fromRoom")
                    myBundle.putParcelable("selected_room",room)
                    intent.putExtra("myBundle",myBundle)
                    it.context.startActivity(intent)
                }else if(room.status == "Terisi"){
                    val intent = Intent(it.context, TenantOutActivity::class.java)
                    var myBundle = Bundle()
                    intent.putExtra("status","fromRoom")
                    myBundle.putParcelable("selected_room",room)
                    intent.putExtra("myBundle",myBundle)
                    it.context.startActivity(intent)
                }else if(room.status == "Perbaikan"){
                    val intent = Intent(it.context, RoomRenovActivity::class.java)
                    var myBundle = Bundle()
                    intent.putExtra("status","fromRoom")
                    myBundle.putParcelable("selected_room",room)
                    intent.putExtra("myBundle",myBundle)
                    it.context.startActivity(intent)
                }
            }
            // For occupied rooms the add icon opens PerpanjangActivity with the same extras. For
            // any other status the icon is transparent but still clickable, and it falls through
            // to the listener.
            add.setOnClickListener{
                if(room.status == "Terisi"){
                    val intent = Intent(it.context, PerpanjangActivity::class.java)
                    var myBundle = Bundle()
                    intent.putExtra("status","fromRoom")
                    myBundle.putParcelable("selected_room",room)
                    intent.putExtra("myBundle",myBundle)
                    it.context.startActivity(intent)
                }else{
                    listener(room)
                }
            }
            // Tapping anywhere else on the row hands the bound room to the listener, whatever its
            // status.
            itemView.setOnClickListener{
                listener(room)
            }
        }
    }


    /**
     * Passing the parent with attachToRoot false lets the row take layout params from the
     * RecyclerView while leaving the RecyclerView to attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomAdapter.NextViewHolder {
        return NextViewHolder(LayoutInflater.from(context).inflate(R.layout.room_adapter, parent, false))
    }

    override fun getItemCount(): Int {
        return room.size
    }

    /**
     * The position comes from the RecyclerView and is expected to stay below room.size, which is
     * what getItemCount reports.
     */
    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(room[position], listener)
    }
}
