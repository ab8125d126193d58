/*
 * Lists the tenants stored in the local database and lets the user switch between tenants who are
 * in and tenants who have left, using a horizontal filter bar. Each of the two filter entries
 * shows a live count. onResume loads the "in" list and rebuilds both filter entries. Tapping an
 * entry reloads listTenant with the matching query and rewrites both entries so the tapped one is
 * marked selected. Both lists are shared with their adapters, so every reload changes them in
 * place and then calls notifyDataSetChanged. Tapping a tenant opens TenantInFormActivity to edit
 * it, and the add button opens the same activity only while some room has status 'Siap'.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.R
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.adapter.FilterTenantAdapter
import amat.juraganpenginapan.adapter.TenantAdapter
import amat.juraganpenginapan.dataClass.FilterTenant
import amat.juraganpenginapan.dataClass.Tenant
import amat.juraganpenginapan.database

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

class TenantFragment : Fragment() {
    private lateinit var RVTenant: RecyclerView
    private lateinit var adapter: TenantAdapter
    /**
     * This is the same list instance that TenantAdapter holds, so the show methods clear and
     * refill it instead of assigning a new list; a new list would leave the adapter drawing old
     * rows.
     */
    private val listTenant = mutableListOf<Tenant>()
    lateinit var adapterFilterTenant: FilterTenantAdapter
    private lateinit var rvFilterTenant: RecyclerView
    /**
     * After onResume this holds two entries: index 0 is id 1 ("in") and index 1 is id 2 ("out").
     * The filter click handler overwrites those indexes by position, so it needs onResume to have
     * filled them first.
     */
    private val listFilterTenant = mutableListOf<FilterTenant>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_tenant, container, false)
        // A row click opens the form in edit mode, passing the tapped Tenant as a parcelable
        // inside a nested bundle stored under "myBundle2".
        adapter = TenantAdapter(
                view.context, listTenant
        ) { tenant ->

            var intent = Intent(view.context, TenantInFormActivity::class.java)
            val bundle2 = Bundle()
            intent.putExtra("status", "Tenantedit")
            bundle2.putParcelable("selected_room", tenant)
            intent.putExtra("myBundle2", bundle2)
            view.context.startActivity(intent)

        }

        RVTenant = view.findViewById(R.id.listTenant)
        RVTenant.layoutManager = LinearLayoutManager(view.context)
        RVTenant.setHasFixedSize(true)
        RVTenant.adapter = adapter

        adapterFilterTenant = FilterTenantAdapter(view.context, listFilterTenant) {

            // The button is shown again here because scrolling the tenant list may have hidden it.
            requireView().findViewById<FloatingActionButton>(R.id.fabAdd).show()
            // Only ids 1 and 2 change anything; for any other id the lists stay as they were, but
            // the adapter is still notified.
            when (it.id) {
                1 -> {
                    showTenantIn()
                    // Both labels are recounted from the database on every tap. For example, with
                    // 3 tenants IN and 5 OUT, the first entry reads "Penghuni (3)" and the second
                    // "Keluar (5)".
                    listFilterTenant[0] =
                            FilterTenant(1, "Penghuni (${jumlahTenantIn()})", true)
                    listFilterTenant[1] =
                            FilterTenant(2, "Keluar (${jumlahTenantOut()})", false)
                }

                2 -> {
                    showTenantOut()
                    listFilterTenant[0] =
                            FilterTenant(1, "Penghuni (${jumlahTenantIn()})", false)
                    listFilterTenant[1] =
                            FilterTenant(2, "Keluar (${jumlahTenantOut()})", true)
                }
            }
            adapterFilterTenant.notifyDataSetChanged()
        }


        rvFilterTenant = view.findViewById(R.id.listfiltertenant)
        rvFilterTenant.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        rvFilterTenant.setHasFixedSize(true)
        rvFilterTenant.adapter = adapterFilterTenant

        return view
    }

    /**
     * This runs each time the fragment returns to the foreground, for instance after the form
     * activity closes, so edits show up in the list and counts. It always resets the filter to the
     * "in" tenants, whichever filter was selected before.
     */
    override fun onResume() {
        showTenantIn()
        listFilterTenant.clear()
        listFilterTenant.add(0, FilterTenant(1, "Penghuni (${jumlahTenantIn()})", true))
        listFilterTenant.add(1, FilterTenant(2, "Keluar (${jumlahTenantOut()})", false))

        adapterFilterTenant.notifyDataSetChanged()
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            if (checkKamar()) {
                var intent = Intent(context, TenantInFormActivity::class.java)
                intent.putExtra("status", "fromTenant")
                startActivity(intent)

            } else {

                Toast.makeText(context, "Semua Unit Terisi", Toast.LENGTH_SHORT).show()
            }
        }

        RVTenant.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (dy > 0) hides the add button and scrolling up shows it; dy == 0
                // leaves it as it is.
                if (dy > 0) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabAdd).hide()
                } else if (dy < 0) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabAdd).show()
                }
            }
        })
    }

    /**
     * Returns true when at least one room has STATUS 'Siap'. If there is no context or no cursor,
     * jumlah stays 0, so this returns false and the toast is shown.
     */
    private fun checkKamar(): Boolean {
        var jumlah = 0
        context?.database?.use {
            var cursor = context?.database?.writableDatabase?.rawQuery(
                    "SELECT COUNT(*)  FROM TABLE_ROOM WHERE STATUS='Siap'", null
            )
            if (cursor != null) {
                cursor.moveToFirst()
                jumlah = cursor.getInt(0)
                cursor.close()
            }
        }
        return (jumlah > 0)
    }


    /**
     * Joins each tenant to its room, leaves out ID_TENANT 0, and keeps only STATUS 'IN'. Columns
     * are mapped to the Tenant constructor by position, with the room id last at index 9. Since
     * every row has the same STATUS, the rows end up ordered by DATE_OF_OUT and then by name.
     */
    private fun showTenantIn() {
        context?.database?.use {
            var cursor = context?.database?.writableDatabase?.rawQuery(
                    "SELECT T.ID_TENANT,T.NAME_TENANT,T.NO_KTP,T.ADDRESS_KTP,T.NO_HP,T.STATUS,T.DATE_OF_ENTRY,T.DATE_OF_OUT,R.NAME_ROOM,R.ID_ROOM FROM TABLE_TENANT T,TABLE_ROOM R WHERE T.ID_ROOM= R.ID_ROOM AND T.ID_TENANT!=0 AND T.STATUS='IN' ORDER BY T.STATUS ASC, T.DATE_OF_OUT ASC, T.NAME_TENANT ASC", null
            )

            // If the cursor is null, the list is not cleared, so the rows from the previous load
            // stay on screen.
            if (cursor != null) {
                listTenant.clear()
                while (cursor.moveToNext()) {
                    var tenant = Tenant(
                            cursor.getLong(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getLong(9)
                    )
                    listTenant.add(tenant)
                }
                cursor.close()
                adapter.notifyDataSetChanged()

            }
        }
    }

    /**
     * Same join as showTenantIn but for STATUS 'OUT'. It selects nine columns, without R.ID_ROOM,
     * so Tenant is built with nine arguments.
     */
    private fun showTenantOut() {
        context?.database?.use {
            var cursor = context?.database?.writableDatabase?.rawQuery(
                    "SELECT T.ID_TENANT,T.NAME_TENANT,T.NO_KTP,T.ADDRESS_KTP,T.NO_HP,T.STATUS,T.DATE_OF_ENTRY,T.DATE_OF_OUT,R.NAME_ROOM FROM TABLE_TENANT T,TABLE_ROOM R WHERE T.ID_ROOM= R.ID_ROOM AND T.ID_TENANT!=0 AND T.STATUS='OUT' ORDER BY T.STATUS ASC, T.DATE_OF_OUT ASC, T.NAME_TENANT ASC", null
            )

            if (cursor != null) {
                listTenant.clear()
                while (cursor.moveToNext()) {
                    var tenant = Tenant(
                            cursor.getLong(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8)
                    )
                    listTenant.add(tenant)
                }
                cursor.close()
                adapter.notifyDataSetChanged()

            }
        }
    }

    /**
     * Counts straight from TABLE_TENANT without joining TABLE_ROOM, so it includes rows whether or
     * not their ID_ROOM matches a room; the list itself shows only tenants with a matching room.
     */
    private fun jumlahTenantIn(): Int {
        var jumlah = 0
        context?.database?.use {
            var cursor = context?.database?.writableDatabase?.rawQuery(
                    "SELECT COUNT(*)  FROM TABLE_TENANT WHERE ID_TENANT!=0 AND STATUS='IN'", null
            )

            // COUNT(*) always returns exactly one row, so moving to the first row lands on the
            // total.
            cursor?.moveToFirst()
            if (cursor != null) {
                jumlah = cursor.getInt(0)
            }
            cursor?.close()
        }
        return jumlah
    }

    /**
     * Same counting as jumlahTenantIn, but for STATUS 'OUT'; it supplies the number shown in the
     * second filter entry.
     */
    private fun jumlahTenantOut(): Int {
        var jumlah = 0
        context?.database?.use {
            var cursor = context?.database?.writableDatabase?.rawQuery(
                    "SELECT COUNT(*)  FROM TABLE_TENANT WHERE ID_TENANT!=0 AND STATUS='OUT'", null
            )
            cursor?.moveToFirst()
            if (cursor != null) {
                jumlah = cursor.getInt(0)
            }
            cursor?.close()
        }
        return jumlah
    }


}
