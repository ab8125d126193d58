/*
 * Replaces the contents of five tables with JSON data: one owner object plus arrays of room types,
 * rooms, tenants and transactions. It is a function on SQLiteDatabase, so it is applied by
 * invoking it with a database. All five tables are emptied first. Then the owner row and every
 * array element are inserted in array order, keeping the IDs taken from the JSON.
 */
package amat.juraganpenginapan.activity

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.json.JSONArray
import org.json.JSONObject

internal class ReplaceDataTransaction(
    private val dataOwner: JSONObject,
    private val dataRoomType: JSONArray,
    private val dataRoom: JSONArray,
    private val dataTenant: JSONArray,
    private val dataTransaction: JSONArray) :
    (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Anko's delete with only a table name removes every row. Because clearing comes before
        // any insert, the IDs from the JSON never meet old rows.
        db.delete("TABLE_TRANSACTION")
        db.delete("TABLE_TYPE_ROOM")
        db.delete("TABLE_OWNER")
        db.delete("TABLE_ROOM")
        db.delete("TABLE_TENANT")
        // Exactly one owner row is written. getInt and getString throw JSONException when a key is
        // missing, which ends this method before the remaining inserts run.
        db.insert(
                "TABLE_OWNER",
                "ID_OWNER" to dataOwner.getInt("ID_OWNER"),
                "NAME_OWNER" to dataOwner.getString("NAME_OWNER"),
                "EMAIL_OWNER" to dataOwner.getString("EMAIL_OWNER"),
                "PASSWORD" to dataOwner.getString("PASSWORD"),
                "KEY_SUPER_PASSWORD" to dataOwner.getString("KEY_SUPER_PASSWORD"),
                "VALUE_SUPER_PASSWORD" to dataOwner.getString("VALUE_SUPER_PASSWORD"),
                "HP_OWNER" to dataOwner.getString("HP_OWNER"),
                "BATAS" to dataOwner.getString("BATAS"),
                "NAMA_BANK" to dataOwner.getString("NAMA_BANK"),
                "NO_REKENING" to dataOwner.getString("NO_REKENING"),
                "NOTE" to dataOwner.getString("NOTE"),
                "NAMA_REKENING" to dataOwner.getString("NAMA_REKENING")
        )

        // An empty array inserts nothing. getInt also accepts numeric strings, so "5" is stored as
        // 5, but a non-numeric value throws.
        for(i in 0 until dataRoomType.length()){
            val roomType = dataRoomType.getJSONObject(i)

            // Anko's insert returns -1 when SQLite rejects a row. The result is ignored here, so a
            // rejected row is skipped silently.
            db.insert("TABLE_TYPE_ROOM",
                    "ID_TYPE" to roomType.getInt("ID_TYPE"),
                    "NAME_TYPE" to roomType.getString("NAME_TYPE"),
                    "FACILITIES" to roomType.getString("FACILITIES"),
                    "PRICE_DAY" to roomType.getInt("PRICE_DAY"),
                    "PRICE_WEEK" to roomType.getInt("PRICE_WEEK"),
                    "PRICE_MONTH" to roomType.getInt("PRICE_MONTH"),
                    "PRICE_3MONTH" to roomType.getInt("PRICE_3MONTH"),
                    "PRICE_6MONTH" to roomType.getInt("PRICE_6MONTH"),
                    "PRICE_YEAR" to roomType.getInt("PRICE_YEAR"))
        }

        for(i in 0 until dataRoom.length()){
            val room = dataRoom.getJSONObject(i)

            // Every room needs both ID_TYPE and ID_TENANT; a missing key throws instead of storing
            // a default.
            db.insert("TABLE_ROOM",
                    "ID_ROOM" to room.getInt("ID_ROOM"),
                    "NAME_ROOM" to room.getString("NAME_ROOM"),
                    "STATUS" to room.getString("STATUS"),
                    "ID_TYPE" to room.getInt("ID_TYPE"),
                    "ID_TENANT" to room.getInt("ID_TENANT")
            )
        }

        for(i in 0 until dataTenant.length()){
            val tenant = dataTenant.getJSONObject(i)

            db.insert("TABLE_TENANT",
                    "ID_TENANT" to tenant.getInt("ID_TENANT"),
                    "NAME_TENANT" to tenant.getString("NAME_TENANT"),
                    "NO_KTP" to tenant.getString("NO_KTP"),
                    "ADDRESS_KTP" to tenant.getString("ADDRESS_KTP"),
                    "NO_HP" to tenant.getString("NO_HP"),
                    "STATUS" to tenant.getString("STATUS"),
                    "ADDITIONAL_COST" to tenant.getInt("ADDITIONAL_COST"),
                    "DATE_OF_ENTRY" to tenant.getString("DATE_OF_ENTRY"),
                    "DATE_OF_OUT" to tenant.getString("DATE_OF_OUT"),
                    "ID_ROOM" to tenant.getInt("ID_ROOM")
            )
        }

        for(i in 0 until dataTransaction.length()){
            val transaction = dataTransaction.getJSONObject(i)

            // Three transaction fields are optional. optInt gives 0 when TIPE_PEMBAYARAN or
            // ID_ROOM is absent or not numeric, and optString gives "1" when NOTE_PEMBAYARAN is
            // absent.
            db.insert("TABLE_TRANSACTION",
                    "ID_TRANSACTION" to transaction.getInt("ID_TRANSACTION"),
                    "DATE_TRANSACTION" to transaction.getString("DATE_TRANSACTION"),
                    "DESC_TRANSACTION" to transaction.getString("DESC_TRANSACTION"),
                    "TIPE" to transaction.getString("TIPE"),
                    "ENDBALANCE" to transaction.getInt("ENDBALANCE"),
                    "NOMINAL" to transaction.getInt("NOMINAL"),
                    "TIPE_PEMBAYARAN" to transaction.optInt("TIPE_PEMBAYARAN"),
                    "NOTE_PEMBAYARAN" to transaction.optString("NOTE_PEMBAYARAN", "1"),
                    "ID_ROOM" to transaction.optInt("ID_ROOM")
            )
        }
    }
}
