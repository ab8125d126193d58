/*
 * Shows the property's rooms as a vertical list under a horizontal row of six filter chips, each
 * chip labelled with a live count. Room rows come from a join of TABLE_ROOM, TABLE_TYPE_ROOM and
 * TABLE_TENANT. Each show function clears the shared listRoom and refills it, and each count
 * function runs its own separate query. onResume loads the full list and builds the six chips, and
 * the chip callback later overwrites those six entries by index, so the chips must exist before
 * any tap is handled. A floating button opens either a room-type form or a room form, depending on
 * checkRoomType, and it hides while the list scrolls down.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.R
import amat.juraganpenginapan.database
import amat.juraganpenginapan.activity.RoomFormActivity
import amat.juraganpenginapan.activity.RoomTypeForm
import amat.juraganpenginapan.adapter.FilterRoomAdapter
import amat.juraganpenginapan.adapter.RoomAdapter
import amat.juraganpenginapan.dataClass.FilterRoom
import amat.juraganpenginapan.dataClass.Room

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Keeps no room data of its own between visits: every list and every chip count is read again from
 * the database each time it is shown.
 */
class RoomFragment : Fragment() {

    /**
     * The main room list; its layout manager and adapter are set once in onCreateView and never
     * replaced.
     */
    private lateinit var RVRoom: RecyclerView
    private lateinit var rvFilterRoom: RecyclerView
    /**
     * Built once in onCreateView around listRoom, so the show functions refresh it only through
     * notifyDataSetChanged.
     */
    private lateinit var adapter: RoomAdapter
    private lateinit var adapterFilterRoom: FilterRoomAdapter
    /**
     * The adapter receives this exact instance, so edits made here reach the screen only after
     * adapter.notifyDataSetChanged is called.
     */
    private val listRoom: MutableList<Room> = mutableListOf()
    /**
     * Once onResume has run it holds exactly six entries, with indexes 0 to 5 matching chip ids 1
     * to 6; the chip callback depends on this because it replaces entries with set rather than
     * add.
     */
    private val listFilterRoom: MutableList<FilterRoom> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the view is returned to the framework, which attaches it
        // to container itself.
        val view: View = inflater.inflate(R.layout.fragment_room, container, false)

        // The trailing lambda is the row-click handler, and it receives the tapped Room as it.
        adapter =
            RoomAdapter(view.context, listRoom) {
                val intent = Intent(view.context, RoomFormActivity::class.java)
                // The room travels inside a nested Bundle under "myBundle", while "status" is a
                // top-level extra, so the receiver has to look in two different places for the two
                // values.
                val bundle = Bundle()
                intent.putExtra("status", "edit")
                bundle.putParcelable("selected_room", it)
                intent.putExtra("myBundle", bundle)
                startActivity(intent)
            }

        RVRoom = view.findViewById(R.id.listroom)
        RVRoom.layoutManager = LinearLayoutManager(view.context)
        // Item changes never resize the RecyclerView itself, which lets it skip relayout of its
        // own bounds when the adapter reports changes.
        RVRoom.setHasFixedSize(true)
        RVRoom.adapter = adapter

        // Chip tap handler: it reloads listRoom for the tapped filter id and then rebuilds all six
        // chip labels with fresh counts, marking only the tapped one as selected.
        adapterFilterRoom = FilterRoomAdapter(view.context, listFilterRoom) {
            // Scrolling down may have hidden the button, and the list is about to change, so it is
            // shown again on every chip tap.
            requireView().findViewById<FloatingActionButton>(R.id.fabAdd).show()
            // The filter id selects both the show function and which index gets selected = true.
            // For example, id 3 calls showRoomJatuhTempo and sets index 2 as the only selected
            // chip. An id outside 1 to 6 matches no branch, so only the notify below runs.
            when (it.id) {
                1 -> {
                    showRoomAll()
                    // set needs index 0 to 5 to already exist, which onResume guarantees; every
                    // branch re-queries all six counts, so six count queries run on each tap.
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", true)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", false)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", false)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", false)
                    )


                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", false)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", false)
                    )
                }
                // Same layout as the branch above, with only the "Terisi" chip at index 1 marked
                // selected.
                2 -> {
                    showRoomTerisi()
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", false)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", true)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", false)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", false)
                    )
                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", false)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", false)
                    )
                }
                // Unlike the other filters, this list is narrowed in Kotlin by checkout date after
                // the SQL query, not by SQL alone.
                3 -> {
                    showRoomJatuhTempo()
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", false)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", false)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", true)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", false)
                    )
                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", false)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", false)
                    )
                }
                // Chip id 4 corresponds to the 'Siap' room status used by showRoomKosong and
                // jumlahKamarKosong.
                4 -> {
                    showRoomKosong()
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", false)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", false)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", false)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", true)
                    )
                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", false)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", false)
                    )
                }
                // Chip id 5 corresponds to the 'Perbaikan' room status used by showRoomRenov and
                // jumlahKamarRenov.
                5 -> {
                    showRoomRenov()
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", false)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", false)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", false)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", false)
                    )
                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", true)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", false)
                    )
                }
                // Chip id 6 is the only chip whose list includes archived rooms; every other
                // filter leaves them out.
                6 -> {
                    showRoomArsip()
                    listFilterRoom.set(
                        0,
                        FilterRoom(1, "Semua (${jumlahKamarAll().toString()})", false)
                    )
                    listFilterRoom.set(
                        1,
                        FilterRoom(2, "Terisi (${jumlahKamarTerisi().toString()})", false)
                    )
                    listFilterRoom.set(
                        2,
                        FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo().toString()})", false)
                    )
                    listFilterRoom.set(
                        3,
                        FilterRoom(4, "Kosong (${jumlahKamarKosong().toString()})", false)
                    )
                    listFilterRoom.set(
                        4,
                        FilterRoom(5, "Renovasi (${jumlahKamarRenov().toString()})", false)
                    )
                    listFilterRoom.set(
                        5,
                        FilterRoom(6, "Arsip (${jumlahKamarArsip().toString()})", true)
                    )
                }
            }
            // A single full refresh runs after all six replacements, so the chip row redraws once
            // per tap instead of once per set.
            adapterFilterRoom.notifyDataSetChanged()
        }

        rvFilterRoom = view.findViewById(R.id.listfilterroom)
        // The chip row scrolls sideways because six labels with counts may not fit across the
        // screen.
        rvFilterRoom.layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        rvFilterRoom.setHasFixedSize(true)
        rvFilterRoom.adapter = adapterFilterRoom


        return view
    }

    /**
     * Listeners are attached here, not in onCreateView, because requireView only succeeds once
     * onCreateView has returned its view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The two branches differ in target activity and status value, and both put "status"
        // directly among the intent extras rather than in a nested bundle.
        requireView().findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {

            // The room form is reached only when checkRoomType reports true; otherwise
            // RoomTypeForm opens with status "newRoom".
            if (checkRoomType() == false) {
                val bundle = Bundle()
                bundle.putString("status", "newRoom")
                val intent = Intent(context, RoomTypeForm::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                val bundle = Bundle()
                bundle.putString("status", "new")
                val intent = Intent(context, RoomFormActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }

        // The floating button follows the scroll direction. A positive dy (content moving up, user
        // scrolling down) hides it, a negative dy shows it, and dy of 0 leaves it as it was.
        RVRoom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy > 0)
                // Scroll Down
                {
                    requireView().findViewById<FloatingActionButton>(R.id.fabAdd).hide()
                } else if (dy < 0)
                // Scroll Up
                {
                    requireView().findViewById<FloatingActionButton>(R.id.fabAdd).show()
                }

            }
        })

    }

    /**
     * Runs on every return to this screen, for example after RoomFormActivity finishes. It reloads
     * the full list and rebuilds the chips, so any edit made elsewhere shows up and the filter
     * resets to "Semua".
     */
    override fun onResume() {
        showRoomAll()
        // The list is cleared and refilled with add, not set, because on the first resume it is
        // still empty and set would throw IndexOutOfBoundsException.
        listFilterRoom.clear()
        // Index 0 is selected to match the showRoomAll call above, so the highlighted chip and the
        // visible list agree.
        listFilterRoom.add(0, FilterRoom(1, "Semua (${jumlahKamarAll()})", true))
        listFilterRoom.add(1, FilterRoom(2, "Terisi (${jumlahKamarTerisi()})", false))
        listFilterRoom.add(
            2,
            FilterRoom(3, "Jatuh Tempo (${jumlahKamarJatuhTempo()})", false)
        )
        listFilterRoom.add(3, FilterRoom(4, "Kosong (${jumlahKamarKosong()})", false))
        listFilterRoom.add(4, FilterRoom(5, "Renovasi (${jumlahKamarRenov()})", false))
        listFilterRoom.add(5, FilterRoom(6, "Arsip (${jumlahKamarArsip()})", false))
        adapterFilterRoom.notifyDataSetChanged()
        // super.onResume is called after the list and chips are rebuilt, so the data is ready
        // before the framework finishes resuming the fragment.
        super.onResume()
    }

    /**
     * Returns true only when TABLE_TYPE_ROOM yields more than one row. With zero rows or exactly
     * one row it returns false, so the button opens RoomTypeForm.
     */
    private fun checkRoomType(): Boolean {
        var isAda = false
        // If the fragment has no context, the whole block is skipped and false is returned, which
        // also sends the button to RoomTypeForm.
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy = db?.rawQuery("SELECT ID_TYPE FROM TABLE_TYPE_ROOM", null)
            if (kursorCopy != null) {
                if (kursorCopy.count > 1) {
                    isAda = true
                }
                kursorCopy.close()
            }
        }
        return isAda
    }

    /**
     * Fills listRoom with every room except the one with ID_ROOM 0 and archived ones, sorted by
     * name; it is the default view loaded by onResume.
     */
    private fun showRoomAll() {

        context?.database?.use {
            val db = context?.database?.writableDatabase
            // The comma join acts as an inner join, so a room appears only if its ID_TYPE matches
            // a TABLE_TYPE_ROOM row and its ID_TENANT matches a TABLE_TENANT row; a room without a
            // matching tenant row is left out.
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0" +
                            " AND R.STATUS!='Arsip'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            if (kursorCopy != null) {
                // listRoom is shared by all six show functions. Each one clears and refills it
                // in place, because the adapter holds this same list instance.
                listRoom.clear()
                // Column indexes follow the SELECT order: 0 ID_ROOM, 1 NAME_ROOM, 2 NAME_TYPE, 3
                // FACILITIES, 4 ID_TENANT, 5 to 10 the six prices, 11 ID_TYPE, 12 STATUS, 13
                // NAME_TENANT, 14 DATE_OF_OUT, 15 NO_HP, 16 ADDITIONAL_COST. Reordering the SELECT
                // list would silently put values into the wrong Room fields.
                while (kursorCopy.moveToNext()) {
                    val r = Room(
                        kursorCopy.getInt(0), kursorCopy.getString(1),
                        kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                        kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                        kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                        kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                        kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                    )
                    listRoom.add(r)
                }
                kursorCopy.close()
                // Called inside the null check, so if the query returns no cursor the adapter
                // keeps showing whatever listRoom held before.
                adapter.notifyDataSetChanged()

            }


        }
    }

    /**
     * Starts from the same join as showRoomTerisi ('Terisi' rooms), then keeps only rooms whose
     * tenant checkout date is less than four days away or already past.
     */
    private fun showRoomJatuhTempo() {
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0" +
                            " AND R.STATUS='Terisi'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            if (kursorCopy != null) {
                listRoom.clear()
                while (kursorCopy.moveToNext()) {
                    // Today is formatted and then parsed back with the same pattern to drop the
                    // time of day, so both dates sit at midnight and their difference is a whole
                    // number of days.
                    val date = Calendar.getInstance()
                    // MMM uses the device's default locale for month abbreviations, so DATE_OF_OUT
                    // must have been stored with the same locale to parse.
                    val sdf = SimpleDateFormat("dd-MMM-yyyy")
                    val currentDate = sdf.format(date.time)
                    val dateA = sdf.parse(currentDate)!!
                    // Column 14 is DATE_OF_OUT. A value that does not match the pattern makes
                    // parse throw ParseException, and a null column stops the loop with an
                    // exception before notify runs.
                    val dateB = sdf.parse(kursorCopy.getString(14))!!
                    val diff = dateB.time - dateA.time

                    // The day difference is checkout minus today. For example, checkout three days
                    // ahead gives 3 and is kept, four days ahead gives 4 and is dropped, and any
                    // past checkout gives a negative number and is kept.
                    if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 4) {
                        val r = Room(
                            kursorCopy.getInt(0), kursorCopy.getString(1),
                            kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                            kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                            kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                            kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                            kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                        )
                        listRoom.add(r)
                    }
                }
                kursorCopy.close()
                adapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Same join and column order as showRoomAll, filtered to rooms whose STATUS is 'Siap'; this is
     * the list behind chip id 4.
     */
    private fun showRoomKosong() {
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0 " +
                            " AND R.STATUS='Siap'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            // As in every show function, a null cursor leaves listRoom and the adapter untouched,
            // so the previous filter's rows stay on screen.
            if (kursorCopy != null) {
                listRoom.clear()
                while (kursorCopy.moveToNext()) {
                    val r = Room(
                        kursorCopy.getInt(0), kursorCopy.getString(1),
                        kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                        kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                        kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                        kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                        kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                    )
                    listRoom.add(r)
                }
                kursorCopy.close()
                adapter.notifyDataSetChanged()

            }

        }
    }

    /**
     * Lists every 'Terisi' room with no date check, so it is a superset of what showRoomJatuhTempo
     * shows.
     */
    private fun showRoomTerisi() {
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0 " +
                            " AND R.STATUS='Terisi'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            if (kursorCopy != null) {
                listRoom.clear()
                while (kursorCopy.moveToNext()) {
                    val r = Room(
                        kursorCopy.getInt(0), kursorCopy.getString(1),
                        kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                        kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                        kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                        kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                        kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                    )
                    listRoom.add(r)
                }
                kursorCopy.close()
                adapter.notifyDataSetChanged()

            }

        }
    }

    /**
     * Rooms whose STATUS is 'Perbaikan' fill the list behind chip id 5.
     */
    private fun showRoomRenov() {
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0 " +
                            " AND R.STATUS='Perbaikan'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            if (kursorCopy != null) {
                listRoom.clear()
                while (kursorCopy.moveToNext()) {
                    val r = Room(
                        kursorCopy.getInt(0), kursorCopy.getString(1),
                        kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                        kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                        kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                        kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                        kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                    )
                    listRoom.add(r)
                }
                kursorCopy.close()
                adapter.notifyDataSetChanged()

            }

        }
    }

    /**
     * Only archived rooms, the counterpart of the STATUS!='Arsip' filter in showRoomAll; SQLite
     * treats == the same as =.
     */
    private fun showRoomArsip() {
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT R.ID_ROOM," +
                            "R.NAME_ROOM," +
                            "RT.NAME_TYPE," +
                            "RT.FACILITIES," +
                            "R.ID_TENANT," +
                            "RT.PRICE_DAY," +
                            "RT.PRICE_WEEK," +
                            "RT.PRICE_MONTH," +
                            "RT.PRICE_3MONTH," +
                            "RT.PRICE_6MONTH," +
                            "RT.PRICE_YEAR," +
                            "R.ID_TYPE," +
                            "R.STATUS," +
                            "T.NAME_TENANT," +
                            "T.DATE_OF_OUT," +
                            "T.NO_HP," +
                            "T.ADDITIONAL_COST" +
                            " FROM TABLE_ROOM R,TABLE_TYPE_ROOM RT,TABLE_TENANT T" +
                            " WHERE R.ID_TYPE= RT.ID_TYPE" +
                            " AND R.ID_TENANT=T.ID_TENANT" +
                            " AND R.ID_ROOM!=0" +
                            " AND R.STATUS=='Arsip'" +
                            " ORDER BY R.NAME_ROOM ASC ", null
                )
            if (kursorCopy != null) {
                listRoom.clear()
                while (kursorCopy.moveToNext()) {
                    val r = Room(
                        kursorCopy.getInt(0), kursorCopy.getString(1),
                        kursorCopy.getString(2), kursorCopy.getString(3), kursorCopy.getInt(4),
                        kursorCopy.getInt(5), kursorCopy.getInt(6), kursorCopy.getInt(7),
                        kursorCopy.getInt(8), kursorCopy.getInt(9), kursorCopy.getInt(10),
                        kursorCopy.getInt(11), kursorCopy.getString(12), kursorCopy.getString(13),
                        kursorCopy.getString(14), kursorCopy.getString(15), kursorCopy.getString(16)
                    )
                    listRoom.add(r)
                }
                kursorCopy.close()
                adapter.notifyDataSetChanged()

            }

        }
    }

    /**
     * Counts TABLE_ROOM rows alone, with no join and no ID_ROOM filter, so the number can differ
     * from the rows showRoomKosong displays when a room lacks a matching type or tenant row.
     */
    private fun jumlahKamarKosong(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT COUNT(*) " +
                            " FROM TABLE_ROOM" +
                            " WHERE STATUS='Siap'",
                    null
                )
            // COUNT(*) with no GROUP BY always yields exactly one row, so moving to the first row
            // and reading column 0 gives the count, which is 0 when nothing matches.
            kursorCopy?.moveToFirst()
            if (kursorCopy != null) {
                jumlah = kursorCopy.getInt(0)
            }
            // If the context is missing, jumlah stays 0 and the chip shows "(0)".
            kursorCopy?.close()
        }
        return jumlah
    }

    /**
     * Counts 'Terisi' rooms in TABLE_ROOM alone, using the same single-row COUNT pattern as
     * jumlahKamarKosong.
     */
    private fun jumlahKamarTerisi(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT COUNT(*) " +
                            " FROM TABLE_ROOM" +
                            " WHERE STATUS='Terisi'",
                    null
                )
            kursorCopy?.moveToFirst()
            if (kursorCopy != null) {
                jumlah = kursorCopy.getInt(0)
            }
            kursorCopy?.close()
        }
        return jumlah
    }

    /**
     * Counts 'Perbaikan' rooms in TABLE_ROOM alone, so the chip 5 label can differ from the joined
     * list for the same reason as the other counts.
     */
    private fun jumlahKamarRenov(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT COUNT(*) " +
                            " FROM TABLE_ROOM" +
                            " WHERE STATUS='Perbaikan'",
                    null
                )
            kursorCopy?.moveToFirst()
            if (kursorCopy != null) {
                jumlah = kursorCopy.getInt(0)
            }
            kursorCopy?.close()
        }
        return jumlah
    }

    /**
     * Counts TABLE_TENANT rows whose STATUS is 'IN' and whose checkout is less than four days away
     * or already past. The source is tenants rather than the joined room list, so this label comes
     * from a separate query to the one behind showRoomJatuhTempo.
     */
    private fun jumlahKamarJatuhTempo(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT DATE_OF_OUT " +
                            " FROM TABLE_TENANT" +
                            " WHERE STATUS='IN'",
                    null
                )

            if (kursorCopy != null) {
                // Applies the same midnight-to-midnight day difference and the same below-four
                // rule as showRoomJatuhTempo, one tenant row at a time; an unparseable DATE_OF_OUT
                // throws here as well.
                while (kursorCopy.moveToNext()) {
                    val date = Calendar.getInstance()
                    val sdf = SimpleDateFormat("dd-MMM-yyyy")
                    val currentDate = sdf.format(date.time)
                    val dateA = sdf.parse(currentDate)!!
                    val dateB = sdf.parse(kursorCopy.getString(0))!!
                    val diff = dateB.time - dateA.time

                    if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 4) {
                        jumlah++
                    }
                }
                kursorCopy.close()
            }
        }
        return jumlah
    }

    /**
     * Uses the same two exclusions as showRoomAll (ID_ROOM 0 and 'Arsip'), but without the joins,
     * so rooms missing a type or tenant row are counted here yet not listed.
     */
    private fun jumlahKamarAll(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT COUNT(*) " +
                            " FROM TABLE_ROOM" +
                            " WHERE ID_ROOM!=0 AND STATUS!='Arsip'",
                    null
                )
            kursorCopy?.moveToFirst()
            if (kursorCopy != null) {
                jumlah = kursorCopy.getInt(0)
            }
            kursorCopy?.close()
        }
        return jumlah
    }

    /**
     * The archived count does not exclude ID_ROOM 0, unlike showRoomArsip, so a room with ID 0 and
     * status 'Arsip' would be counted but not shown.
     */
    private fun jumlahKamarArsip(): Int {
        var jumlah = 0
        context?.database?.use {
            val db = context?.database?.writableDatabase
            val kursorCopy =
                db?.rawQuery(
                    "SELECT COUNT(*) " +
                            " FROM TABLE_ROOM" +
                            " WHERE STATUS=='Arsip'",
                    null
                )
            kursorCopy?.moveToFirst()
            if (kursorCopy != null) {
                jumlah = kursorCopy.getInt(0)
            }
            kursorCopy?.close()
        }
        return jumlah
    }


}
