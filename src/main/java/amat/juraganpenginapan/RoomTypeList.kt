/*
 * Lists the room types stored in the local SQLite database as a single-column grid and opens
 * RoomTypeForm to add or edit them. listRoomType is shared between the adapter and showRoomType.
 * showRoomType clears and refills it on every resume and then notifies the adapter, so changes
 * made in the form appear on return. A tapped item is passed to the form as a parcelable in edit
 * mode. The ad banner is shown or hidden once at creation, from the owner's limit.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.RoomTypeForm
import amat.juraganpenginapan.adapter.RoomTypeAdapter
import amat.juraganpenginapan.dataClass.Owner
import amat.juraganpenginapan.dataClass.RoomType

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK

class RoomTypeList : AppCompatActivity(){
    private lateinit var RVRoomType :RecyclerView
    private lateinit var adapter: RoomTypeAdapter
    /**
     * The adapter holds this same list instance and showRoomType changes it in place, so
     * reassigning the property would leave the adapter showing stale rows.
     */
    private val listRoomType = mutableListOf<RoomType>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_type_list)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        // The callback gets the tapped RoomType; "status" goes into the top-level extras while the
        // parcelable is nested in a separate bundle under "myBundle", so RoomTypeForm has to read
        // the two from different places.
        adapter = RoomTypeAdapter(applicationContext,listRoomType){
            val intent = Intent(applicationContext, RoomTypeForm::class.java)
            val bundle = Bundle()
            val bundleSelected = Bundle()
            bundle.putString("status", "edit")
            intent.putExtras(bundle)
            bundleSelected.putParcelable("selected_room_type", it)
            intent.putExtra("myBundle", bundleSelected)
            startActivity(intent)
        }
        //CREATE A LAYOUTMANAGER AND SET IT TO OUR RECYCLERVIEW
        RVRoomType = findViewById(R.id.listroomtype)
        // With a span count of 1 the grid lays items out as a plain vertical list.
        RVRoomType.layoutManager=GridLayoutManager(applicationContext,1)
        RVRoomType.setHasFixedSize(true)
        RVRoomType.adapter=adapter

        findViewById<ImageView>(R.id.imageViewAdd).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("status", "new2")
            val intent = Intent(this, RoomTypeForm::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.imageView).setOnClickListener {finish()}
        // hide the ad banner when the limit is above 50 or -1
        val owner = dataOwner()
        // For example, a limit of 30 or exactly 50 keeps the banner, while 51 or -1 hides it.
        if(owner.limit > 50 || owner.limit == -1){
            findViewById<Banner>(R.id.bannerAd).visibility = View.GONE
        }

    }
    override fun onResume() {
        // The list is reloaded before super.onResume, so any room type added or edited in
        // RoomTypeForm shows when this screen returns.
        showRoomType()
        super.onResume()
    }

    private fun showRoomType() {
        applicationContext?.database?.use {
            listRoomType.clear()
            // The row whose ID_TYPE is '0' is left out and rows are sorted by name; the cursor
            // indexes below follow the SELECT order: 0 id, 1 name, 2 facilities, and 3 to 8 the
            // prices from day to year.
            val cursor = this@RoomTypeList.database.writableDatabase.rawQuery("" +
                    "SELECT ID_TYPE, NAME_TYPE,FACILITIES,PRICE_DAY,PRICE_WEEK,PRICE_MONTH,PRICE_3MONTH,PRICE_6MONTH,PRICE_YEAR FROM TABLE_TYPE_ROOM " +
                    "WHERE ID_TYPE!='0' ORDER BY NAME_TYPE",null)
            while (cursor.moveToNext()) {
                listRoomType.add(RoomType(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getInt(3),
                    cursor.getInt(4),
                    cursor.getInt(5),
                    cursor.getInt(6),
                    cursor.getInt(7),
                    cursor.getInt(8)))
            }
            cursor.close()
            // The whole set is reported changed because the list was cleared and rebuilt rather
            // than edited item by item.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the owner row with ID_OWNER 1; only the first five Owner fields come from the table
     * and the remaining four are empty strings.
     */
    private fun dataOwner(): Owner {
        var dataNameOwner = ""
        var dataOldPassord = ""
        var datakey = ""
        var datavalue = ""
        var dataBatas = 0
        database.use {
            val cursor = this@RoomTypeList.database.writableDatabase.rawQuery("" +
                    "SELECT NAME_OWNER, PASSWORD,KEY_SUPER_PASSWORD,VALUE_SUPER_PASSWORD,BATAS FROM TABLE_OWNER WHERE ID_OWNER='1'",null)
            cursor.moveToFirst()
            dataNameOwner = cursor.getString(0)
            dataOldPassord = cursor.getString(1)
            datakey = cursor.getString(2)
            datavalue = cursor.getString(3)
            // BATAS becomes the Owner limit that onCreate tests to decide whether the banner
            // shows.
            dataBatas = cursor.getInt(4)
            cursor.close()
        }
        return Owner(dataNameOwner,dataOldPassord,datakey,datavalue,dataBatas,"","","","")
    }
}
