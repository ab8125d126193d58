/*
 * Fills the caller's JSON containers with a snapshot of the database for export. The first row of
 * the owner query goes into dataOwner. Each row of the room type, room, tenant and transaction
 * queries becomes one JSONObject appended to its array. The five queries run in that fixed order,
 * each on a cursor opened from the fragment's context and closed before the next one opens.
 * Columns are read by position, so each query must select its columns in the order the puts below
 * expect.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.database
import android.database.sqlite.SQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject

class ExportDbToJsonLambda(val fragment: OtherFragment, val queryOwner:String, val dataOwner:JSONObject, val queryRoomType:String, val dataTypeRoom: JSONArray
        , val queryRoom:String, val dataRoom: JSONArray, val queryTenant:String , val dataTenant:JSONArray
                           , val queryTransaksi: String, val dataTransaksi: JSONArray) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        var owner = fragment.context?.database?.writableDatabase?.rawQuery(queryOwner, null)
        // Only the first owner row is exported, and an empty owner result throws once columns are
        // read.
        owner!!.moveToFirst()
        // Null or empty values in the four bank columns, 8 to 11, are stored as empty strings, so
        // those keys are always present.
        val namaBank = if(owner.getString(8).isNullOrEmpty()) "" else owner.getString(8)
        val noRekening = if(owner.getString(9).isNullOrEmpty()) "" else owner.getString(9)
        val note = if(owner.getString(10).isNullOrEmpty()) "" else owner.getString(10)
        val namaRekening = if(owner.getString(11).isNullOrEmpty()) "" else owner.getString(11)
        // Columns 0 to 7 are copied as strings even where they hold numbers such as ID_OWNER and
        // BATAS. A null here drops the key, because JSONObject.put with null removes it.
        dataOwner.put("NAME_OWNER", owner.getString(0))
        dataOwner.put("HP_OWNER", owner.getString(1))
        dataOwner.put("EMAIL_OWNER", owner.getString(2))
        dataOwner.put("PASSWORD", owner.getString(3))
        dataOwner.put("KEY_SUPER_PASSWORD", owner.getString(4))
        dataOwner.put("VALUE_SUPER_PASSWORD", owner.getString(5))
        dataOwner.put("ID_OWNER", owner.getString(6))
        dataOwner.put("BATAS", owner.getString(7))
        dataOwner.put("NAMA_BANK", namaBank)
        dataOwner.put("NO_REKENING", noRekening)
        dataOwner.put("NOTE", note)
        dataOwner.put("NAMA_REKENING", namaRekening)
        owner.close()

        //Pendataan Tipe
        var typeRoom = fragment.context?.database?.writableDatabase?.rawQuery(queryRoomType, null)
        // Starting before the first row, moveToNext visits every row in turn, and an empty result
        // leaves the array empty.
        while (typeRoom!!.moveToNext()){
            var data = JSONObject()
            data.put("ID_TYPE", typeRoom.getString(0))
            data.put("NAME_TYPE", typeRoom.getString(1))
            data.put("FACILITIES", typeRoom.getString(2))
            // The prices are read with getInt, so a null price is exported as 0.
            data.put("PRICE_DAY", typeRoom.getInt(3))
            data.put("PRICE_WEEK", typeRoom.getInt(4))
            data.put("PRICE_MONTH",typeRoom.getInt(5))
            data.put("PRICE_3MONTH", typeRoom.getInt(6))
            data.put("PRICE_6MONTH", typeRoom.getInt(7))
            data.put("PRICE_YEAR", typeRoom.getInt(8))
            dataTypeRoom.put(data)
        }
        typeRoom.close()

        //Pendataan nomor kamar
        var room = fragment.context?.database?.writableDatabase?.rawQuery(queryRoom, null)
        while (room!!.moveToNext()){
            var data = JSONObject()
            data.put("ID_ROOM", room.getInt(0))
            data.put("NAME_ROOM", room.getString(1))
            // Null STATUS falls back to an empty string so the key stays. The int columns have no
            // fallback: a null ID_TENANT is exported as 0.
            val status = room.getString(2) ?: ""
            data.put("STATUS", status)
            data.put("ID_TYPE", room.getInt(3))
            data.put("ID_TENANT", room.getInt(4))
            dataRoom.put(data)
        }
        room.close()

        //Pendataan Tabel Tenant(Penghuni kamar)
        var tenant = fragment.context?.database?.writableDatabase?.rawQuery(queryTenant, null)
        while (tenant!!.moveToNext()){
            var data = JSONObject()
            data.put("ID_TENANT", tenant.getInt(0))
            // Optional tenant text fields use the same empty-string fallback. NAME_TENANT has
            // none, so a null name drops that key.
            var ktp = tenant.getString(1) ?: ""
            data.put("NO_KTP", ktp)
            data.put("NAME_TENANT", tenant.getString(2))
            val addresKtp = tenant.getString(3) ?: ""
            data.put("ADDRESS_KTP", addresKtp)
            val hp = tenant.getString(4) ?: ""
            data.put("NO_HP", hp)
            val statusHost = tenant.getString(5) ?: ""
            data.put("STATUS", statusHost)
            data.put("ADDITIONAL_COST", tenant.getInt(6))
            val datein = tenant.getString(7) ?: ""
            data.put("DATE_OF_ENTRY", datein)
            val dateout = tenant.getString(8) ?: ""
            data.put("DATE_OF_OUT", dateout)
            data.put("ID_ROOM", tenant.getInt(9))
            dataTenant.put(data)
        }
        tenant.close()

        //Pendataan Tabel Transaksi
        var transaksi = fragment.context?.database?.writableDatabase?.rawQuery(queryTransaksi, null)
        // Transaction rows are copied without fallbacks. DATE_TRANSACTION, DESC_TRANSACTION, TIPE
        // and NOTE_PEMBAYARAN keep nulls, which drop their keys, and TIPE_PEMBAYARAN is read as an
        // int.
        while (transaksi!!.moveToNext()) {
            var data = JSONObject()
            data.put("ID_TRANSACTION", transaksi.getInt(0))
            data.put("DATE_TRANSACTION", transaksi.getString(1))
            data.put("DESC_TRANSACTION", transaksi.getString(2))
            data.put("TIPE", transaksi.getString(3))
            data.put("NOMINAL", transaksi.getInt(4))
            data.put("ENDBALANCE", transaksi.getInt(5))
            data.put("TIPE_PEMBAYARAN", transaksi.getInt(6))
            data.put("NOTE_PEMBAYARAN", transaksi.getString(7))
            data.put("ID_ROOM", transaksi.getInt(8))
            dataTransaksi.put(data)
        }
        transaksi.close()
    }
}
