/*
 * Runs as a doAsync body on a background thread: the file is parsed and written to the database
 * there, while every toast and the restart are posted to the main thread through uiThread. All
 * five sections are checked before any table is touched, so a refused backup leaves the current
 * rows as they were.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.database
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.db.transaction
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Restores a backup file at the welcome screen: refuses one with an empty section, else replaces
 * all five tables in one transaction and restarts into MainActivity. The other importers hand on
 * to this one.
 */
internal class ImportFromJsonTask(private val path: String, private val activity: InfoAplikasiActivity) : (AnkoAsyncContext<InfoAplikasiActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<InfoAplikasiActivity>) {
        // Posted first, so the wait toast appears before the parse and the write.
        asyncContext.uiThread(WaitMessageToast(activity))
        val file = File(path)
        // A missing file reads as an empty backup, so it is refused below with the owner toast.
        val objekJson = if (file.exists()) JSONObject(file.readText()) else JSONObject()
        // optJSONObject and optJSONArray give null for an absent key or for a value of another
        // JSON type, so a missing section is refused like an empty one.
        val dataOwner = objekJson.optJSONObject("TABLE_OWNER")
        val dataRoomType = objekJson.optJSONArray("TABLE_TYPE_ROOM")
        val dataRoom = objekJson.optJSONArray("TABLE_ROOM")
        val dataTenant = objekJson.optJSONArray("TABLE_TENANT")
        val dataTransaction = objekJson.optJSONArray("TABLE_TRANSACTION")
        // Sections are checked in this order and only the first empty one is reported: a backup
        // missing both TABLE_ROOM and TABLE_TENANT shows only the room toast.
        if (dataOwner == null || dataOwner.length() == 0) {
            asyncContext.uiThread(EmptyOwnerToast(activity))
        } else if (dataRoomType == null || dataRoomType.length() == 0) {
            asyncContext.uiThread(EmptyRoomTypeToast(activity))
        } else if (dataRoom == null || dataRoom.length() == 0) {
            asyncContext.uiThread(EmptyRoomToast(activity))
        } else if (dataTenant == null || dataTenant.length() == 0) {
            asyncContext.uiThread(EmptyTenantToast(activity))
        } else if (dataTransaction == null || dataTransaction.length() == 0) {
            asyncContext.uiThread(EmptyTransactionToast(activity))
        } else {
            activity.database.use {
                transaction(ReplaceDataTransaction(dataOwner, dataRoomType, dataRoom, dataTenant, dataTransaction))
            }
            asyncContext.uiThread { activity.restartApp() }
        }
    }
}
