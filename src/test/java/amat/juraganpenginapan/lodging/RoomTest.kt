/*
 * Drives the Room tab of MainActivity and RoomFormActivity under Robolectric, checking both what
 * the screens show and what ends up in TABLE_ROOM. Every test seeds its data with the AppTestBase
 * helpers before it starts the activity it checks. Lists are read through rows() and texts(),
 * which force every adapter row to be laid out. Forms opened by a tap are picked up with next()
 * from the activity that was tapped.
 */
package amat.juraganpenginapan.lodging

import amat.juraganpenginapan.AppTestBase
import amat.juraganpenginapan.R
import amat.juraganpenginapan.database
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.RoomFormActivity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Room tab, its six filters, and the room form. */
class RoomTest : AppTestBase() {
    /**
     * Starts MainActivity without selecting a navigation item, unlike TenantTest, so the room list
     * and filter list read here are the ones the activity shows on start.
     */
    private fun roomTab() = start(MainActivity::class.java)
    /**
     * Reads the name of every row in adapter order, so the assertions below check the order of
     * rooms as well as which rooms appear.
     */
    private fun names(main: MainActivity) =
        main.findViewById<RecyclerView>(R.id.listroom).rows().map { it.findViewById<TextView>(R.id.name).text.toString() }

    @Test
    fun filtersCountAndListRoomsByStatusWithDaysLeft() {
        seedOwner()
        val type = seedType()
        seedRoom("A1", type); seedRoom("A2", type)
        // Ends of stay at 0, 2, -2 and 10 days from today give one room for each status wording,
        // and only the 10-day room falls outside Jatuh Tempo.
        mapOf("B1" to 0, "B2" to 2, "B3" to -2, "B4" to 10).forEach { (name, days) ->
            seedRoom(name, type, "Terisi", seedTenant("Tenant $name", 0, day(days)))
        }
        seedRoom("C1", type, "Perbaikan"); seedRoom("D1", type, "Arsip")
        val main = roomTab()
        val filters = main.findViewById<RecyclerView>(R.id.listfilterroom)
        // Eight rooms are seeded, but Semua counts 7 because archived D1 is left out. Terisi is
        // B1..B4, Jatuh Tempo is the 0, 2 and -2 day rooms, Kosong is A1 and A2, and Renovasi
        // counts the "Perbaikan" room. single() also proves that each filter row shows exactly one
        // visible text.
        assertEquals(
            listOf("Semua (7)", "Terisi (4)", "Jatuh Tempo (3)", "Kosong (2)", "Renovasi (1)", "Arsip (1)"),
            filters.rows().map { texts(it).single() })
        // The list opens on Semua, so the archived D1 is absent.
        assertEquals(listOf("A1", "A2", "B1", "B2", "B3", "B4", "C1"), names(main))
        // The harga view holds the days-left text for occupied rooms and the prices for vacant
        // ones.
        val status = main.findViewById<RecyclerView>(R.id.listroom).rows().associate {
            it.findViewById<TextView>(R.id.name).text.toString() to it.findViewById<TextView>(R.id.harga).text.toString()
        }
        // A stay ending today reads "Hari Terakhir". A positive count reads "Sisa n Hari", and a
        // negative one reads "Lewat n Hari" without the sign, so -2 gives "Lewat 2 Hari".
        assertEquals("Hari Terakhir", status["B1"])
        assertEquals("Sisa 2 Hari", status["B2"])
        assertEquals("Lewat 2 Hari", status["B3"])
        assertEquals("Sisa 10 Hari", status["B4"])
        // seedType's prices of 100000 per day and 1500000 per month are shown with dot grouping,
        // one per line.
        assertEquals("100.000/Hari\n1.500.000/Bulan", status["A1"])

        // expected[i] belongs to the i-th click of the loop below, not to the filter at position
        // i.
        val expected = listOf(
            listOf("B1", "B2", "B3", "B4"), listOf("B1", "B2", "B3"), listOf("A1", "A2"), listOf("C1"), listOf("D1"),
            listOf("A1", "A2", "B1", "B2", "B3", "B4", "C1"))
        // The positions are 1 Terisi, 2 Jatuh Tempo, 3 Kosong, 4 Renovasi, 5 Arsip and then 0
        // Semua, so the last click proves that Semua restores the full list after Arsip.
        for ((i, shown) in listOf(1, 2, 3, 4, 5, 0).withIndex()) {
            filters.rows()[shown].performClick()
            assertEquals(expected[i], names(main))
        }
    }

    @Test
    fun addRoomRefusesEmptyNameAndTheKosongType() {
        seedOwner()
        val type = seedType()
        val main = roomTab()
        // With a type present, the add button opens the room form. With none, it opens
        // RoomTypeForm, as RoomTypeTest shows.
        main.findViewById<FloatingActionButton>(R.id.fabAdd).performClick()
        val form = next(main, RoomFormActivity::class.java)
        val name = form.findViewById<TextInputEditText>(R.id.input_name_room)
        // Saving with an empty name only sets the field error.
        form.findViewById<Button>(R.id.button).performClick()
        assertEquals("Nama wajib diisi", name.error)
        // "a3" is stored as "A3", so the form upper-cases room names.
        name.setText("a3")
        form.findViewById<Button>(R.id.button).performClick() // the spinner still shows "Kosong"
        // Lets the snackbar post before texts() walks the window.
        idle()
        assertTrue("Pilih Tipe Ruangan !" in texts(form.window.decorView))
        // Row 0 is left out, as in every query of these tests, so a count of 0 means neither
        // refused save wrote a room.
        assertEquals(listOf(listOf("0")), rows("SELECT COUNT(*) FROM TABLE_ROOM WHERE ID_ROOM!=0"))

        // Position 0 is the "Kosong" entry and 1 is the seeded type. Choosing it fills the
        // facilities view from that type.
        form.findViewById<Spinner>(R.id.spinnerTypeRoom).setSelection(1)
        idle()
        assertEquals("AC, TV", form.findViewById<TextView>(R.id.facilities).text.toString())
        form.findViewById<Button>(R.id.button).performClick()
        // A new room gets status "Siap" and the id that seedType returned.
        assertEquals(listOf(listOf("A3", "Siap", "$type")), rows("SELECT NAME_ROOM, STATUS, ID_TYPE FROM TABLE_ROOM WHERE ID_ROOM!=0"))
        assertTrue(form.isFinishing)

        // The DELETE has no WHERE, so row 0 goes too. The form is then started directly with the
        // "new" status extra and still refuses to save.
        app.database.writableDatabase.execSQL("DELETE FROM TABLE_TYPE_ROOM") // every type deleted: the form has none to offer
        val empty = start(RoomFormActivity::class.java, Intent(app, RoomFormActivity::class.java).putExtra("status", "new"))
        empty.findViewById<TextInputEditText>(R.id.input_name_room).setText("a4")
        empty.findViewById<Button>(R.id.button).performClick()
        idle()
        assertTrue("Pilih Tipe Ruangan !" in texts(empty.window.decorView))
    }

    @Test
    fun editRoomNameAndTypeAndSeeItsTransactions() {
        seedOwner()
        val standar = seedType()
        val deluxe = seedType("Deluxe")
        val room = seedRoom("A1", standar)
        // Only the first and third transactions point at this room. The one for room 99 must stay
        // out of the history.
        seedTransaction("2026-12-01", "Bayar A1", "M", 100000, 100000, room)
        seedTransaction("2026-12-02", "Sewa lain", "M", 50000, 150000, 99)
        seedTransaction("2026-12-03", "Lampu A1", "K", 20000, 130000, room)
        val main = roomTab()
        // With one room, row 0 is A1.
        main.findViewById<RecyclerView>(R.id.listroom).rows()[0].performClick()
        val form = next(main, RoomFormActivity::class.java)
        idle()
        assertEquals("Detail Kamar", form.findViewById<TextView>(R.id.title).text.toString())
        // The history lists the newest date first and formats it as "03 Dec 2026", with the amount
        // grouped as "20.000".
        val history = form.findViewById<RecyclerView>(R.id.listTransaction).rows().map { texts(it) }
        assertEquals(2, history.size)
        assertTrue("Lampu A1" in history[0] && "20.000" in history[0] && "03 Dec 2026" in history[0])
        assertTrue("Bayar A1" in history[1])

        form.findViewById<TextInputEditText>(R.id.input_name_room).setText("a9")
        // Spinner positions follow seeding order: 0 Kosong, 1 Standar, 2 Deluxe.
        form.findViewById<Spinner>(R.id.spinnerTypeRoom).setSelection(2)
        idle()
        form.findViewById<Button>(R.id.button).performClick()
        // The edited name is upper-cased, and editing leaves the status at "Siap".
        assertEquals(listOf(listOf("A9", "$deluxe", "Siap")), rows("SELECT NAME_ROOM, ID_TYPE, STATUS FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))
    }

    @Test
    fun archiveAndRestoreARoomButNotAnOccupiedOne() {
        seedOwner()
        val type = seedType()
        val room = seedRoom("A1", type)
        seedRoom("B1", type, "Terisi", seedTenant("Andi", 0, day(5)))
        var main = roomTab()
        main.findViewById<RecyclerView>(R.id.listroom).row("B1").performClick()
        // An occupied room's form hides the status button, so B1 cannot be archived from it.
        assertEquals(View.GONE, next(main, RoomFormActivity::class.java).findViewById<Button>(R.id.buttonStatus).visibility)

        main.findViewById<RecyclerView>(R.id.listroom).row("A1").performClick()
        var form = next(main, RoomFormActivity::class.java)
        // For an active room the button reads "Hapus". Once the dialog is confirmed it sets STATUS
        // to Arsip and keeps the row.
        form.findViewById<Button>(R.id.buttonStatus).apply { assertEquals("Hapus", text.toString()) }.performClick()
        pressDialog()
        assertEquals(listOf(listOf("Arsip")), rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))

        // A fresh MainActivity reloads the lists after the archive. Filter 5, Arsip, is the only
        // one listing archived rooms.
        main = roomTab()
        main.findViewById<RecyclerView>(R.id.listfilterroom).rows()[5].performClick()
        main.findViewById<RecyclerView>(R.id.listroom).row("A1").performClick()
        form = next(main, RoomFormActivity::class.java)
        // An archived room's button reads "Restore" and puts the status back to "Siap".
        form.findViewById<Button>(R.id.buttonStatus).apply { assertEquals("Restore", text.toString()) }.performClick()
        pressDialog()
        assertEquals(listOf(listOf("Siap")), rows("SELECT STATUS FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))
    }
}
