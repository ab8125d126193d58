/*
 * Parcelable through @Parcelize, so a Room can travel in a Bundle, as RoomRenovActivity reads one
 * under "selected_room".
 */
package amat.juraganpenginapan.dataClass

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A room with its type's facilities and prices and its tenant, in RoomFragment's select order.
 * The backup import builds one from the five TABLE_ROOM columns as text.
 */
@Parcelize
data class Room(
    val id: Int?,
    val name: String?,
    val nameType: String?,
    val facilities: String?,
    val id_tenant: Int?,
    val day: Int?,
    val week: Int?,
    val month: Int?,
    val month3: Int?,
    val month6: Int?,
    val year: Int?,
    val idType: Int?,
    val status: String?,
    val namaTenant: String?,
    val dateOut: String?,
    val noPhone: String?,
    val biayaTambahan: String?
) : Parcelable {
    /**
     * Each numeric text goes through toInt, so a blank or non-numeric column throws
     * NumberFormatException; the type's facilities and prices, the tenant name and the dates stay
     * null.
     */
    constructor(idRoom: String, nameRoom: String, status: String, idType: String, idTenant: String) :
            this(idRoom.toInt(), nameRoom, null, null, idTenant.toInt(), null, null, null, null,
                null, null, idType.toInt(), status, null, null, null, null)

    /**
     * Aliases for the names the backup reader uses.
     */
    val idRoom get() = id
    val nameRoom get() = name
    val idTenant get() = id_tenant
}
