/*
 * A room type with its facilities and six prices, parcelable so it fits in a Bundle.
 */
package amat.juraganpenginapan.dataClass

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomType(
    val id: Int?,
    val name: String?,
    val facilities: String?,
    val day: Int?,
    val week: Int?,
    val month: Int?,
    val month3: Int?,
    val month6: Int?,
    val year: Int?
) : Parcelable
