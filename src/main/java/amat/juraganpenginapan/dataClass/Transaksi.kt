package amat.juraganpenginapan.dataClass

/**
 * A TABLE_TRANSACTION row as read from a backup.
 */
data class Transaksi(
    val idTransaction: String,
    val dateTransaction: String,
    val descTransaction: String,
    val tipe: String,
    val nominal: Int,
    val endBalance: Int,
    val tipePembayaran: String,
    val notePembayaran: String,
    val idRoom: String
)
