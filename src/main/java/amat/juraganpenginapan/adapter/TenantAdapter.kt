/*
 * Shows a list of tenants as rows with name, phone and a status line worked out from the whole
 * days between today and the tenant's out date. For tenants whose status is IN, the WhatsApp and
 * SMS buttons build a payment reminder from that day count and from the owner row read from the
 * database on each tap. The call button opens the dialer. The action icon starts either a check-in
 * form or a room move, but only while at least one room has status 'Siap'. A tap on the row itself
 * hands the tenant to the caller's listener.
 */
package amat.juraganpenginapan.adapter

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import amat.juraganpenginapan.activity.MoveRoomActivity
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.Tenant
import amat.juraganpenginapan.database
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

/**
 * Rows are inflated with the given context, and the tenant list is read by position on every bind.
 * The listener is called with the row's tenant when the row is tapped.
 */
class TenantAdapter(private val context: Context,
                    private val tenant: List<Tenant>,
                    private val listener: (Tenant) -> Unit) :
    RecyclerView.Adapter<TenantAdapter.NextViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextViewHolder {
        return NextViewHolder(LayoutInflater.from(context).inflate(R.layout.tenant_adapter, parent, false))
    }

    override fun getItemCount(): Int = tenant.size

    /**
     * Every click handler is set again on each bind, so a recycled holder acts on the tenant it
     * now shows and not on an earlier one.
     */
    override fun onBindViewHolder(holder: NextViewHolder, position: Int) {
        holder.bindItem(tenant[position], listener)
    }

    /**
     * Looks up the row's views once; all tenant data arrives through bindItem.
     */
    class NextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.name)
        private val status: TextView = view.findViewById(R.id.status)
        private val add: ImageView = view.findViewById(R.id.imvstatus)
        private val nowa: ImageView = view.findViewById(R.id.nowa)
        private val sendSms: ImageView = view.findViewById(R.id.sendSms)
        private val call: ImageView = view.findViewById(R.id.call)
        private val nohp: TextView = view.findViewById(R.id.nohp)
        /**
         * The status text, colour and action icon depend on the status string: IN, OUT, and
         * anything else, which leaves them as they were.
         */
        fun bindItem(tenant: Tenant, listener: (Tenant) -> Unit) {
            name.text = tenant.name
            nohp.text = tenant.nohp
            if (tenant.status == "IN") {
                // Today is formatted and then parsed back with the same pattern, which drops the
                // time of day. The difference is then a count of whole days between local
                // midnights, for example 10-Mar-2024 to 13-Mar-2024 gives 3.
                val dateisi = SimpleDateFormat("dd-MMM-yyyy")
                val strDateAwal = dateisi.parse(dateisi.format(Calendar.getInstance().time))
                // dateOfOut must match dd-MMM-yyyy in the default locale. Otherwise parse throws,
                // and here nothing catches it, so the throw leaves bindItem.
                val strDateAkhir = dateisi.parse(tenant.dateOfOut)
                val diff = strDateAkhir.time - strDateAwal.time
                // TimeUnit.convert truncates toward zero, so any partial day left in the
                // millisecond difference is dropped.
                val sisa = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()

                // The cases are: 0 means last day, in red; 1 to 4 use colorPerbaikan; below 0 is
                // overdue, in red, and shows the absolute value (-2 gives "Lewat 2 Hari"); 5 or
                // more is blue.
                if (sisa.toInt() == 0) {
                    status.text = "Hari Terakhir" + " - " + tenant.nameRoom
                    status.setTextColor(itemView.resources.getColor(android.R.color.holo_red_dark))
                } else {
                    if (sisa.toInt() in 1..4) {
                        status.text = "Sisa " + "${sisa} Hari" + " - " + tenant.nameRoom
                        status.setTextColor(itemView.resources.getColor(R.color.colorPerbaikan))
                    } else if (sisa.toInt() < 0) {
                        status.setTextColor(itemView.resources.getColor(android.R.color.holo_red_dark))
                        status.text =
                            "Lewat " + "${sisa.toInt().absoluteValue} Hari" + " - " + tenant.nameRoom
                    } else {
                        status.text = "Sisa " + "${sisa} Hari" + " - " + tenant.nameRoom
                        status.setTextColor(itemView.resources.getColor(android.R.color.holo_blue_bright))
                    }

                }
                // For IN tenants the icon shows renew, and tapping it leads to the room move
                // branch below.
                add.setImageResource(R.drawable.ic_baseline_autorenew_24)
            } else {
                // Any status other than IN or OUT leaves the icon and status text unchanged by
                // this bind.
                if (tenant.status == "OUT") {
                    add.setImageResource(R.drawable.`in`)
                    status.text="Keluar "+tenant.dateOfOut
                    status.setTextColor(itemView.resources.getColor(android.R.color.black))
                }
            }
            // For tenants who are not IN, the message stays empty and WhatsApp is opened with no
            // text.
            nowa.setOnClickListener {
                var message = ""
                if (tenant.status == "IN") {
                    // The owner is read from the database at tap time, so edits to bank details
                    // show up without rebinding.
                    val data = dataOwner()
                    val dateisi = SimpleDateFormat("dd-MMM-yyyy")
                    val strDateAwal = dateisi.parse(dateisi.format(Calendar.getInstance().time))
                    val strDateAkhir = dateisi.parse(tenant.dateOfOut)
                    val diff = strDateAkhir.time - strDateAwal.time
                    val sisa = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
                    var datarekening = ""
                    // The bank line is added only when all three fields are non-empty. Asterisks
                    // mark bold text in WhatsApp.
                    if (data.nameBank != "" && data.noRek != "" && data.nameOwnerRek != "") {
                        datarekening = "\nTransfer ke Rek *${data.nameBank} ${data.noRek}* (${data.nameOwnerRek})"
                    }
                    var datanote = ""
                    if (data.note != "") {
                        datanote = "\n${data.note}"
                    }



                    // Every positive count, including 1 to 4, uses the "Hari lagi" wording; only 0
                    // and negative counts get their own text.
                    if (sisa.toInt() == 0) {
                        message =
                            "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda tinggal *Hari ini* - unit ${tenant.nameRoom}. Silahkan lakukan pembayaran.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${data.name}"
                    } else if (sisa.toInt() < 0) {
                        message =
                            "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda lewat *${sisa.toInt().absoluteValue} Hari* - unit ${tenant.nameRoom}. Silahkan lakukan pembayaran.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${data.name}"
                    } else {
                        message =
                            "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda *${sisa} Hari lagi* - Unit ${tenant.nameRoom}. Silahkan lakukan pembayaran sebelum jatuh tempo.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${data.name}"
                    }
                    MyUtil.sendWhatsApp(it.context, tenant.nohp.toString(), message)
                } else {
                    MyUtil.sendWhatsApp(it.context, tenant.nohp.toString(), message)
                }
            }
            sendSms.setOnClickListener {
                // Any exception in this handler, such as a date that will not parse, is printed
                // and shown in a toast.
                try {
                   if (tenant.status == "IN") {
                        val owner = dataOwner()
                       var datarekening = ""
                       // This is the same all-three rule as the WhatsApp path, but without the
                       // asterisk markup.
                       if (owner.nameBank != "" && owner.noRek != "" && owner.nameOwnerRek != "") {
                           datarekening = "\nTransfer ke Rek ${owner.nameBank} ${owner.noRek} (${owner.nameOwnerRek})"
                       }
                       var datanote = ""
                       if (owner.note != "") {
                           datanote = "\n${owner.note}"
                       }

                       val dateisi = SimpleDateFormat("dd-MMM-yyyy")
                        val strDateAwal = dateisi.parse(dateisi.format(Calendar.getInstance().time))
                        val strDateAkhir = dateisi.parse(tenant.dateOfOut)
                        val diff = strDateAkhir.time - strDateAwal.time
                        val sisa = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
                       val message: String
                        if (sisa.toInt()==0){
                        message =
                            "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda tinggal Hari ini - unit ${tenant.nameRoom}. Silahkan lakukan pembayaran.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${owner.name}"
                        }else if (sisa.toInt() < 0){
                            message="Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda lewat ${sisa.toInt().absoluteValue} Hari - unit ${tenant.nameRoom}. Silahkan lakukan pembayaran.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${owner.name}"
                        }else{
                            message= "Bpk/Ibu bersama ini kami sampaikan masa berlaku sewa Anda ${sisa} Hari lagi - Unit ${tenant.nameRoom}. Silahkan lakukan pembayaran sebelum jatuh tempo.${datarekening}${datanote}\n\nTerima Kasih\n\nDari Pengelola\n${owner.name}"
                        }
                        // An smsto: URI with the sms_body extra opens a messaging app with the
                        // recipient and text already filled in.
                        val smsIntent =
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("smsto:${tenant.nohp}")
                                putExtra("sms_body", message)
                            }
                        // If no app can handle the intent, the tap does nothing and shows no
                        // message.
                        if (smsIntent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(smsIntent)
                        }
                    }else{
                        // For tenants who are not IN, an SMS to the number is opened with an empty
                        // body.
                        val smsIntent =
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("smsto:${tenant.nohp}")
                                putExtra("sms_body", "")
                            }
                        if (smsIntent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(smsIntent)
                        }
                    }
                } catch (e: Exception) {
                    println("===="+e.message)
                    Toast.makeText(itemView.context, "Error", Toast.LENGTH_SHORT).show()
                }
            }
            call.setOnClickListener {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                val PhoneCall: Intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${tenant.nohp}")

                }
                it.context.startActivity(PhoneCall)
            }

            add.setOnClickListener {
                // The free-room check covers both branches, so a room move is refused too while no
                // room has status 'Siap'.
                if (checkKamar()) {
                    if (tenant.status == "OUT") {
                        // OUT tenants go to the check-in form. The tenant is under "selected_room"
                        // in bundle "myBundle2", with status extra "Tenantadapter". These key
                        // names differ from those in the move branch.
                        val intent = Intent(it.context, TenantInFormActivity::class.java)
                        val dataBundle = Bundle()
                        intent.putExtra("status","Tenantadapter")
                        dataBundle.
                            putParcelable("selected_room", tenant)
                        intent.putExtra("myBundle2", dataBundle)
                        it.context.startActivity(intent)
                    } else {
                        val intent = Intent(it.context, MoveRoomActivity::class.java)
                        val dataBundle = Bundle()
                        // The move branch puts the tenant under "selected_tenant" in bundle
                        // "myBundle" and sends no status extra.
                        dataBundle.putParcelable("selected_tenant", tenant)
                        intent.putExtra("myBundle", dataBundle)
                        it.context.startActivity(intent)
                    }
                } else {
                    Toast.makeText(itemView.context, "Semua Unit Terisi", Toast.LENGTH_SHORT).show()
                }
            }
            itemView.setOnClickListener {
                listener(tenant)
            }
        }


        /**
         * Counts the rows in TABLE_ROOM whose STATUS is 'Siap' and returns true when there is at
         * least one. The query runs on the calling thread at tap time.
         */
        private fun checkKamar(): Boolean {
            var jml = 0
            itemView.context.database.use {
                val dbx = itemView.context.database.writableDatabase
                val query: Cursor =
                    dbx.rawQuery("SELECT COUNT(*)  FROM TABLE_ROOM WHERE STATUS='Siap'", null)
                // COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst
                // is valid even when no room matches.
                query.moveToFirst()
                jml = query.getInt(0)
                query.close()
            }
            return jml > 0
        }

        /**
         * Builds an Owner from the TABLE_OWNER row with ID_OWNER '1'. If that row is missing,
         * moveToFirst returns false and the first getString throws. That throw is caught in the
         * SMS handler but not in the WhatsApp one.
         */
        private fun dataOwner(): Owner {
            var nama = ""
            var pass = ""
            var namesupperpass = ""
            var valuesupperpass = ""
            var batas = 0
            var namabank = ""
            var norekening = ""
            var nameownerrek = ""
            var note = ""
            itemView.context.database.use {
                val dbx = itemView.context.database.writableDatabase
                val query: Cursor =
                    dbx.rawQuery("SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS,NAMA_BANK,NO_REKENING,NAMA_REKENING,NOTE FROM TABLE_OWNER WHERE ID_OWNER='1'", null)
                query.moveToFirst()
                // Columns 0 to 3 are read without a null check, while columns 5 to 8 below are
                // guarded.
                nama = query.getString(0)
                pass = query.getString(1)
                namesupperpass = query.getString(2)
                valuesupperpass = query.getString(3)
                batas = query.getInt(4)
                // A null bank name, account number, account holder or note becomes an empty
                // string, which the != "" checks in the message builders rely on.
                if (query.getString(5) != null) {
                    namabank = query.getString(5)
                }
                if (query.getString(6) != null) {
                    norekening = query.getString(6)
                }
                if (query.getString(7) != null) {
                    nameownerrek = query.getString(7)
                }
                if (query.getString(8) != null) {
                    note = query.getString(8)
                }
                query.close()
            }

            // The arguments are positional and follow the query's column order, from name through
            // note.
            return Owner(
                nama,
                pass,
                namesupperpass,
                valuesupperpass,
                batas,
                namabank,
                norekening,
                nameownerrek,
                note
            )
        }
    }
}
