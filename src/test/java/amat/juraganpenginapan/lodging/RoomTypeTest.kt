/*
 * Covers the room-type screens: RoomTypeList reached through the Other tab's menuTipe card, the
 * two forms RoomTypeForm and NewRoomTypeForm, and the detour the Room tab takes when no type
 * exists. Results are checked in TABLE_TYPE_ROOM through types(), which returns name, facilities,
 * day price and month price as strings in table order, skipping row 0. Forms are either opened
 * from the list or started directly, with a "status" extra or with a RoomType parcelable under
 * "selected_room_type" inside a "myBundle" bundle.
 */
package amat.juraganpenginapan.lodging

import amat.juraganpenginapan.AppTestBase
import amat.juraganpenginapan.R
import amat.juraganpenginapan.RoomTypeList
import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.RoomFormActivity
import amat.juraganpenginapan.database
import amat.juraganpenginapan.otherTab
import amat.juraganpenginapan.activity.NewRoomTypeForm
import amat.juraganpenginapan.activity.RoomTypeForm
import amat.juraganpenginapan.dataClass.RoomType
import android.app.Activity
import android.os.Looper
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The room types, listed from the Other tab, added, edited and deleted. */
class RoomTypeTest : AppTestBase() {
    private fun field(form: Activity, id: Int) = form.findViewById<TextInputEditText>(id)
    /**
     * A price left blank reads back here as an empty string, and the week price is not selected at
     * all.
     */
    private fun types() = rows("SELECT NAME_TYPE, FACILITIES, PRICE_DAY, PRICE_MONTH FROM TABLE_TYPE_ROOM WHERE ID_TYPE!=0")

    @Test
    fun listAddEditAndDeleteTypesFromTheOtherTab() {
        seedOwner()
        val standar = seedType()
        val room = seedRoom("A1", standar)
        val main = otherTab()
        // The menuTipe card opens RoomTypeList.
        main.findViewById<CardView>(R.id.menuTipe).performClick()
        val list = next(main, RoomTypeList::class.java)
        val row = texts(list.findViewById<RecyclerView>(R.id.listroomtype).rows().single())
        // One seeded type gives one row, whose texts include both prices formatted with grouping
        // and unit.
        assertTrue(row.containsAll(listOf("Standar", "AC, TV", "100.000/Hari", "1.500.000/Bulan")))

        list.findViewById<ImageView>(R.id.imageViewAdd).performClick()
        var form = next(list, RoomTypeForm::class.java)
        // "deluxe" is saved as "Deluxe" and "standar plus" as "Standar plus", so only the first
        // letter is capitalised.
        field(form, R.id.input_name_type).setText("deluxe")
        field(form, R.id.input_facilities_type).setText("AC, TV, Kulkas")
        field(form, R.id.input_price_month).setText("2000000")
        // The field groups digits as they are typed, while the table stores "2000000" without
        // separators.
        assertEquals("2.000.000", field(form, R.id.input_price_month).text.toString())
        form.findViewById<Button>(R.id.buttonSave).performClick()
        assertTrue(form.isFinishing)
        // The new type is the second row, and its untouched day price stays empty.
        assertEquals(listOf("Deluxe", "AC, TV, Kulkas", "", "2000000"), types()[1])

        list.findViewById<RecyclerView>(R.id.listroomtype).rows()[0].performClick()
        form = next(list, RoomTypeForm::class.java)
        // The edit form opens with the stored day price formatted.
        assertEquals("100.000", field(form, R.id.input_price_day).text.toString())
        field(form, R.id.input_name_type).setText("standar plus")
        form.findViewById<Button>(R.id.buttonSave).performClick()
        assertEquals(listOf("Standar plus", "AC, TV", "100000", "1500000"), types()[0])

        list.findViewById<RecyclerView>(R.id.listroomtype).rows()[0].performClick()
        // Deleting Standar, the only type A1 uses, leaves the room in place.
        next(list, RoomTypeForm::class.java).findViewById<Button>(R.id.buttonDelete).performClick()
        pressDialog()
        assertEquals(listOf("Deluxe"), types().map { it[0] })
        // The room's ID_TYPE is reset to 0 rather than keeping the deleted type's id.
        assertEquals(listOf(listOf("0")), rows("SELECT ID_TYPE FROM TABLE_ROOM WHERE ID_ROOM=?", "$room"))
    }

    @Test
    fun bothTypeFormsRequireNameFacilitiesAndOnePrice() {
        seedOwner()
        // The two forms share field ids but not their save button. Both are started with the
        // "new2" status and run the same checks.
        for ((type, save) in listOf(RoomTypeForm::class.java to R.id.buttonSave, NewRoomTypeForm::class.java to R.id.button)) {
            val form = start(type, Intent(app, type).putExtra("status", "new2"))
            val button = form.findViewById<Button>(save)
            // Validation stops at the first gap, in the order name, facilities, price, and each
            // click reports only that one.
            button.performClick()
            assertEquals("Nama wajib diisi", field(form, R.id.input_name_type).error)
            field(form, R.id.input_name_type).setText("Ekonomi")
            button.performClick()
            assertEquals("Fasilitas wajib diisi", field(form, R.id.input_facilities_type).error)
            field(form, R.id.input_facilities_type).setText("Kipas")
            button.performClick()
            // One second covers the snackbar's slide-in, so its text is visible to texts().
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the snackbar slides in
            assertTrue("Masukkan Harga !" in texts(form.window.decorView))
            // None of the three refused saves wrote a row.
            assertEquals(0, types().size)
            // A single price is enough, even the week price alone.
            field(form, R.id.input_price_week).setText("500000")
            button.performClick()
            // The week price is not among the columns types() reads, so both prices shown are
            // empty.
            assertEquals(listOf(listOf("Ekonomi", "Kipas", "", "")), types())
            // Clears the saved type so the second form's check that nothing was saved starts from
            // an empty table.
            app.database.use { execSQL("DELETE FROM TABLE_TYPE_ROOM WHERE ID_TYPE!=0") }
        }
    }

    @Test
    fun firstTypeFormOpenedWithATypeSavesItsEdits() {
        seedOwner()
        val id = seedType().toInt()
        // The parcelable carries the seeded id, so saving updates that row instead of adding one,
        // and types() keeps a single row.
        val bundle = Bundle().apply { putParcelable("selected_room_type", RoomType(id, "Standar", "AC, TV", 100000, 0, 1500000, 0, 0, 0)) }
        val form = start(NewRoomTypeForm::class.java, Intent(app, NewRoomTypeForm::class.java).putExtra("myBundle", bundle))
        field(form, R.id.input_name_type).setText("Standar plus")
        form.findViewById<Button>(R.id.button).performClick()
        // Only the name changed; the prices come back as passed in the parcelable.
        assertEquals(listOf(listOf("Standar plus", "AC, TV", "100000", "1500000")), types())
    }

    @Test
    fun roomTabAddWithNoTypeAsksForATypeFirst() {
        seedOwner()
        val main = start(MainActivity::class.java)
        main.findViewById<FloatingActionButton>(R.id.fabAdd).performClick()
        // With no type yet, the Room tab's add button leads to the type form instead of the room
        // form.
        val form = next(main, RoomTypeForm::class.java)
        field(form, R.id.input_name_type).setText("Ekonomi")
        field(form, R.id.input_facilities_type).setText("Kipas")
        field(form, R.id.input_price_day).setText("80000")
        form.findViewById<Button>(R.id.buttonSave).performClick()
        assertTrue(form.isFinishing)
        // Finishing the form starts nothing further.
        assertEquals(null, shadowOf(form).nextStartedActivity) // back to the Room tab
        // Now that a type exists, the same button opens the room form.
        main.findViewById<FloatingActionButton>(R.id.fabAdd).performClick()
        next(main, RoomFormActivity::class.java)
    }
}
