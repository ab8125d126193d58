package amat.juraganpenginapan.dataClass

/**
 * A TABLE_TYPE_ROOM row as read from a backup; price1 to price6 are day, week, month, 3 months,
 * 6 months and year.
 */
data class TypeRoom(
    val idTipe: String,
    val nameTipe: String,
    val facilities: String,
    val price1: Int,
    val price2: Int,
    val price3: Int,
    val price4: Int,
    val price5: Int,
    val price6: Int
)
