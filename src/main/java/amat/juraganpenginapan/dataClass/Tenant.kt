/*
 * Parcelable through @Parcelize, so a tenant fits in a Bundle; idRoom and additionalCost default
 * to 0.
 */
package amat.juraganpenginapan.dataClass

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A tenant with the name of its room, in TenantFragment's select order. The backup import builds
 * one from the ten TABLE_TENANT columns (ID_TENANT, NO_KTP, NAME_TENANT, ... as text, the cost as
 * Int) and reads them back under its own names.
 */
@Parcelize
data class Tenant(
    val id: Long,
    val name: String?,
    val noid: String?,
    val address: String?,
    val nohp: String?,
    val status: String?,
    val dateOfEntry: String?,
    val dateOfOut: String?,
    val nameRoom: String?,
    val idRoom: Long = 0,
    val additionalCost: Int = 0
) : Parcelable {
    /**
     * The arguments come in table column order but are stored in field order: ("5", "3201",
     * "Budi", ...) gives id 5, name "Budi" and noid "3201". idTenant and idRoom go through toLong,
     * so non-numeric text throws, and nameRoom stays null.
     */
    constructor(
        idTenant: String, noKTP: String, nameTenant: String, addresKTP: String, noHp: String,
        status: String, additionalCost: Int, dateOfEntry: String, dateOfOut: String, idRoom: String
    ) : this(idTenant.toLong(), nameTenant, noKTP, addresKTP, noHp, status, dateOfEntry, dateOfOut,
        null, idRoom.toLong(), additionalCost)

    val idTenant get() = id
    val noKTP get() = noid
    val nameTenant get() = name
    val addresKTP get() = address
    val noHp get() = nohp
}
